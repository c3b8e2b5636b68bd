package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * Czech message and resource entries for the document viewer.
 */
public class MSViewer_cs extends ResourceTable {
   /**
    * Each inner array is one row of exactly two strings, key first and value second, and a new row
    * should keep that shape so it reads like every other row. The field is static, so all
    * instances share this single table, built once when the class is initialized. A value may be
    * split over source lines with +, as fatalError.msg is. Two joined literals form one constant
    * expression, so the row still holds a single string. table.label appears twice, both times
    * with the same text, so both rows give the same result. The timeouts and send flags are text,
    * so readers must parse them.
    */
   private static String[][] entries = {
           // General messages
           {"application.title", "DocViewer"},
           {"select.label", "Vybrat"},
           {"exit.label", "Konec"},
           {"filesystems.label", "Syst.soubor\u016f:"},
           {"find.label", "NajdiJdi"},
           {"send.label", "Poslat"},
           {"increaseFontSize.label", "Zv\u011bt\u0161it font"},
           {"decreaseFontSize.label", "Zmen\u0161it font"},
           {"autoScroll.label", "Aut. rolovat"},
           {"fullScreen.label", "Cel\u00fd displej (*)"},
           {"gotoEnd.label", "Jdi na za\u010d. (1)"},
           {"gotoBegin.label", "Jdi na konec (0)"},
           {"headerFootnote.label", "Z\u00e1hlav\u00ed/Z\u00e1pat\u00ed"},
           {"closeDocument.label", "Zav\u0159\u00edt dokument"},
           {"quit.label", "Ukon\u010dit"},
           {"cancel.label", "Zru\u0161it"},
           {"irda.label", "IrDA"},
           {"bluetooth.label", "Bluetooth"},
           {"usb.label", "USB"},

           // Send Confirmation app messages
           {"sendConfirm.title", "Poslat dokument"},
           {"sendConfirm.label", "Odesl\u00e1n\u00ed \u00fasp\u011b\u0161n\u00e9"},
           {"sendFail.label", "Odesl.ne\u00fasp\u011b\u0161n\u00e9"},

           // Find app message
           {"findPrompt.label",
                   "Hledan\u00fd text:"},

           // Document Info dialog box
           {"documentInfo.label", "Vlastnosti soub."},

           // HelpView dialog box
           {"help.label", "N\u00e1pov\u011bda"},

           // UI toolbar buttons
           {"back.label", "Zp\u011bt"},

           // Body view messages
           {"emptySpreadSheetOrWorksheet.msg", "Pr\u00e1zdn\u00fd list"},
           {"viewCellContent.label", "Zobr.obs.bu\u0148ky"},
           {"generalView.label", "Celk.zobr. (1)"},
           {"openSheet.label", "Otev\u0159\u00edt list (0)"},
           {"settings.label", "Nastaven\u00ed"},
           {"delete.label", "Smazat"},
           {"rename.label", "P\u0159ejmenovat"},

           // Misc
           {"about.label", "O aplikaci"}, {"skip.label", "P\u0159esko\u010d"},
           {"loading.label", "Nahr\u00e1v\u00e1n\u00ed"}, {"textNotFound.msg", "Text nenalezen"},
           {"resume.label", "Pokra\u010duj"},
           {"fontSize.label", "Velikost fontu"},

           // Error messages
           {"fileLoadError.msg", "Dokument nelze nahr\u00e1t"},
           {"internalError.msg", "Intern\u00ed chyba"},
           {"newName.label", "Nov\u00fd n\u00e1zev"},
           {"sheetLoadError.msg", "Chyba p\u0159i nahr\u00e1v\u00e1n\u00ed souboru"},

           {"unknownGraphicFormat.msg", "Nalezen nezn\u00e1m\u00fd grafick\u00fd form\u00e1t"},
           {"unsupportedFeature.msg", "Nepodporovan\u00e1 vlastnost"},

           {"table.label", "Tabulka"},
           {"graphic.label", "Grafika"},
           {"abort.label", "Ukon\u010dit"},
           {"version.label", "Verze"},
           {"noDocumentInfo.msg", "\u017d\u00e1dn\u00e9 info o dokumentu"},
           {"operationFailed.msg", "Nastala chyba p\u0159i operaci"},
           {"unknownFileFormat.msg", "Nezn\u00e1m\u00fd form\u00e1t dokumentu"},
           {"loadingDocument.msg", "Nahr\u00e1v\u00e1n\u00ed dokumentu"},
           {"yes.label", "Ano"},
           {"no.label", "Ne"},
           {"areYouSure.label", "Opravdu?"},
           {"cannotDisplayGraphic.msg", "Grafiku nelze zobrazit"},
           {"email.label", "E-mail"},
           {"mms.label", "MMS"},
           {"notAvailable.msg", "Nen\u00ed k dispozici"},
           {"pleaseWait.msg", "Pros\u00edm \u010dekejte"}, {"documents.label", "Dokumenty"},
           {"worksheet.label", "Soubor"},
           {"Workbook.label", "Kniha"},
           {"document.label", "Dokument"},
           {"corruptedDocument.msg", "Dokument je po\u0161kozen\u00fd"},
           {"invalidEntry.msg", "Neplatn\u00e9 zad\u00e1n\u00ed"},
           {"pageNotFound.msg", "Str\u00e1nka nenalezena"},
           {"paragraph.msg", "Odstavec"},
           {"table.label", "Tabulka"},
           {"graph.label", "Graf"},
           {"image.label", "Obr\u00e1zek"},
           {"confirmDelete.msg", "Smazat?"},
           {"confirmRename.msg", "P\u0159ejmenovat?"},
           {"showCellInfo.label", "Zobr.inf.o bu\u0148ce"},
           {"showRowCol.label", "Zobr.\u0159\u00e1d./sloup."},
           {"showSheetName.label", "Zobr. jm. listu"},

           // Document property descriptions
           {"appname.prop", "N\u00e1zev aplikace"},
           {"author.prop", "Autor"},
           {"charcount.prop", "Po\u010det znak\u016f"},
           {"comments.prop", "Pozn\u00e1mky"},
           {"creationDate.prop", "Datum vytvo\u0159en\u00ed"},
           {"editTime.prop", "\u010cas \u00fapravy"},
           {"keywords.prop", "Hesla"},
           {"lastauthor.prop", "Naposledy ulo\u017eeno"},
           {"lastprinted.prop", "Naposledy ti\u0161t\u011bno"},
           {"lastsave.prop", "Datum posledn\u00edho ulo\u017een\u00ed"},
           {"pagecount.prop", "Po\u010det str\u00e1nek"},
           {"revnumber.prop", "\u010c\u00edslo kontroly"},
           {"security.prop", "Zabezpe\u010den\u00ed"},
           {"subject.prop", "P\u0159edm\u011bt"},
           {"template.prop", "P\u0159edloha"},
           {"title.prop", "N\u00e1zev"},
           {"wordcount.prop", "Po\u010det slov"},
           {"ok.label", "OK"},
           {"error.label", "Chyba"},
           {"notfound.label", "Nenalezeno"},
           {"bigSize.msg", "Dokument nelze otev\u0159\u00edt, soubor je p\u0159\u00edli\u0161 velk\u00fd"},
           {"deleteDir.msg", "Adres\u00e1\u0159 nelze smazat"},
           {"fatalError.msg", "Vyskytla se v\u00e1\u017en\u00e1 chyba, aplikace "
                   + "bude zav\u0159ena"},
           {"invalid.msg", "Neplatn\u00e9"},
           {"outOfMemory.msg", "Nen\u00ed m\u00edsto v pam\u011bti"},

          // Images
          {"directoryImage", "/directory.png"},
          {"excelFileImage", "/excelFile.png"},
          {"wordFileImage", "/wordFile.png"},
          {"splash.image1", "/splash.siemens.176x132.png"},
          {"splash.image2", "/splash.synevio.176x132.png"},
          {"splash.image3", "/splash.docviewer.176x132.png"},
          {"splash.text", ""},
          {"sendConfirm.image", "/sendConfirm.png"},

          {"splash.timeout", "4000"},
          {"errormsg.timeout", "3000"},

          {"application.version", "1.0"},
          {"application.emailaddress", "contact@mail.example"},
          {"application.icon", "/DocViewer32x32.png"},

          {"imageText.image", "/image.png"},
          {"imageText.highlight.image", "/image-hilite.png"},
          {"table.image", "/table.png"},
          {"table.highlight.image", "/table-hilite.png"},

          {"send.irda", "false"},
          {"send.bluetooth", "true"},
          {"send.usb", "false"},
          {"size.prop", "Velikost souboru"},

          {"brokenImageText.image", "/broken-image.png"},
          {"brokenImageText.highlight.image", "/broken-image-hilite.png"},

          {"help.file", "/help/help_cs.xml"}
      };

   /**
    * Returns the entries table under the Object[][] type the method declares. A String[][] can be
    * returned this way because Java arrays are covariant. The method is final, so a subclass
    * cannot substitute a different table for this language while still extending this class.
    */
   public final Object[][] getContents() {
      // The static array itself is returned, with no copy made here. An element replaced through
      // the result is therefore seen by every later caller that reads this class's table. Writing
      // a non-String object into a row through the Object[][] view throws ArrayStoreException at
      // run time, because each row's real type is String[].
      return entries;
   }
}
