package com.synevio.ole.hwpf.model;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Notes;
import org.apache.poi.hwpf.usermodel.Range;

/**
 * The footnotes and endnotes of a Word document, found by the character
 * position of their reference in the main text (POI's Notes).
 */
public class FootnoteEndnoteTable
{
	protected HWPFDocument document;

	public FootnoteEndnoteTable(HWPFDocument document)
	{
		this.document = document;
	}

	/** The footnote referenced at cp, or null. */
	public NoteEntry getFootnote(int cp)
	{
		return getNote(this.document.getFootnotes(), this.document.getFootnoteRange(), cp);
	}

	/** The endnote referenced at cp, or null. */
	public NoteEntry getEndnote(int cp)
	{
		return getNote(this.document.getEndnotes(), this.document.getEndnoteRange(), cp);
	}

	/** Whether cp lies in the footnote text. */
	public boolean isFootnote(int cp)
	{
		Range range = this.document.getFootnoteRange();
		// The end offset is exclusive.
		return cp >= range.getStartOffset() && cp < range.getEndOffset();
	}

	public NoteEntry[] getEndnotes()
	{
		Notes notes = this.document.getEndnotes();
		NoteEntry[] entries = new NoteEntry[notes.getNotesCount()];
		for (int i = 0; i < entries.length; i++)
		{
			entries[i] = getEntry(notes, this.document.getEndnoteRange(), i);
		}
		return entries;
	}

	protected NoteEntry getNote(Notes notes, Range story, int cp)
	{
		int index = notes.getNoteIndexByAnchorPosition(cp);
		// A negative index means no note is anchored at cp.
		return index < 0 ? null : getEntry(notes, story, index);
	}

	protected NoteEntry getEntry(Notes notes, Range story, int index)
	{
		int start = story.getStartOffset();
		// The note offsets are relative to the start of its story, so the story start is added to
		// get document positions.
		String raw = new Range(start + notes.getNoteTextStartOffset(index), start + notes.getNoteTextEndOffset(index), this.document).text();
		// drop the auto-number character and the paragraph marks
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < raw.length(); i++)
		{
			char c = raw.charAt(i);
			// Every character below ' ' is dropped, tabs included.
			if (c >= ' ')
			{
				text.append(c);
			}
		}
		// The mark is the note's 1-based position, "1" for index 0, whatever the document shows at
		// the reference.
		return new NoteEntry(Integer.toString(index + 1), text.toString());
	}
}
