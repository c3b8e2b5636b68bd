/*
 * Supplies the Romanian-language table of key/value pairs for the viewer, handed to the
 * ResourceTable base class through the single getContents override. Each row is a two-element
 * String array holding a key and then its value. Keys ending in .label or .msg carry menu, button
 * and message text, keys ending in .prop carry captions for document properties, and the rows
 * under the Content heading carry settings rather than wording: resource paths that begin with a
 * slash, send-channel flags written as the strings true or false, and timeouts and the version
 * kept as digit strings. The table is static, so every instance serves the same data.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * Its only behaviour is returning the static contents array. The keys are shared with the
 * MSViewer_sk table, which differs only in translated text and in help.file naming help_sk.xml
 * instead of help_ro.xml. Non-text values such as image paths, splash.timeout, errormsg.timeout
 * and the send.irda, send.bluetooth and send.usb flags are the same in both tables, so a change to
 * one of these settings has to be made in both files for the two languages to behave alike.
 */
public class MSViewer_ro extends ResourceTable {

    /** 
     * The string token/value contents of this ResourceBundle.
     */
    static private String[][] contents = {
            {"application.title","DocViewer"},
            {"select.label","Select."},
            {"exit.label","Iesire"},
            {"filesystems.label","Sistem fisiere:"},
            {"find.label","Find/Go"},
            {"send.label","Trimite"},
            {"increaseFontSize.label","Mareste font"},
            {"decreaseFontSize.label","Micsoreaza font"},
            {"autoScroll.label","Auto derulare"},
            {"fullScreen.label","Tot ecranul (*)"},
            {"gotoEnd.label","Mergi incep. (1)"},
            {"gotoBegin.label","Mergi sfars. (0)"},
            {"headerFootnote.label","Antet/notă"},
            {"closeDocument.label","Inchide document"},
            {"quit.label","Iesire"},
            {"cancel.label","Renunţ."},
            {"irda.label","IrDA"},
            {"bluetooth.label","Bluetooth"},
            {"usb.label","USB"},
            {"sendConfirm.title","Trimite document"},
            {"sendConfirm.label","Trans. reusita"},
            {"sendFail.label","Trans. esuata"},
            {"findPrompt.label","Text de cautat:"},
            {"documentInfo.label","Info Document"},
            {"help.label","Ajutor"},
            {"back.label","Inapoi"},
            {"emptySpreadSheetOrWorksheet.msg","Goleste tabelul"},
            {"viewCellContent.label","Afisare celula"},
            {"generalView.label","Vedere gen. (1)"},
            {"openSheet.label","Desch. tabel (0)"},
            {"settings.label", "Setari"},
            {"delete.label", "Sterge"},
            {"rename.label","Redenumeste"},
            {"about.label","Despre"},
            {"skip.label", "Sari"},
            {"loading.label","Incarca"},
            {"textNotFound.msg","Text negasit"},
            {"resume.label","Reluare"},
            {"fontSize.label","Dimensiune font"},
            {"fileLoadError.msg","Documentul nu poate fi incarcat"},
            {"internalError.msg","Eroare interna"},
            {"newName.label", "Nume nou"},
            {"sheetLoadError.msg","Eroare la incarcare tabel"},
            {"unknownGraphicFormat.msg","Format grafic necunoscut"},
            {"unsupportedFeature.msg","Facilitate nesuportata"},
            {"table.label","Tabel"},
            {"graphic.label", "Grafica"},
            {"abort.label", "Renunt."},
            {"version.label", "Versiune"},
            {"noDocumentInfo.msg", "Nu exista info document"},
            {"operationFailed.msg", "Operatiune esuata"},
            {"unknownFileFormat.msg", "Format fisier necunoscut"},
            {"loadingDocument.msg", "Incarcare document"},
            {"yes.label", "Da"},
            {"no.label", "Nu"},
            {"areYouSure.label", "Sunteti sigur?"},
            {"cannotDisplayGraphic.msg", "Grafica neafiş."},
            {"email.label", "Email"},
            {"mms.label", "MMS"},
            {"notAvailable.msg", "Indisponibil"},
            {"pleaseWait.msg", "Asteptati"},

            {"documents.label", "Documente"},

            {"worksheet.label", "Tabel"},
            {"Workbook.label", "Culegere"},
            {"document.label", "Document"},
            {"corruptedDocument.msg", "Documentul este corupt"},
            {"invalidEntry.msg", "Intrare gresita"},
            {"pageNotFound.msg", "Pagina nu a fost gasita"},
            {"paragraph.msg", "Paragraf"},
            {"table.label", "Tabel"},
            {"graph.label", "Grafica"},
            {"image.label", "Imagine"},
            {"confirmDelete.msg", "Stergeti?"},
            {"confirmRename.msg", "Redenumiti?"},

            {"showCellInfo.label","Arată inf celulă"},
            {"showRowCol.label", "Arată rând/col"},
            {"showSheetName.label", "Arată nume foaie"},

            // Property names
            {"appname.prop", "Nume aplicaţiei"},
            {"author.prop", "Autor"},
            {"charcount.prop", "Numărător caractere"},
            {"comments.prop", "Comentarii"},
            {"creationDate.prop", "Data creării"},
            {"editTime.prop", "Ora editării"},
            {"keywords.prop", "Cuv cheie"},
            {"lastauthor.prop", "Ultima dată salvat de..."},
            {"lastprinted.prop", "Ultima dată imprimat de..."},
            {"lastsave.prop", "Data ultimei salvări"},
            {"pagecount.prop", "Numărător pagini"},
            {"revnumber.prop", "Număr Revizuiri"},
            {"security.prop", "Securitate"},
            {"subject.prop", "Subiect"},
            {"template.prop", "Şablon"},
            {"title.prop", "Titlu"},
            {"wordcount.prop", "Numărător Cuvinte"},


            // Error Messages
            {"ok.label","OK"},
            {"error.label","Eroare"},
            {"notfound.label", "Negăsit"},
            {"bigSize.msg","Documentul nu poate fi deschis Dimensiune prea mare"},
            {"deleteDir.msg","Directorul nu poate fi şters"},
            {"fatalError.msg","Eroare Aplicaţia va fi închisă"},
            {"invalid.msg","Greşit"},
            {"outOfMemory.msg","Memorie insuficientă"},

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
            {"size.prop","Dimensiune fisier"},
            {"brokenImageText.image","/broken-image.png"},
            {"brokenImageText.highlight.image","/broken-image-hilite.png"},
            {"help.file","/help/help_ro.xml"},
    };    

    /** 
     * Returns the contents of this ResourceBundle.
     */ 
    @Override
    public final Object[][] getContents() {
	// Returns the static array itself, not a copy, so every call and every instance yield the same
	// object. Because each value is a String, an entry read through this Object[][] can be cast to
	// String. Numeric and boolean settings arrive as text: splash.timeout comes back as "4000",
	// not an int, and send.bluetooth as "true", not a boolean. Whatever reads them must convert
	// them.
	return contents;
    }
}
