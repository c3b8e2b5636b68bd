/*
 * Supplies a Swedish-language table of key/value pairs for the viewer. Each row pairs a lookup key
 * with one of four kinds of value, all stored as strings: display text, a slash-prefixed image
 * path, a number or a boolean flag. The ResourceTable base class obtains the table through
 * getContents, which returns the single static array held by this class.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * Holds no per-object state. Every instance returns the same static table, so the content is fixed
 * for the class rather than for each object.
 */
public class MSViewer_sv extends ResourceTable {
	private static String[][] entries = {

			{ "application.title", "DocViewer" }, { "select.label", "Markera" },
			{ "exit.label", "Avsluta" }, { "filesystems.label", "Filsystem:" },
			{ "find.label", "S\u00f6k/G\u00e5" }, { "send.label", "Skicka" },
			{ "increaseFontSize.label", "\u00d6ka teckenstr" },
			{ "decreaseFontSize.label", "Minska teckenstr" },
			{ "autoScroll.label", "Auto rullning" },
			{ "fullScreen.label", "Helsk\u00e4rm (*)" },
			{ "gotoEnd.label", "G\u00e5 till slutet" },
			{ "gotoBegin.label", "G\u00e5 till b\u00f6rjan" },
			{ "headerFootnote.label", "Rubrik/fotnot" },
			{ "closeDocument.label", "St\u00e4ng dokument" }, { "quit.label", "Avsluta" },
			{ "cancel.label", "\u00c5ngra" }, { "irda.label", "IrDA" },
			{ "bluetooth.label", "Bluetooth" }, { "usb.label", "USB" },

			{ "sendConfirm.title", "Skicka dokument" },
			{ "sendConfirm.label", "Skicka \u00e4r klart" },
			{ "sendFail.label", "Skicka g\u00e5r ej" },
			{ "findPrompt.label", "S\u00f6ktext:" },
			{ "documentInfo.label", "Dokumentinfo" }, { "help.label", "Hj\u00e4lp" },
			{ "back.label", "Tillbaka" },
			{ "emptySpreadSheetOrWorksheet.msg", "T\u00f6m kalkylblad" },
			{ "viewCellContent.label", "Visa celldata" },
			{ "generalView.label", "Allm\u00e4n (1)" },
			{ "openSheet.label", "\u00d6ppna blad (0)" },
			{ "settings.label", "Inst\u00e4llningar" }, { "delete.label", "Radera" },
			{ "rename.label", "Byt namn" }, { "about.label", "Om" },
			{ "skip.label", "Skippa" }, { "loading.label", "Laddar" },
			{ "textNotFound.msg", "Texten ej hittad" }, { "resume.label", "Forts\u00e4tt" },
			{ "fontSize.label", "Teckenstorlek" },
			{ "fileLoadError.msg", "Det gick inte att \u00f6ppna dokumentet" },
			{ "internalError.msg", "Internt fel" }, { "newName.label", "Nytt namn" },
			{ "sheetLoadError.msg", "Ett fel uppstod n\u00e4r kalkylbladet \u00f6ppnades" },
			{ "unknownGraphicFormat.msg",
					"Ett ok\u00e4nt grafikformat hittades " },
			{ "unsupportedFeature.msg", "Funktionen st\u00f6ds inte" },
			{ "table.label", "Tabell" }, { "graphic.label", "Bild" },
			{ "abort.label", "Avbryt" }, { "version.label", "Version" },
			{ "noDocumentInfo.msg", "Ingen dokumentinformation" },
			{ "operationFailed.msg", "\u00c5tg\u00e4rden misslyckades" },
			{ "unknownFileFormat.msg", "Ok\u00e4nt filformat" },
			{ "loadingDocument.msg", "Laddar dokument" }, { "yes.label", "Ja" },
			{ "no.label", "Nej" }, { "areYouSure.label", "\u00c4r du s\u00e4ker?" },
			{ "cannotDisplayGraphic.msg", "Kan ej visa bild" },
			{ "email.label", "E-post" }, { "mms.label", "MMS" },
			{ "notAvailable.msg", "Ej tillg\u00e4nglig" },
			{ "pleaseWait.msg", "Var god v\u00e4nta" },
			{ "documents.label", "Dokument" }, { "worksheet.label", "Kalkylblad" },
			{ "Workbook.label", "Arbetsbok" }, { "document.label", "Dokument" },
			{ "corruptedDocument.msg", "Dokumentet \u00e4r skadat" },

			{ "invalidEntry.msg", "Ogiltigt v\u00e4rde" },
			{ "pageNotFound.msg", "Sidan hittades inte" },
			{ "paragraph.msg", "Paragraf" }, { "table.label", "Tabell" },
			{ "graph.label", "Graf" }, { "image.label", "Bild" },
			{ "confirmDelete.msg", "Radera?" }, { "confirmRename.msg", "Byt namn?" },
			{ "showCellInfo.label", "Visa cellinfo" },
			{ "showRowCol.label", "Visa rad/kol" },
			{ "showSheetName.label", "Visa bladnamn" },
			{ "appname.prop", "Programnamn" }, { "author.prop", "F\u00f6rfattare" },
			{ "charcount.prop", "Teckenantal" }, { "comments.prop", "Kommentarer" },
			{ "creationDate.prop", "Skapat den" }, { "editTime.prop", "Redigerat den" },
			{ "keywords.prop", "Nyckelord" },
			{ "lastauthor.prop", "Senast sparat av" },
			{ "lastprinted.prop", "Senaste utskrift" },
			{ "lastsave.prop", "Senast sparat den" },
			{ "pagecount.prop", "Sidantal" },
			{ "revnumber.prop", "Granskningsnummer" }, { "security.prop", "S\u00e4kerhet" },
			{ "subject.prop", "\u00c4mne" }, { "template.prop", "Mall" },
			{ "title.prop", "Titel" }, { "wordcount.prop", "Ordantal" },

			{ "ok.label", "OK" }, { "error.label", "Fel" },
			{ "notfound.label", "Saknas" },
			{ "bigSize.msg", "Det g\u00e5r inte att \u00f6ppna dokumentet. Det \u00e4r f\u00f6r stort." },
			{ "deleteDir.msg", "Det g\u00e5r inte att radera katalogen." },
			{ "fatalError.msg", "Allvarligt fel. Applikationen avslutas." },
			{ "invalid.msg", "Ogiltig" }, { "outOfMemory.msg", "Minnet fullt" },

			// Images
			{ "directoryImage", "/directory.png" },
			{ "excelFileImage", "/excelFile.png" },
			{ "wordFileImage", "/wordFile.png" },
			{ "splash.image1", "/splash.siemens.176x132.png" },
			{ "splash.image2", "/splash.synevio.176x132.png" },
			{ "splash.image3", "/splash.docviewer.176x132.png" }, { "splash.text", "" },
			{ "sendConfirm.image", "/sendConfirm.png" }, { "splash.timeout", "4000" },
			{ "errormsg.timeout", "3000" },

			// Application specific
			{ "application.version", "1.0" },
			{ "application.emailaddress", "support@viewer.example" },
			{ "application.icon", "/DocViewer32x32.png" },
			{ "imageText.image", "/image.png" },
			{ "imageText.highlight.image", "/image-hilite.png" },
			{ "table.image", "/table.png" },
			{ "table.highlight.image", "/table-hilite.png" },

			{ "send.irda", "false" }, { "send.bluetooth", "true" },
			{ "send.usb", "false" }, { "size.prop", "Filstorlek" },
			{ "brokenImageText.image", "/broken-image.png" },
			{ "brokenImageText.highlight.image", "/broken-image-hilite.png" },
			{ "help.file", "/help/help_sv.xml" } };

	/**
	 * Returns the static array itself, not a copy. Any change a caller makes to a row is therefore
	 * seen by every later lookup through any instance of this class. The method is final, so a
	 * subclass cannot supply a different table through it.
	 */
	public final Object[][] getContents() {
		return entries;
	}

}
