package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * Danish message and resource entries for the document viewer.
 */
public class MSViewer_da extends ResourceTable {
   /**
    * Each element is its own {key, value} pair, even where several pairs share one source line, as
    * increaseFontSize.label and decreaseFontSize.label do. The line layout therefore has no effect
    * on which value belongs to which key. Only send.bluetooth is "true"; send.irda and send.usb
    * are "false". Because these are strings, a reader must compare or parse the text rather than
    * test a boolean. In the same way, splash.timeout ("4000") and errormsg.timeout ("3000") reach
    * callers as text and must be parsed as integers. table.label is present twice, each time as
    * Tabel, so either row yields the same word.
    */
   private static String[][] entries = {
           // General messages
           {"application.title", "DocViewer"},
           {"select.label", "V\u00e6lg"},
           {"exit.label", "Afslut"},
           {"filesystems.label", "Filsystemer:"},
           {"find.label", "S\u00f8g/v\u00e6lg"},
           {"send.label", "Send"},
           {"increaseFontSize.label",
                   "\u00d8g skriftst\u00f8rrel"}, {"decreaseFontSize.label",
                   "F.mindsk skrift"},
           {"autoScroll.label", "Auto rulning"},
           {"fullScreen.label", "Fuld sk\u00e6rm (*)"},
           {"gotoEnd.label", "G\u00e5 til Top (1)"}, {"gotoBegin.label", "G\u00e5 til Slut (0)"},
           {"headerFootnote.label", "Sidehov./fodnote"},
           {"closeDocument.label", "Luk dokument"}, {"quit.label", "Afslut"},
           {"cancel.label", "Annull\u00e9r"},
           {"irda.label", "IrDA"},
           {"bluetooth.label", "Bluetooth"},
           {"usb.label", "USB"},

           // Send Confirmation app messages
           {"sendConfirm.title", "Send dokument"},
           {"sendConfirm.label", "Afs. lykkedes"},
           {"sendFail.label", "Afs. mislykkedes"},

           // Find app message
           {"findPrompt.label",
                   "Tekst s\u00f8g.efter:"},

           // Document Info dialog box
           {"documentInfo.label", "Dok.oplysninger"},

           // HelpView dialog box
           {"help.label", "Hj\u00e6lp"},

           // UI toolbar buttons
           {"back.label", "Tilbage"},

           // Body view messages
           {"emptySpreadSheetOrWorksheet.msg", "Tomt regneark"},
           {"viewCellContent.label", "Vis celleinnhold"},
           {"generalView.label", "Generel vis. (1)"},
           {"openSheet.label", "\u00c5bn ark (0)"},
           {"settings.label", "Indstillinger"},
           {"delete.label", "Slet"},
           {"rename.label", "Omd\u00f8b"},

           // Misc
           {"about.label", "Om"},
           {"skip.label", "Spring over"},
           {"loading.label", "Indl\u00e6ser"},
           {"textNotFound.msg", "Tekst ikke fund."},
           {"resume.label", "Genoptag"},
           {"fontSize.label", "Skriftst\u00f8rrelse"},

           // Error messages
           {"fileLoadError.msg", "Kan ikke indl\u00e6se dokument"},
           {"internalError.msg", "Intern fejl"},
           {"newName.label", "Nyt navn"},
           {"sheetLoadError.msg", "Fejl ved indl\u00e6sning af regneark"},
           {"unknownGraphicFormat.msg", "Der blev fundet et ukendt grafikformat"},
           {"unsupportedFeature.msg", "Ikke-underst\u00f8ttet funktion"},
           {"table.label", "Tabel" },
           {"graphic.label", "Grafik" },
           {"abort.label", "Afbryd" },
           {"version.label", "Version" },
           {"noDocumentInfo.msg", "Ingen dokumentoplysninger" },
           {"operationFailed.msg", "Handlingen mislykkedes" },
           {"unknownFileFormat.msg", "Ukendt filformat" },
           {"loadingDocument.msg", "Indl\u00e6ser dokument" },
           {"yes.label", "Ja" },
           {"no.label", "Nej" },
           {"areYouSure.label", "Er du sikker?" },
           {"cannotDisplayGraphic.msg", "Ikke vise grafik"},
           {"email.label", "E-mail"},
           {"mms.label", "MMS"},
           {"notAvailable.msg", "Ikke tilg\u00e6ngelig"},
           {"pleaseWait.msg", "Vent venligst"},
           {"documents.label", "Dokumenter"},
           {"worksheet.label", "Regneark"},
           {"Workbook.label", "Arbeidsbok"},
           {"document.label", "Dokumenter"},
           {"corruptedDocument.msg", "Dokumentet er beskadiget"},
           {"invalidEntry.msg", "Ugyldig indtastning"},
           {"pageNotFound.msg", "Siden blev ikke fundet"},
           {"paragraph.msg", "Afsnit"},
           {"table.label", "Tabel"},
           {"graph.label", "Graf"},
           {"image.label", "Billde"},
           {"confirmDelete.msg", "Slet?"},
           {"confirmRename.msg", "Omd\u00f8b?"},
           {"showCellInfo.label", "Vis celleinfo"},
           {"showRowCol.label", "Vis r\u00e6kke/kol"},
           {"showSheetName.label", "Vis arknavn"},
           // Document property descriptions
           {"appname.prop", "Programnavn"},
           {"author.prop", "Forfatter"},
           {"charcount.prop", "Antal tegn"},
           {"comments.prop", "Kommentarer"},
           {"creationDate.prop", "Oprettelsesdato"},
           {"editTime.prop", "Rediger tid"},
           {"keywords.prop", "N\u00f8gleord"},
           {"lastauthor.prop", "Senest gemt af"},
           {"lastprinted.prop", "Senest udskrevet"},
           {"lastsave.prop", "Senest gemt"},
           {"pagecount.prop", "Antal sider"},
           {"revnumber.prop", "Revisionsnummer"},
           {"security.prop", "Sikkerhed"},
           {"subject.prop", "Emne"},
           {"template.prop", "Skabelon"},
           {"title.prop", "Titel"},
           {"wordcount.prop", "Antal ord"},
           {"ok.label", "OK "},
           {"error.label", "Fejl"},
           {"notfound.label", "Ikke fundet"},
           {"bigSize.msg", "Dokumentet kunne ikke \u00e5bnes, da det er for stort."},
           {"deleteDir.msg", "Mappen kunne ikke slettes"},
           {"fatalError.msg", "Alvorlig fejl. Programmet afsluttes"},
           {"invalid.msg", "Ugyldig"},
           {"outOfMemory.msg", "Hukommelsen er opbrugt"},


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
          {"size.prop", "Filst\u00f8rrelse"},

          {"brokenImageText.image", "/broken-image.png"},
          {"brokenImageText.highlight.image", "/broken-image-hilite.png"},

          {"help.file", "/help/help_da.xml"}
      };

   /**
    * Declared to return Object[][] while handing out the String[][] field, which Java allows
    * because arrays are covariant. Making it final stops a subclass from overriding it with
    * another table.
    */
   public final Object[][] getContents() {
      // No defensive copy is made, so callers share the one static array. Any change a caller
      // makes to a row, for example replacing a value, persists for every later reader of the
      // Danish table. A non-String put into a row through the returned Object[][] raises
      // ArrayStoreException, since the rows are really String[].
      return entries;
   }
}
