/*
 * Summary-property reader for Excel files. Its list drops the template and the page, word and
 * character counts that Word uses, and adds the last author.
 */
package com.synevio.msviewer.document;

import java.io.IOException;

public class XlsDocument extends OleDocument {
	protected XlsDocument(String file) throws IOException {
		super(file);
	}
	 
	/**
	 * The order here sets the order of the property entries.
	 */
	protected static final PropertyKey[] propertyKeys = {
		DocumentProperties.titleProp, DocumentProperties.subjectProp,
		DocumentProperties.keywordsProp,
		DocumentProperties.commentsProp,
		DocumentProperties.authorProp, 
		DocumentProperties.lastAuthorProp, 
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
