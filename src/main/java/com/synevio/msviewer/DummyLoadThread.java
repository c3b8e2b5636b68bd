package com.synevio.msviewer;

import com.synevio.ole.hwpf.HWPFDocument;
import com.synevio.ole.hwpf.model.CharacterRun;
import com.synevio.ole.hwpf.model.Paragraph;
import com.synevio.ole.hwpf.model.Range;
import com.synevio.ole.hwpf.model.Section;

import java.io.InputStream;

// parses the bundled sample document and discards the result
class DummyLoadThread extends Thread {
    private final MSViewerMIDlet midlet;

    DummyLoadThread(MSViewerMIDlet midlet) {
        this.midlet = midlet;
    }

    public void run() {
        try {
            InputStream fis = getClass().getResourceAsStream("/dummy.doc"); 
            Range range = new HWPFDocument(fis).getRange();
            for (int secIdx = 0; secIdx < range.numSections(); secIdx++) {
                Section section = range.getSection(secIdx);
                for (int paIdx = 0; paIdx < section.numParagraphs(); paIdx++) {
                    Paragraph paragraph = section.getParagraph(paIdx);
                    if (paragraph.getType() == 0) {
                        switch (paragraph.text().charAt(0)) {
                        case 0x02:
                            break;
                        default:
                            return;
                        }
                    }
                    for (int chIdx = 0; chIdx < paragraph.numCharacterRuns(); chIdx++) {
                        CharacterRun chr = paragraph.getCharacterRun(chIdx);
                        if (chr.isPicture()) {
                            String imgTag = chr.text();
                            int w = imgTag.length();
                        }
                    }
                }
            }
            fis.close();
        } catch (Throwable t) {
        }
    }
}
