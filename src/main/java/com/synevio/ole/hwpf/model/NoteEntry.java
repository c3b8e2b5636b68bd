package com.synevio.ole.hwpf.model;

/**
 * A footnote or endnote: the mark shown at its reference and its text.
 */
public class NoteEntry
{
	/**
	 * Public fields, set once by the constructor.
	 */
	public String mark;
	public String text;

	public NoteEntry(String mark, String text)
	{
		this.mark = mark;
		this.text = text;
	}
}
