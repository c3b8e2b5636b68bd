/*
 * Provides ResourceTable with an unchanging array of key and value strings, which getContents
 * exposes and which this class never reads itself. Keys use dotted names, and their values are
 * either user-facing text for labels, messages and document properties, a slash-rooted path to an
 * image or help resource, a duration in milliseconds written as a string, or a true or false
 * string for one of the three send options. Any lookup, parsing or fallback is done by whatever
 * reads the array. The image paths, timeouts and send flags equal those in the two sibling tables,
 * while the display text and the help file path differ.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * The resources.
 * 
 */
public class MSViewer_it extends ResourceTable {
	/**
	 * Each entry is a two-element array whose first element is the key and second the value, so an
	 * added entry must follow the same order and length. The static field is filled once when the
	 * class initialises, and that single array is shared across every instance. Durations and
	 * flags are stored as text: for example, errormsg.timeout holds 3000 and send.usb holds false,
	 * and no code here turns them into numbers or booleans. The comment lines between entries sort
	 * them for readers only.
	 */
	private static String contents[][] = { 
			{ "application.title",				"DocViewer" },
			{ "select.label",							"Scegli" },
			{ "exit.label",								"Esci" },
			{ "filesystems.label",				"File system:" },
			{ "find.label",								"Trova" },
			{ "send.label",								"Invia" },
			{ "increaseFontSize.label",		"AumentaDim.Car." },
			{ "decreaseFontSize.label",		"RiduciDim.Car." },
			{ "autoScroll.label",					"Auto Scroll" },
			{ "fullScreen.label",					"Schermo Intero*" },
			{ "gotoEnd.label",						"Vai in cima(1)" },
			{ "gotoBegin.label",					"Vai in fondo(0)" },
			{ "headerFootnote.label",			"Intest./Piè Pag." },
			{ "closeDocument.label",			"Chiudi Doc." },
			{ "quit.label",								"Esci" },
			{ "cancel.label", 						"Annulla" },
			{ "irda.label",								"IrDA" },
			{ "bluetooth.label",					"Bluetooth" },
			{ "usb.label",								"USB" },
			{ "sendConfirm.title",				"Invia documento" },
			{ "sendConfirm.label",				"Invio eseguito" },
			{ "sendFail.label", 					"Invio fallito" },
			{ "findPrompt.label",					"TestoDaTrovare:" },
			{ "documentInfo.label", 			"Info Doc:" },
			{ "help.label", 							"Guida" },
			{ "back.label", 							"Indietro" },
			{ "emptySpreadSheetOrWorksheet.msg",	"Foglio vuoto" },
			{ "viewCellContent.label", 		"Vedi Cella" },
			{ "generalView.label", 				"VistaGenerale(1)" },
			{ "openSheet.label", 					"Apri foglio (0)" },
			{ "settings.label",						"Impostazioni" },
			{ "delete.label", 						"Cancella" },
			{ "rename.label", 						"Rinomina" },
			{ "about.label", 							"Info" },
			{ "skip.label", 							"Salta" },
			{ "loading.label", 						"Carica" },
			{ "textNotFound.msg", 				"TestoNonTrovato" },
			{ "resume.label", 						"Riprendi" },
			{ "fontSize.label", 					"Dim.Carattere" },
			{ "fileLoadError.msg", 				"Impossibile caricare documento" },
			{ "internalError.msg",  			"Errore interno" },
			{ "newName.label", 						"Nuovo nome" },
			{ "sheetLoadError.msg", 			"Errore caricamento foglio" },
			{ "unknownGraphicFormat.msg", "Formato grafico sconosciuto" },
			{ "unsupportedFeature.msg", 	"Funzione non supportata" },
			{ "table.label",	 						"Tabella"},
			{ "graphic.label",	 					"Grafico"},
			{ "abort.label", 							"Annulla" },
			{ "version.label", 						"Versione" },
			{ "noDocumentInfo.msg",			"Nessuna informazione documento" },
			{ "operationFailed.msg", 			"Operazione fallita" },
			{ "unknownFileFormat.msg", 		"Formato file sconosciuto" },
			{ "loadingDocument.msg", 			"CaricamentoInCorso" },
			{ "yes.label", 								"Sì" },
			{ "no.label", 								"No" },
			{ "areYouSure.label", 				"Conferma?"},
			{ "cannotDisplayGraphic.msg", "Graf.NonVisual." },
			{ "email.label", 							"E-mail" },
			{ "mms.label", 								"MMS" },
			{ "notAvailable.msg", 				"Non disponibile" },
			{ "pleaseWait.msg", 					"Attendere prego" },
			{ "documents.label", 					"Documenti" },
			{ "worksheet.label", 					"Foglio"},
			{ "Workbook.label", 					"Doc.Testo"},
			{ "document.label", 					"Documento" },
			{ "corruptedDocument.msg", "Doc.Corrotto"},
			{ "invalidEntry.msg", 				"Voce non valida" },
			{ "pageNotFound.msg", 				"Pag.Non trovata" },
			{ "paragraph.msg", 						"Paragrafo" },
			{ "table.label",	 						"Tabella"},
			{ "graph.label",	 						"Grafico"},
			{ "image.label",	 						"Immagine"},
			{ "confirmDelete.msg", 				"Cancellare?" },
			{ "confirmRename.msg", 				"Rinominare?" },
			{ "showCellInfo.label", 			"Mostra Cella" },
			{ "showRowCol.label", 				"Mostra riga/col." },
			{ "showSheetName.label", 			"MostraNomeFoglio" },
			// Document properties
			{ "appname.prop", 						"Nome Applicaz." },
			{ "author.prop", 							"Autore" },
			{ "charcount.prop",						"Conteggio caratteri" },
			{ "comments.prop", 						"Commenti" },
			{ "creationDate.prop", 				"Data creazione" },
			{ "editTime.prop", 						"Ora modifica" },
			{ "keywords.prop", 						"Parole chiave" },
			{ "lastauthor.prop", 					"Autore ultimo salvataggio" },
			{ "lastprinted.prop", 				"Ultima stampa" },
			{ "lastsave.prop", 						"Data ultimo salvataggio" },
			{ "pagecount.prop", 					"Numero pagine" },
			{ "revnumber.prop", 					"Numero revisione" },
			{ "security.prop", 						"Sicurezza" },
			{ "subject.prop", 						"Soggetto" },
			{ "template.prop", 						"Modello" },
			{ "title.prop", 							"Titolo" },
			{ "wordcount.prop", 					"Conteggio parole" },
			// Standard Messages
			{ "ok.label", 								"OK" },
			{ "error.label", 							"Errore" },
			{ "notfound.label",						"Non trovato" },
			{ "bigSize.msg",	"Impossibile aprire il documento Dimensioni eccessive" },			
			{ "deleteDir.msg",						"Impossibile eliminare la directory" },
			{ "fatalError.msg",						"Errore fatale L'applicazione verrà chiusa" },
			{ "invalid.msg",							"Non valido" },
			{ "outOfMemory.msg",					"Eccesso memoria" },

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
			{"size.prop", 							"Dimensioni file"},
			{"brokenImageText.image",			"/broken-image.png"},
			{"brokenImageText.highlight.image",	"/broken-image-hilite.png"},
			{ "help.file",	"/help/help_it.xml" }, // Help file
		};

	/**
	 * {@inheritDoc}
	 */
	public final Object[][] getContents() {
		// Passes out the static array by reference, without copying it, so each caller on any
		// instance receives the same object. The declared Object[][] return type accepts the
		// String[][] field through Java's array covariance, yet the array keeps its runtime type;
		// putting a non-String value into any row of the result raises ArrayStoreException.
		// Declaring the method final prevents subclasses from replacing the table.
		return contents;
	}
}
