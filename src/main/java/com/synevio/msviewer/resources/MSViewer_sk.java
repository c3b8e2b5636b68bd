/*
 * Supplies the Slovak-language key/value table for the viewer, returned to the ResourceTable base
 * class by its getContents override. Every row pairs a key with one String value. The .label and
 * .msg keys hold interface wording, the .prop keys hold captions for document properties, and the
 * Content rows hold slash-prefixed image and help paths, the send-channel switches as "true" or
 * "false" strings, and timeouts and version as digit strings. The array is static and shared by
 * all instances, and its key set mirrors the Romanian MSViewer_ro table.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * A ResourceTable subclass that adds no state or logic beyond the static contents array. The only
 * non-text value that differs from MSViewer_ro is help.file, which points at /help/help_sk.xml.
 * Image paths, timeouts, the version string and the send.irda, send.bluetooth and send.usb
 * switches match the Romanian table, so editing a shared setting here without the same edit there
 * leaves the two languages configured differently.
 */
public class MSViewer_sk extends ResourceTable {

    /*
     * The string token/value contents of this ResourceBundle.
     */
    static private String[][] contents = {
            {"application.title","DocViewer"},
            {"select.label","Zvoliť"},
            {"exit.label","Koniec"},
            {"filesystems.label","Systémy súborov:"},
            {"find.label","Hľad/Pok"},
            {"send.label","Poslať"},
            {"increaseFontSize.label","Zväčšiť písmo"},
            {"decreaseFontSize.label","Zmenšiť písmo"},
            {"autoScroll.label","Autom. rolovať"},
            {"fullScreen.label","Celý displej (*)"},
            {"gotoEnd.label","Prej. na zač.(1)"},
            {"gotoBegin.label","Prej. na kon.(0)"},
            {"headerFootnote.label","Hlavička/Päta"},
            {"closeDocument.label","Dokum. Zatvoriť"},
            {"quit.label","Opustiť"},
            {"cancel.label","Zrušiť"},
            {"irda.label","IrDA"},
            {"bluetooth.label","Bluetooth"},
            {"usb.label","USB"},
            {"sendConfirm.title","Dokument poslať"},
            {"sendConfirm.label","Odosl. úspešné"},
            {"sendFail.label","Odosl. Neúspešné"},
            {"findPrompt.label","Hľadaný text:"},
            {"documentInfo.label","Dokument-Info"},
            {"help.label","Pomoc"},
            {"back.label","Späť"},
            {"emptySpreadSheetOrWorksheet.msg","Práz. prac.hárok"},
            {"viewCellContent.label","Pozr. obsah bun."},
            {"generalView.label","Prehľad (1)"},
            {"openSheet.label","Hárok otvor. (0)"},
            {"settings.label", "Nastavenia"},
            {"delete.label", "Vymazať"},


            {"rename.label","Premenovať"},

            {"about.label","Info"},
            {"skip.label", "Preskoč."},

            {"loading.label","Načítať"},


            {"textNotFound.msg","Text nenašiel"},
            {"resume.label","Pokračuj"},
            {"fontSize.label","Veľkosť písma"},
            {"fileLoadError.msg", "Dokument nemožno načítať"},
            {"internalError.msg","Interná chyba"},
            {"newName.label", "Nový názov"},
            {"sheetLoadError.msg","Chyba pri načítaní pracovného hárku"},
            {"unknownGraphicFormat.msg","Neznámy formát grafiky"},
            {"unsupportedFeature.msg","Nepodporovaná vlastnosť"},

            {"table.label","Tabuľka"},

            {"graphic.label", "Grafika"},
            {"abort.label", "Zrušiť"},
            {"version.label", "Verzia"},
            {"noDocumentInfo.msg", "Dok.-Info chýba"},
            {"operationFailed.msg", "Proces neúspešný"},
            {"unknownFileFormat.msg", "Nezn. formát súb"},
            {"loadingDocument.msg", "Dokum. sa nahr."},

            {"yes.label", "Áno"},
            {"no.label", "Nie"},
            {"areYouSure.label", "Naozaj?"},
            {"cannotDisplayGraphic.msg", "Graf. nem. zobr."},
            {"email.label", "Email"},
            {"mms.label", "MMS"},
            {"notAvailable.msg", "Nedostupné"},
            {"pleaseWait.msg", "Čakajte, prosím"},

            {"documents.label", "Dokumenty"},

            {"worksheet.label", "Pracovný hárok"},
            {"Workbook.label", "Pracovná zložka"},
            {"document.label", "Dokument"},
            {"corruptedDocument.msg", "Dokument je poškodený"},
            {"invalidEntry.msg", "Neplatný záznam"},
            {"pageNotFound.msg", "Stránku nenašiel"},
            {"paragraph.msg", "Odsek"},
            {"table.label", "Tabuľka"},
            {"graph.label", "Grafika"},
            {"image.label", "Obraz"},
            {"confirmDelete.msg", "Vymazať?"},
            {"confirmRename.msg", "Premenovať?"},

            {"showCellInfo.label","Zobraziť info o bunke"},
            {"showRowCol.label", "Zobraziť riadok/stĺpec"},
            {"showSheetName.label", "Zobraziť názov hárka"},

            // Property names
            {"appname.prop", "Názov aplikácie"},
            {"author.prop", "Autor"},
            {"charcount.prop", "Počítanie znakov"},
            {"comments.prop", "Komentáre"},
            {"creationDate.prop", "Dátum vytvorenia"},
            {"editTime.prop", "Čas úpravy"},
            {"keywords.prop", "Kľúčové slová"},
            {"lastauthor.prop", "Naposledy uložil"},
            {"lastprinted.prop", "Naposledy vytlačené"},
            {"lastsave.prop", "Naposledy uložené dňa"},
            {"pagecount.prop", "Počítanie strán"},
            {"revnumber.prop", "Revízne číslo"},
            {"security.prop", "Bezpečnosť"},
            {"subject.prop", "Predmet"},
            {"template.prop", "Šablóna"},
            {"title.prop", "Názov"},
            {"wordcount.prop", "Počítanie slov"},


            // Error Messages
            {"ok.label","OK"},
            {"error.label","Chyba"},
            {"notfound.label", "Nenašiel"},
            {"bigSize.msg","Dokument nemožno otvoriť, je priveľký."},
            {"deleteDir.msg","Adresár nemožno vymazať"},
            {"fatalError.msg", "Závažná chyba Aplikácia končí"},
            {"invalid.msg","Neplatné"},
            {"outOfMemory.msg","Pamäť vyčerpaná"},

            // Content
            {"directoryImage","/directory.png"},
            {"excelFileImage","/excelFile.png"},
            {"wordFileImage","/wordFile.png"},

            {"splash.image1","/splash.siemens.176x132.png"},
            {"splash.image2","/splash.synevio.176x132.png"},
            {"splash.image3","/splash.docviewer.176x132.png"},
            {"splash.text",""},
            {"sendConfirm.image","/sendConfirm.png"},
            {"splash.timeout","4000"},
            {"errormsg.timeout","3000"},
            {"application.version","1.0"},
            {"application.emailaddress","support@vendor.example"},
            {"application.icon","/DocViewer32x32.png"},
            {"imageText.image","/image.png"},
            {"imageText.highlight.image","/image-hilite.png"},
            {"table.image","/table.png"},
            {"table.highlight.image","/table-hilite.png"},
            {"send.irda","false"},
            {"send.bluetooth","true"},
            {"send.usb","false"},
            {"size.prop","Veľkosť súboru"},
            {"brokenImageText.image","/broken-image.png"},
            {"brokenImageText.highlight.image","/broken-image-hilite.png"},
            {"help.file","/help/help_sk.xml"},
    };    

    /** 
     * Returns the contents of this ResourceBundle.
     */ 
    @Override
    public final Object[][] getContents() {
	// Hands back the static array reference directly, so repeated calls return the identical
	// object. All values are Strings typed as Object here, so a reader casts them back to String.
	// Settings such as errormsg.timeout ("3000") or send.usb ("false") stay text and must be
	// converted by whoever uses them as numbers or booleans.
	return contents;
    }
}
