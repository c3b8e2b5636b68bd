/*
 * Turns one document property into display text. Each of eighteen integer ids is paired with a
 * resource key in a shared static PropertyKey. getProperty switches on the key's id and reads the
 * matching field of a POI SummaryInformation. It formats counts with Integer or Long.toString and
 * the creation and last-save dates with StringUtil.formatDate. The size property alone ignores the
 * summary and reads the length of the file at path, and any failure is logged and yields an empty
 * string.
 */
package com.synevio.msviewer.document;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.fs.FileAccess;
import org.apache.poi.hpsf.SummaryInformation;
import com.synevio.ole.util.StringUtil;

class DocumentProperties
{
    /**
     * Ids run from 1 to 18 without gaps and are the case labels in getProperty; a new property
     * needs an id here, a PropertyKey below and a matching case there.
     */
    public final static int titleId = 1;
    public final static int subjectId = 2;
    public final static int authorId = 3;
    public final static int keywordsId = 4;
    public final static int commentsId = 5;
    public final static int appNameId = 6;
    public final static int charCountId = 7;
    public final static int creationDateId = 8;
    public final static int editTimeId = 9;
    public final static int lastAuthorId = 10;
    public final static int lastPrintedId = 11;
    public final static int lastSaveId = 12;
    public final static int pageCountId = 13;
    public final static int revNumberId = 14;
    public final static int securityId = 15;
    public final static int templateId = 16;
    public final static int wordCountId = 17;
    public final static int sizeId = 18;

    /**
     * Each key pairs a resource name, resolved later to label text by PropertyKey.getValue, with
     * the id that getProperty switches on; the instances are static, so every caller shares the
     * cached label.
     */
    public final static PropertyKey titleProp = new PropertyKey("title.prop", titleId);
    public final static PropertyKey subjectProp = new PropertyKey("subject.prop", subjectId);
    public final static PropertyKey authorProp = new PropertyKey("author.prop", authorId);
    public final static PropertyKey keywordsProp = new PropertyKey("keywords.prop", keywordsId);
    public final static PropertyKey commentsProp = new PropertyKey("comments.prop", commentsId);
    public final static PropertyKey appNameProp = new PropertyKey("appname.prop", appNameId);
    public final static PropertyKey charCountProp = new PropertyKey("charcount.prop", charCountId);
    public final static PropertyKey creationDateProp = new PropertyKey("creationDate.prop", creationDateId);
    public final static PropertyKey editTimeProp = new PropertyKey("editTime.prop", editTimeId);
    public final static PropertyKey lastAuthorProp = new PropertyKey("lastauthor.prop", lastAuthorId);
    public final static PropertyKey lastPrintedProp = new PropertyKey("lastprinted.prop", lastPrintedId);
    public final static PropertyKey lastSaveProp = new PropertyKey("lastsave.prop", lastSaveId);
    public final static PropertyKey pageCountProp = new PropertyKey("pagecount.prop", pageCountId);
    public final static PropertyKey revNumberProp = new PropertyKey("revnumber.prop", revNumberId);
    public final static PropertyKey securityProp = new PropertyKey("security.prop", securityId);
    public final static PropertyKey templateProp = new PropertyKey("template.prop", templateId);
    public final static PropertyKey wordCountProp = new PropertyKey("wordcount.prop", wordCountId);
    public final static PropertyKey sizeProp = new PropertyKey("size.prop", sizeId);

    //==========================================================================
    DocumentProperties(SummaryInformation documentProperties)
    {
    }

    //--------------------------------------------------------------------------
    public static String getProperty(PropertyKey pkey, SummaryInformation dsi, String path) {
        
        // Catching Throwable means a null dsi on any summary case, a null last-printed date or a
        // failing file open all end in the same logged empty result instead of propagating.
        try 
        {
            switch (pkey.getId()) {
            case titleId:
                // String fields are returned exactly as the summary gives them, so a null there
                // reaches the caller as null, not as an empty string.
                return dsi.getTitle();
            case subjectId:
                return dsi.getSubject();
            case authorId:
                return dsi.getAuthor();
            case keywordsId:
                return dsi.getKeywords();
            case commentsId:
                return dsi.getComments();
            case appNameId:
                return dsi.getApplicationName();
            case charCountId:
                return Integer.toString(dsi.getCharCount());
            case creationDateId:
                return StringUtil.formatDate(dsi.getCreateDateTime());
            case editTimeId:
                return Long.toString(dsi.getEditTime());
            case lastAuthorId:
                return dsi.getLastAuthor();
            case lastPrintedId:
                // Unlike the creation and last-save dates, this one uses the object's own
                // toString, so its text format differs from theirs.
                return dsi.getLastPrinted().toString();
            case lastSaveId:
                return StringUtil.formatDate(dsi.getLastSaveDateTime());
            case pageCountId:
                return Integer.toString(dsi.getPageCount());
            case revNumberId:
                return dsi.getRevNumber();
            case securityId:
                return Integer.toString(dsi.getSecurity());
            case templateId:
                return dsi.getTemplate();
            case wordCountId:
                return Integer.toString(dsi.getWordCount());
            case sizeId:
                // The file is closed in finally even when getFileSize throws; if open itself
                // throws, the outer catch handles it and no close is attempted.
                FileAccess file = FileAccess.open(path);
                try { return Long.toString(file.getFileSize()); } finally { file.close(); }
            }

        } 
        catch (Throwable t) 
        {
            MSViewerMIDlet.severe("DocumentProperties.getProperty() ", t);
            return "";
	}

	// Reached only for an id outside 1 to 18, which matches no case.
	return "";
    }

    //==========================================================================
}
