/*
 * Parses the bundled /dummy.doc resource on its own thread with the Apache POI HWPF reader and
 * keeps nothing from it. It walks every section, paragraph and character run, and asks the
 * pictures table about each run. startApp starts this thread when no document path was passed on
 * the command line. Every exception is swallowed, and the stream is closed in the finally block.
 */
package com.synevio.msviewer;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;

import java.io.InputStream;

// parses the bundled sample document and discards the result
class DummyLoadThread extends Thread {
    private final MSViewerMIDlet midlet;

    DummyLoadThread(MSViewerMIDlet midlet) {
        this.midlet = midlet;
    }

    public void run() {
        InputStream fis = null;
        try {
            fis = getClass().getResourceAsStream("/dummy.doc"); 
            HWPFDocument doc = new HWPFDocument(fis);
            Range range = doc.getRange();
            for (int secIdx = 0; secIdx < range.numSections(); secIdx++) {
                Section section = range.getSection(secIdx);
                for (int paIdx = 0; paIdx < section.numParagraphs(); paIdx++) {
                    Paragraph paragraph = section.getParagraph(paIdx);
                    // Once a paragraph starts at or past the start of the footnote range, the walk
                    // goes on only while paragraphs begin with 0x02; the first paragraph there
                    // with any other first character ends the whole run.
                    if (paragraph.getStartOffset() >= doc.getFootnoteRange().getStartOffset()) {
                        switch (paragraph.text().charAt(0)) {
                        case 0x02:
                            break;
                        default:
                            return;
                        }
                    }
                    for (int chIdx = 0; chIdx < paragraph.numCharacterRuns(); chIdx++) {
                        CharacterRun chr = paragraph.getCharacterRun(chIdx);
                        // For each run that the pictures table reports as a picture, the run's
                        // text is fetched and its length taken.
                        if (doc.getPicturesTable().hasPicture(chr)) {
                            String imgTag = chr.text();
                            int w = imgTag.length();
                        }
                    }
                }
            }
        } catch (Throwable t) {
        } finally {
            try {
                fis.close();
            } catch (Throwable t) {
            }
        }
    }
}
