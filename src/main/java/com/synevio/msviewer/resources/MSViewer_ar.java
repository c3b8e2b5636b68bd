/*
 * Supplies the Arabic entries for the viewer's resource lookup as a fixed table of key/value
 * string pairs, which getContents hands whole to the ResourceTable base class, where the lookup
 * itself lives. Most values are display text for menus, prompts, error messages and document
 * property names. Others are configuration kept as strings: resource paths beginning with a slash,
 * timeout figures, "true"/"false" switches for the send channels, and the location of the help
 * file. Nothing is computed at run time, and the only state is the static array shared by every
 * instance.
 */
package com.synevio.msviewer.resources;

import com.synevio.msviewer.fs.ResourceTable;

/**
 * Extends ResourceTable so the base class can read this locale's pairs through getContents; the
 * class adds no constructor or lookup logic of its own.
 */
public class MSViewer_ar extends ResourceTable {

    /**
     * Every row shown holds exactly two strings, the key first and the value second. The field is
     * static and not final, so all instances share one array. Values that are not text stay
     * strings and have to be parsed by whoever needs them, for example "4000" under splash.timeout
     * becomes the int 4000 and "true" under send.bluetooth becomes the boolean true. Keys must
     * match exactly as written, including case, so "Workbook.label" starts with a capital letter
     * while its neighbours do not.
     */
    private static String[][] contents = {

            {"application.title", "عارض المستندات"},

            {"select.label", "تحديد"},

            {"exit.label", "إنهاء"},

            {"filesystems.label", "أنظمة الملفات:"},

            {"find.label", "بحث/ذهاب"},

            {"send.label", "إرسال"},

            {"increaseFontSize.label", "تكبير الخط"},

            {"decreaseFontSize.label", "تصغير الخط"},

            {"autoScroll.label", "تنقل تلقائي"},

            {"fullScreen.label", "ملء شاشة (*)"},

            {"gotoEnd.label", "ذهاب لأعلى (1)"},

            {"gotoBegin.label", "ذهاب للنهاية (0)"},

            {"headerFootnote.label", "رأس/حاشية"},

            {"closeDocument.label", "إغلاق المستند"},

            {"quit.label", "إنهاء"},

            {"cancel.label", "إلغاء"},

            {"irda.label", "تحت الحمراء"},

            {"bluetooth.label", "بلوتوث"},

            {"usb.label", "USB"},

            {"sendConfirm.title", "إرسال مستند"},

            {"sendConfirm.label", "نجح الإرسال"},

            {"sendFail.label", "فشل الإرسال"},

            {"findPrompt.label", "نص البحث:"},

            {"documentInfo.label", "معلومات المستند"},

            {"help.label", "تعليمات"},

            {"back.label", "رجوع"},

            {"emptySpreadSheetOrWorksheet.msg", "ورقة عمل فارغة"},

            {"viewCellContent.label", "عرض محتوى الخلية"},

            {"generalView.label", "عرض عام (1)"},

            {"openSheet.label", "فتح ورقة (0)"},

            {"settings.label", "إعدادات"},

            {"delete.label", "حذف"},

            {"rename.label", "إعادة تسمية"},

            {"about.label", "حول"},

            {"skip.label", "تجاوز"},

            {"loading.label", "تحميل"},

            {"textNotFound.msg", "النص غير موجود"},

            {"resume.label", "استئناف"},

            {"fontSize.label", "حجم الخط"},

            {"fileLoadError.msg", "تعذر تحميل المستند"},

            {"internalError.msg", "خطأ داخلي"},

            {"newName.label", "اسم جديد"},

            {"sheetLoadError.msg", "خطأ في تحميل ورقة العمل"},

            {"unknownGraphicFormat.msg", "عثر على تنسيق رسم غير معروف"},

            {"unsupportedFeature.msg", "ميزة غير مدعمة"},

            {"table.label", "جدول"},

            {"graphic.label", "رسم"},

            {"abort.label", "إحباط"},

            {"version.label", "الإصدار"},

            {"noDocumentInfo.msg", "بلا معلومات للمستند"},

            {"operationFailed.msg", "فشلت العملية"},

            {"unknownFileFormat.msg", "تنسيق ملف غير معروف"},

            {"loadingDocument.msg", "تحميل المستند"},

            {"yes.label", "نعم"},

            {"no.label", "لا"},

            {"areYouSure.label", "هل أنت متأكد؟"},

            {"cannotDisplayGraphic.msg", "تعذر عرض الرسم"},

            {"email.label", "بريد"},

            {"mms.label", "MMS"},

            {"notAvailable.msg", "غير متاح"},

            {"pleaseWait.msg", "يرجى الانتظار"},

            {"documents.label", "مستندات"},

            {"worksheet.label", "ورقة عمل"},

            {"Workbook.label", "مصنف"},

            {"document.label", "مستند"},

            {"corruptedDocument.msg", "المستند تالف"},

            {"invalidEntry.msg", "إدخال غير صالح"},

            {"pageNotFound.msg", "لم يعثر على الصفحة"},

            {"paragraph.msg", "فقرة"},

            {"table.label", "جدول"},

            {"graph.label", "رسم"},

            {"image.label", "صورة"},

            {"confirmDelete.msg", "حذف؟"},

            {"confirmRename.msg", "إعادة تسمية؟"},

            {"showCellInfo.label", "عرض معلومات خلية"},

            {"showRowCol.label", "عرض الصف/العامود"},

            {"showSheetName.label", "عرض اسم الصفحة"},

            {"appname.prop", "اسم التطبيق"},

            {"author.prop", "المؤلف"},

            {"charcount.prop", "عدد الحروف"},

            {"comments.prop", "التعليقات"},

            {"creationDate.prop", "تاريخ الإنشاء"},

            {"editTime.prop", "وقت التعديل"},

            {"keywords.prop", "الكلمات الأساسية"},

            {"lastauthor.prop", "الحفظ الأخير من قِبل"},

            {"lastprinted.prop", "الطباعة الأخيرة"},

            {"lastsave.prop", "تاريخ الحفظ الأخير"},

            {"pagecount.prop", "عدد الصفحات"},

            {"revnumber.prop", "رقم المراجعة"},

            {"security.prop", "الأمان"},

            {"subject.prop", "الموضوع"},

            {"template.prop", "القالب"},

            {"title.prop", "العنوان"},

            {"wordcount.prop", "عدد الكلمات"},

            {"ok.label", "موافق"},

            {"error.label", "خطأ"},

            {"notfound.label", "غير موجود"},

            {"bigSize.msg", "لا يمكن فتح المستند الحجم كبير جدا"},

            {"deleteDir.msg", "لا يمكن حذف الدليل"},

            {"fatalError.msg", "خطأ فادح سيغلق التطبيق"},

            {"invalid.msg", "غير صالح"},

            {"outOfMemory.msg", "نفاد الذاكرة"},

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

            {"application.emailaddress", "support@mail.example"},

            {"application.icon", "/DocViewer32x32.png"},

            {"imageText.image", "/image.png"},

            {"imageText.highlight.image", "/image-hilite.png"},

            {"table.image", "/table.png"},

            {"table.highlight.image", "/table-hilite.png"},

            {"send.irda", "false"},

            {"send.bluetooth", "true"},

            {"send.usb", "false"},

            {"size.prop", "حجم الملف"},

            {"brokenImageText.image", "/broken-image.png"},

            {"brokenImageText.highlight.image", "/broken-image-hilite.png"},

            {"help.file", "/help/help_ar.xml"},

    };


    /**
     * Returns the shared static array itself rather than a copy, so a change a caller makes to it
     * is seen by every later reader of this table. The method is final, so no subclass can
     * substitute a different table.
     */
    public final Object[][] getContents() {
        // The String[][] is returned as Object[][] through Java array covariance. Storing a
        // non-String element into it through this reference would throw ArrayStoreException at run
        // time.
        return contents;
    }
}
