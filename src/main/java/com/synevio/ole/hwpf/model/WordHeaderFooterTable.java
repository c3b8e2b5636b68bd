package com.synevio.ole.hwpf.model;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.FileInformationBlock;
import org.apache.poi.hwpf.model.GenericPropertyNode;
import org.apache.poi.hwpf.model.PlexOfCps;
import org.apache.poi.hwpf.usermodel.Range;

/**
 * The headers and footers of each section of a Word document (the plcfHdd
 * over the header story). Story types: 0 even header, 1 odd header,
 * 2 even footer, 3 odd footer, 4 first-page header, 5 first-page footer.
 */
public class WordHeaderFooterTable
{
	protected HWPFDocument document;
	protected PlexOfCps stories;

	public WordHeaderFooterTable(HWPFDocument document)
	{
		this.document = document;
		FileInformationBlock fib = document.getFileInformationBlock();
		// With an empty plcfHdd, stories stays null and every lookup returns null.
		if (fib.getPlcfHddSize() > 0)
		{
			this.stories = new PlexOfCps(document.getTableStream(), fib.getPlcfHddOffset(), fib.getPlcfHddSize(), 0);
		}
	}

	/** The header or footer of the given type in the section, or null if it has none. */
	public Range getHeaderFooter(int section, int storyType)
	{
		// The first six entries are skipped, then six per section: section 1, type 3 gives 6 + 6 +
		// 3 = 15.
		int index = 6 + 6 * section + storyType;
		if (this.stories == null || index >= this.stories.length())
		{
			return null;
		}
		GenericPropertyNode node = this.stories.getProperty(index);
		// An empty story means the section has no header or footer of this type.
		if (node.getEnd() <= node.getStart())
		{
			return null;
		}
		// The node positions are relative to the header story.
		int start = this.document.getHeaderStoryRange().getStartOffset();
		return new Range(start + node.getStart(), start + node.getEnd(), this.document);
	}
}
