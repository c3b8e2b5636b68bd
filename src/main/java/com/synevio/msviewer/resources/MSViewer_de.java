package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * German message and resource entries for the document viewer.
 */
public class MSViewer_de extends ResourceTable {
   /**
    * Rows follow one rule: a two-string array whose first element is the key and whose second is
    * the value. A value may continue onto a second source line, as increaseFontSize.label does,
    * and it is still one string. The grouping comments do not affect any key or value; the
    * file-load and sheet-load errors here follow the Misc rows directly. table.label is given
    * twice with the same Tabelle text, so the result is the same whichever row is used.
    * graph.label and graphic.label are separate keys that share the value Grafik. Flags and
    * timeouts are text that callers must parse.
    */
   private static String[][] entries = {
          // General messages
          {"application.title", "DocViewer"},
          {"select.label", "W\u00e4hlen"},
          {"exit.label", "Beenden"},
          {"filesystems.label", "Dateisysteme:"},
          {"find.label", "Find/Go"},
          {"send.label", "Senden"},
          {"increaseFontSize.label",
             "Schrift vergr\u00f6\u00df."},
          {"decreaseFontSize.label", "Schrift verklein"},
          {"autoScroll.label", "Auto Scroll"},
          {"fullScreen.label", "Vollbildsch. (*)"},
          {"gotoEnd.label", "Zu Anfg. geh.(1)"},
          {"gotoBegin.label", "Zum Ende geh.(0)"},
          {"headerFootnote.label", "KopfzeileFu\u00dfnote"},
          {"closeDocument.label", "Dok. schlie\u00dfen"},
          {"quit.label", "Beenden"},
          {"cancel.label", "Abbruch"},
          {"irda.label", "IrDA"},
          {"bluetooth.label", "Bluetooth"},
          {"usb.label", "USB"},


           // Send Confirmation app messages
           {"sendConfirm.title", "Dokument senden"},
           {"sendConfirm.label", "Erfolgr. gesend."},
           {"sendFail.label", "Send.fehlgeschl."},

           // Find app message
           {"findPrompt.label",
                     "Text zu suchen:"},

           // Document Info dialog box
          {"documentInfo.label", "Dokument-Info"},

           // HelpView dialog box
           {"help.label", "Hilfe"},

           // UI toolbar buttons
           {"back.label", "Zur\u00fcck"},

           // Body view messages
           {"emptySpreadSheetOrWorksheet.msg", "Leeres Arbeitsblatt"},
           {"viewCellContent.label", "Zelleninh. zeig."},
           {"generalView.label", "\u00dcbersicht (1)"},
           {"openSheet.label", "Mappe \u00f6ffnen(0)"},
           {"settings.label", "Einstellungen"},
           {"delete.label", "L\u00f6schen"},
           {"rename.label", "Umbenennen"},
 
           // Misc
           {"about.label", "\u00dcber"},
           {"skip.label", "\u00dcberspringen"},
           {"loading.label", "Laden"},
           {"textNotFound.msg", "Text n. gefunden"},
           {"resume.label", "Weiter"},
           {"fontSize.label", "Schriftgr\u00f6\u00dfe"},
           {"fileLoadError.msg", "Dokument kann nicht geladen werden"},
           {"internalError.msg", "Interner Fehler"},
           {"newName.label", "Neuer Name"},
           {"sheetLoadError.msg", "Fehler beim Laden des Arbeitsblatts"},
           {"unknownGraphicFormat.msg", "Unbekanntes Grafikformat" },
           {"unsupportedFeature.msg", "Nicht unterst\u00fctztes Feature"},
           {"table.label", "Tabelle" },
           {"graphic.label", "Grafik" },
           {"abort.label", "Abbruch"},
           {"version.label", "Version"},
           {"noDocumentInfo.msg", "Keine Dokument-Info"},
           {"operationFailed.msg", "Vorgang fehlgeschlagen"},
           {"unknownFileFormat.msg", "Unbekanntes Dateiformat"},
           {"loadingDocument.msg", "Dokument wird geladen"},
           {"yes.label", "Ja"},
           {"no.label", "Nein"},
           {"areYouSure.label", "Sind Sie sicher?"},
           {"cannotDisplayGraphic.msg", "Darst. n.m\u00f6glich"},
           {"email.label", "Email"},
           {"mms.label", "MMS"},
           {"notAvailable.msg", "Nicht verf\u00fcgbar"},
           {"pleaseWait.msg", "Bitte warten"},
           {"documents.label", "Dokumente"},
           {"worksheet.label", "Arbeitsblatt"},
           {"Workbook.label", "Arbeitsmappe"},
           {"document.label", "Dokument"},
           {"corruptedDocument.msg", "Dokument ist besch\u00e4digt"},
           {"invalidEntry.msg", "Ung\u00fcltiger Eintrag"},
           {"pageNotFound.msg", "Seite nicht gefunden"},
           {"paragraph.msg", "Absatz"},
           {"table.label", "Tabelle"},
           {"graph.label", "Grafik"},
           {"image.label", "Bild"},
           {"confirmDelete.msg", "L\u00f6schen?"},
           {"confirmRename.msg", "Umbenennen?"},
           {"showCellInfo.label", "Zelleninfo zeig."},
           {"showRowCol.label", "ReiheSpalte zeig"},
           {"showSheetName.label", "Mappenname zeig."},

           // Document property descriptions
           {"appname.prop", "Anwendungsname"},
           {"author.prop", "Autor"},
           {"charcount.prop", "Zeichenz\u00e4hlung"},
           {"comments.prop", "Kommentare"},
           {"creationDate.prop", "Erstellungsdatum"},
           {"editTime.prop", "Bearbeitungszeit"},
           {"keywords.prop", "Schl\u00fcsselw\u00f6rter"},
           {"lastauthor.prop", "Zuletzt gespeichert von"},
           {"lastprinted.prop", "Zuletzt gedruckt"},
           {"lastsave.prop", "Zuletzt gespeichert am"},
           {"pagecount.prop", "Seitenz\u00e4hlung"},
           {"revnumber.prop", "Revisionsnummer"},
           {"security.prop", "Sicherheit"},
           {"subject.prop", "Thema"},
           {"template.prop", "Formatvorlage"},
           {"title.prop", "Titel"},
           {"wordcount.prop", "Wortz\u00e4hlung"},
           {"ok.label", "OK"},
           {"error.label", "Fehler"},
           {"notfound.label", "Nicht gefunden"},
           {"bigSize.msg", "Dokument konnte nicht ge\u00f6ffnet werden, da zu gro\u00df."},
           {"deleteDir.msg", "Verzeichnis konnte nicht gel\u00f6scht werden"},
           {"fatalError.msg", "Schwerwiegender Fehler Anwendung wird beendet"},
           {"invalid.msg", "Ung\u00fcltig"},
           {"outOfMemory.msg", "Speicher ersch\u00f6pft"},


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
          {"size.prop", "Dateigr\u00f6\u00dfe"},

          {"brokenImageText.image", "/broken-image.png"},
          {"brokenImageText.highlight.image", "/broken-image-hilite.png"},

          {"help.file", "/help/help_de.xml"}
      };

   /**
    * Returns entries through the Object[][] signature the method declares, relying on Java array
    * covariance to pass a String[][]. final keeps subclasses from replacing this table with their
    * own.
    */
   public final Object[][] getContents() {
      // The returned reference is the static field itself, so all callers share the same rows and
      // any edit made through it lasts for the life of the class. A non-String stored into a row
      // via this Object[][] reference fails with ArrayStoreException, because every row was
      // created as a String[].
      return entries;
   }
}
