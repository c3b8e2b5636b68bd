/*
 * Summary-property reader for Word files. It supplies the ordered list of properties that
 * OleDocument reads and shows, including the template and the page, word and character counts.
 */
package com.synevio.msviewer.document;

import java.io.IOException;

public class WordDocument extends OleDocument {

	protected WordDocument(String filename) throws IOException {
		super(filename);
	}

	/**
	 * The order here is the order of the property entries built from the summary.
	 */
	protected static final PropertyKey[] propertyKeys = { 
		DocumentProperties.titleProp, 
		DocumentProperties.subjectProp,
		DocumentProperties.keywordsProp, 
		DocumentProperties.templateProp,
		DocumentProperties.pageCountProp, 
		DocumentProperties.wordCountProp,
		DocumentProperties.charCountProp, 
		DocumentProperties.commentsProp,
		DocumentProperties.authorProp, 
		DocumentProperties.revNumberProp, 
		DocumentProperties.appNameProp,
		DocumentProperties.creationDateProp, 
		DocumentProperties.lastSaveProp,
		DocumentProperties.sizeProp
	};

	protected PropertyKey[] getColumnDefinitions() {
		return propertyKeys;
	}

}
