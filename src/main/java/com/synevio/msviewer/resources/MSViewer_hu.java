/*
 * Supplies a fixed table of key and value strings to the ResourceTable base class, which reaches
 * it through getContents. Keys are dotted names. Each value is one of four kinds: display text for
 * labels, messages and document property names; a slash-rooted path to an image or help file; a
 * number of milliseconds kept as text; or the text true or false for a send option. The class only
 * holds data and does no lookup or parsing itself. The image paths, timeouts and send flags match
 * the two sibling tables in this package, while the display text and the help file path differ.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * The resources.
 * 
 */
public class MSViewer_hu extends ResourceTable {
	/**
	 * Each inner array is one entry, with the key at index 0 and the value at index 1, so a new
	 * entry needs exactly two strings in that order. Because the field is static, the array is
	 * built once when the class is initialised and is shared by every instance. Numbers and flags
	 * stay as strings: the timeout values 4000 and 3000 and the send values true and false are
	 * text here, and nothing in this class converts them. The comment lines inside the initializer
	 * only group entries for readers and add nothing to the array.
	 */
	private static String contents[][] = { 
			{ "application.title",				"DocViewer" },
			{ "select.label",							"Kivál." },
			{ "exit.label",								"Kilép" },
			{ "filesystems.label",				"Fájlrendszer:" },
			{ "find.label",								"Ker./Ind" },
			{ "send.label",								"Küld" },
			{ "increaseFontSize.label",		"Betű nagyítás" },
			{ "decreaseFontSize.label",		"Betű kicsinyítés" },
			{ "autoScroll.label",					"Auto scroll" },
			{ "fullScreen.label",					"Teljes kép" },
			{ "gotoEnd.label",						"Elejére ugrik" },
			{ "gotoBegin.label",					"Végére ugrik"},
			{ "headerFootnote.label",			"Fejléc/lábléc" },
			{ "closeDocument.label",			"Dokument. bezár" },
			{ "quit.label",								"Kilép" },
			{ "cancel.label", 						"Mégsem" },
			{ "irda.label",								"IrDA" },
			{ "bluetooth.label",					"Bluetooth" },
			{ "usb.label",								"USB" },
			{ "sendConfirm.title",				"Dokumentumot küld" },
			{ "sendConfirm.label",				"Küldés sikeres" },
			{ "sendFail.label", 					"Küldés sikertelen" },
			{ "findPrompt.label",					"Keresés:" },
			{ "documentInfo.label", 			"Dokument. infó" },
			{ "help.label", 							"Súgó" },
			{ "back.label", 							"Vissza" },
			{ "emptySpreadSheetOrWorksheet.msg",	"Üres táblázat" },
			{ "viewCellContent.label", 		"Tart.megtek." },
			{ "generalView.label", 				"Ált. nézet(1)" },
			{ "openSheet.label", 					"Lap.megny(0)" },
			{ "settings.label",						"Beállítások" },
			{ "delete.label", 						"Töröl" },
			{ "rename.label", 						"Átnevez" },
			{ "about.label", 							"Infó" },
			{ "skip.label", 							"Kihagy" },
			{ "loading.label", 						"Tölt…" },
			{ "textNotFound.msg", 				"Nem található" },
			{ "resume.label", 						"Folytat" },
			{ "fontSize.label", 					"Betű méret" },
			{ "fileLoadError.msg", 				"Dok. betöltése sikertelen" },
			{ "internalError.msg",  			"Belső hiba" },
			{ "newName.label", 						"Új név" },
			{ "sheetLoadError.msg", 			"Hiba a munkatábla töltésekor" },
			{ "unknownGraphicFormat.msg", "Ismeretlen graf. Formát talált" },
			{ "unsupportedFeature.msg", 	"Nem támogatott jellemző" },
			{ "table.label",	 						"Asztal"},
			{ "graphic.label",	 					"Grafika"},
			{ "abort.label", 							"Megszak." },
			{ "version.label", 						"Verzió" },
			{ "noDocumentInfo.msg",			"Nincs dok. Infó" },
			{ "operationFailed.msg", 			"Végrehajtás sikertelen" },
			{ "unknownFileFormat.msg", 		"Ismeretlen Fájl formátum" },
			{ "loadingDocument.msg", 			"Dokumentum betöltése…" },
			{ "yes.label", 								"Igen" },
			{ "no.label", 								"Nem" },
			{ "areYouSure.label", 				"Biztos?"},
			{ "cannotDisplayGraphic.msg", "Sikertelen megj." },
			{ "email.label", 							"Email" },
			{ "mms.label", 								"MMS" },
			{ "notAvailable.msg", 				"Nem elérhető" },
			{ "pleaseWait.msg", 					"Türelmet kérek…" },
			{ "documents.label", 					"Dokumentumok" },
			{ "worksheet.label", 					"Táblázat"},
			{ "Workbook.label", 					"Munkafüzet"},
			{ "document.label", 					"Dokumentum" },
			{ "corruptedDocument.msg", "A dokumentum sérült"},
			{ "invalidEntry.msg", 				"Érvénytelen bevitel" },
			{ "pageNotFound.msg", 				"Oldal nem található" },
			{ "paragraph.msg", 						"Bekezdés" },
			{ "table.label",	 						"Asztal"},
			{ "graph.label",	 						"Grafikon"},
			{ "image.label",	 						"Kép"},
			{ "confirmDelete.msg", 				"Töröl?" },
			{ "confirmRename.msg", 				"Átnevez?" },
			{ "showCellInfo.label", 			"Cella inf.megj." },
			{ "showRowCol.label", 				"Sor/oszl.megj." },
			{ "showSheetName.label", 			"Ív nevét megj." },
			// Document properties
			{ "appname.prop", 						"Alkalm. Neve" },
			{ "author.prop", 							"Szerző" },
			{ "charcount.prop",						"Karakterek száma" },
			{ "comments.prop", 						"Megjegyzések" },
			{ "creationDate.prop", 				"Létrehozás ideje" },
			{ "editTime.prop", 						"Szerkesztés ideje" },
			{ "keywords.prop", 						"Kulcsszavak" },
			{ "lastauthor.prop", 					"Utolsó mentés…" },
			{ "lastprinted.prop", 				"Utolsó nyomtatás…" },
			{ "lastsave.prop", 						"Utolsó mentés ideje" },
			{ "pagecount.prop", 					"Oldalak száma" },
			{ "revnumber.prop", 					"Revízió szám" },
			{ "security.prop", 						"Biztonság" },
			{ "subject.prop", 						"Tárgy" },
			{ "template.prop", 						"Sablon" },
			{ "title.prop", 							"Cím" },
			{ "wordcount.prop", 					"Szavak száma" },
			// Standard Messages
			{ "ok.label", 								"OK" },
			{ "error.label", 							"Hiba" },
			{ "notfound.label",						"Nem található" },
			{ "bigSize.msg",	"A dokumentum megnyitása sikertelen. A méret túl nagy." },			
			{ "deleteDir.msg",						"Könyvtár törlése sikertelen" },
			{ "fatalError.msg",						"Végzetes hiba Alkalmazás lezárul" },
			{ "invalid.msg",							"Érvénytelen" },
			{ "outOfMemory.msg",					"Kevés memória" },

			// Image resources
			{ "directoryImage",				"/directory.png" },
			{ "excelFileImage",				"/excelFile.png" },
			{ "wordFileImage",				"/wordFile.png" },
			{ "splash.image1",				"/splash.siemens.176x132.png" },
			{ "splash.image2",				"/splash.synevio.176x132.png" },
			{ "splash.image3",				"/splash.docviewer.176x132.png" },
			{ "splash.text",					"" },
			{ "sendConfirm.image",		"/sendConfirm.png" },
			// Miscellaneous
			{ "splash.timeout",				"4000" }, // Splash image display time in msec
			{ "errormsg.timeout",			"3000" }, // Error message box display time in msec

			{"application.version",	"1.0"}, // The application version
			{"application.emailaddress",		"viewer@docs.example"}, // The application email address
			{"application.icon",			"/DocViewer32x32.png"},
			{"imageText.image",					"/image.png"},
			{"imageText.highlight.image",	"/image-hilite.png"},
			{"table.image",							"/table.png"},
			{"table.highlight.image",		"/table-hilite.png"},
			{"send.irda", 							"false"},
			{"send.bluetooth",					"true"},
			{"send.usb",								"false"},
			{"size.prop", 							"Fájl méret"},
			{"brokenImageText.image",			"/broken-image.png"},
			{"brokenImageText.highlight.image",	"/broken-image-hilite.png"},
			{ "help.file",	"/help/help_hu.xml" }, // Help file
	};

	/**
	 * {@inheritDoc}
	 */
	public final Object[][] getContents() {
		// Hands back the static array itself rather than a copy, so every call on any instance
		// yields the same object. A String[][] may be returned as Object[][] because Java arrays
		// are covariant, but the runtime type stays String[][]. Storing a non-String into a row
		// through the returned reference therefore throws ArrayStoreException. Since the method is
		// final, a subclass cannot substitute a different table.
		return contents;
	}
}
