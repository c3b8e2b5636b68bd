/*
 * Gives the ResourceTable base class a constant list of key and value pairs through getContents,
 * and does no other work. Values fall into four groups: on-screen text for menus, prompts,
 * messages and document property names; slash-rooted resource paths for images and the help file;
 * millisecond counts written as strings; and true or false strings that set which send options are
 * offered. All lookup and any conversion of values happen in whatever reads the array, not here.
 * Image paths, timeouts and send flags are the same as in the two sibling tables, while the title,
 * the other display text and the help file path differ.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * The Indonesian resources.
 * 
 */
public class MSViewer_id extends ResourceTable {
	/**
	 * Every row is a pair, with the key first and the value second, and a row of any other length
	 * breaks that shape for readers of the array. The array lives in a static field, so it is
	 * created once at class initialisation and one copy serves all instances. Entries such as
	 * splash.timeout with 4000 or send.bluetooth with true keep their values as text, and turning
	 * them into an int or a boolean is left to the reading code. The grouping comments inside the
	 * braces have no effect on the data.
	 */
	private static String contents[][] = { 
			{ "application.title",				"Tampilan dokumen" },
			{ "select.label",							"Pilih" },
			{ "exit.label",								"Keluar" },
			{ "filesystems.label",				"Sistem file:" },
			{ "find.label",								"Cr/Mulai" },
			{ "send.label",								"Kirim" },
			{ "increaseFontSize.label",		"Besarkan  huruf" },
			{ "decreaseFontSize.label",		"Kecilkan  huruf" },
			{ "autoScroll.label",					"Gulir otomatis" },
			{ "fullScreen.label",					"Seluruhlayar(*)" },
			{ "gotoEnd.label",						"Ke bag. atas (1)" },
			{ "gotoBegin.label",					"Ke bag. akhir(0)" },
			{ "headerFootnote.label",			"Header/footnote" },
			{ "closeDocument.label",			"Tutup dokumen" },
			{ "quit.label",								"Keluar" },
			{ "cancel.label", 						"Batalkan" },
			{ "irda.label",								"IrDA" },
			{ "bluetooth.label",					"Bluetooth" },
			{ "usb.label",								"USB" },
			{ "sendConfirm.title",				"Kirim dokumen" },
			{ "sendConfirm.label",				"PengirimanSukses" },
			{ "sendFail.label", 					"Pengiriman gagal" },
			{ "findPrompt.label",					"Mencari teks:" },
			{ "documentInfo.label", 			"Info ttg dokumen" },
			{ "help.label", 							"Bantuan" },
			{ "back.label", 							"Kembali" },
			{ "emptySpreadSheetOrWorksheet.msg",	"Spreadsheet kosong" },
			{ "viewCellContent.label", 		"Tampilan isi sel" },
			{ "generalView.label", 				"TampilanUmum(1)" },
			{ "openSheet.label", 					"LembarTerbuka(0)" },
			{ "settings.label",						"Pengaturan" },
			{ "delete.label", 						"Hapus" },
			{ "rename.label", 						"Ganti nama" },
			{ "about.label", 							"Tentang" },
			{ "skip.label", 							"Lewati" },
			{ "loading.label", 						"Loading" },
			{ "textNotFound.msg", 				"Teks tdkDitemukn" },
			{ "resume.label", 						"Resume " },
			{ "fontSize.label", 					"Ukuran huruf" },
			{ "fileLoadError.msg", 				"Dokumen tak bisa di-loading" },
			{ "internalError.msg",  			"Kesalahan internal" },
			{ "newName.label", 						"Nama baru" },
			{ "sheetLoadError.msg", 			"Kesalahan loading lembaran kerja" },
			{ "unknownGraphicFormat.msg", "Ditemukan format grafik tak dikenal" },
			{ "unsupportedFeature.msg", 	"Fitur tidak tersedia" },
			{ "table.label",	 						"Tabel"},
			{ "graphic.label",	 					"Grafika"},
			{ "abort.label", 							"Gagal" },
			{ "version.label", 						"Versi" },
			{ "noDocumentInfo.msg",			"Tidak ada  dokumen info" },
			{ "operationFailed.msg", 			"Operasi gagal" },
			{ "unknownFileFormat.msg", 		"Format file tak dikenal" },
			{ "loadingDocument.msg", 			"Sedang load dokumen" },
			{ "yes.label", 								"Ya" },
			{ "no.label", 								"Tidak" },
			{ "areYouSure.label", 				"Anda yakin?"},
			{ "cannotDisplayGraphic.msg", "GrafikTkBsDitamp" },
			{ "email.label", 							"E-mail" },
			{ "mms.label", 								"MMS" },
			{ "notAvailable.msg", 				"Tak tersedia" },
			{ "pleaseWait.msg", 					"Silakan tunggu" },
			{ "documents.label", 					"Dokumen" },
			{ "worksheet.label", 					"Lembaran kerja"},
			{ "Workbook.label", 					"Buku kerja"},
			{ "document.label", 					"Dokumen" },
			{ "corruptedDocument.msg", "Dokumen rusak"},
			{ "invalidEntry.msg", 				"Masukan tdk berlaku" },
			{ "pageNotFound.msg", 				"Halaman tdk ditemukan" },
			{ "paragraph.msg", 						"Paragraf" },
			{ "table.label",	 						"Tabel"},
			{ "graph.label",	 						"Grafik"},
			{ "image.label",	 						"Gambar"},
			{ "confirmDelete.msg", 				"Hapus?" },
			{ "confirmRename.msg", 				"Ganti nama?" },
			{ "showCellInfo.label", 			"Tnjukkn.InfoSel" },
			{ "showRowCol.label", 				"TnjukknBaris/sel" },
			{ "showSheetName.label", 			"TnjukknNamaLemb." },
			// Document properties
			{ "appname.prop", 						"Nama aplikasi" },
			{ "author.prop", 							"Pencipta" },
			{ "charcount.prop",						"Penghitung jumlah  tanda/huruf" },
			{ "comments.prop", 						"Komentar" },
			{ "creationDate.prop", 				"Tanggal dibuat" },
			{ "editTime.prop", 						"Lamanya mengedit" },
			{ "keywords.prop", 						"Kata-kata kunci" },
			{ "lastauthor.prop", 					"Terakhir disimpan oleh" },
			{ "lastprinted.prop", 				"Terakhir dicetak" },
			{ "lastsave.prop", 						"Terakhir disimpan pada tanggal" },
			{ "pagecount.prop", 					"Penghitung jumlah halaman" },
			{ "revnumber.prop", 					"Nomor revisi" },
			{ "security.prop", 						"Keamanan" },
			{ "subject.prop", 						"Subyek" },
			{ "template.prop", 						"Template" },
			{ "title.prop", 							"Judul" },
			{ "wordcount.prop", 					"Penghitung jumlah kata" },
			// Standard Messages
			{ "ok.label", 								"OK" },
			{ "error.label", 							"Salah" },
			{ "notfound.label",						"Tidak ditemukan" },
			{ "bigSize.msg",	"Tak bisa membuka dokumen karena ukuran terlalu besar" },			
			{ "deleteDir.msg",						"Daftar tak dapat dihapus" },
			{ "fatalError.msg",						"Kesalahan berat Aplikasi ditutup" },
			{ "invalid.msg",							"Tak berlaku" },
			{ "outOfMemory.msg",					"Diluar kapasitas memori" },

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
			{"size.prop", 							"Ukuran File"},
			{"brokenImageText.image",			"/broken-image.png"},
			{"brokenImageText.highlight.image",	"/broken-image-hilite.png"},
			{ "help.file",	"/help/help_id.xml" }, // Help file
			};

	/**
	 * {@inheritDoc}
	 */
	public final Object[][] getContents() {
		// Returns the field directly, with no copying, so repeated calls and different instances
		// all see one shared array. Returning String[][] where Object[][] is declared compiles
		// because Java arrays are covariant; writing a non-String element through the result fails
		// at run time with ArrayStoreException. The final modifier keeps subclasses from returning
		// another table.
		return contents;
	}
}
