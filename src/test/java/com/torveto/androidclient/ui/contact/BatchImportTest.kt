/*
 * Exercises BatchAddContactActivity under Robolectric, with a session logged in through StandIn.
 * It feeds the screen either pasted text or a document returned from an ACTION_OPEN_DOCUMENT
 * request, then checks the dialogs it shows and the customers that requestOuterContacts returns
 * afterwards. The Files provider answers only getType, so the screen can tell a document's kind
 * from its MIME type, while the bytes come from streams that pick registers on the shadow
 * resolver. Each import follows a fixed order: confirm reads and confirms the count dialog, then
 * imported waits for the result dialog and confirms that too.
 */
package com.torveto.androidclient.ui.contact

import android.app.Activity
import android.content.*
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torveto.androidclient.*
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.ui.addcontactlist.AddContactListActivity
import com.torveto.androidclient.ui.addcontactlist.file.BatchAddContactActivity
import com.torveto.androidclient.utils.ContactUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The add hub and the batch import of pasted text, .txt and .xls files, one addcustomer per row. */
@RunWith(RobolectricTestRunner::class)
class BatchImportTest {
    companion object {
        /**
         * StandIn.start runs before every test in setUp, but StandIn.stop runs only once, after
         * the whole class.
         */
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    /** The types of the documents the picker hands back (their content is registered with the resolver). */
    class Files : ContentProvider() {
        override fun onCreate() = true
        /**
         * Maps the extension after the last dot to a MIME type, for example "/b.xls" gives "xls"
         * and then "application/vnd.ms-excel". Any other extension yields null, and a URI without
         * a path throws on the !!. The csv entry gives a real type that the screen still refuses,
         * which the last test checks by its toast.
         */
        override fun getType(uri: Uri) = mapOf("txt" to "text/plain", "xls" to "application/vnd.ms-excel", "csv" to "text/csv")[uri.path!!.substringAfterLast('.')]
        /**
         * Rows are never queried or stored here: the picked document's content is the stream
         * registered in pick, not anything this provider holds.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * Rebuilt in setUp, so every test drives a freshly created activity.
     */
    private lateinit var screen: BatchAddContactActivity

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.login()
        Robolectric.setupContentProvider(Files::class.java, "files.test")
        // Granted before the screen is built; pick expects the file button to start the document
        // request at once, as the next activity for result.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO")
        screen = Robolectric.buildActivity(BatchAddContactActivity::class.java).setup().get()
    }

    @After
    fun reset() = resetApp()

    /** The message of the dialog on top, then its confirm button pressed. */
    private fun confirm(): String {
        // Takes the newest dialog that is still showing and has a confirm button; last throws when
        // none is up, which fails the test instead of clicking nothing.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btnConfirm) != null }
        // The message is read before the click, so it belongs to the dialog being confirmed.
        return dialog.findViewById<TextView>(R.id.tvContent).text.toString().also { dialog.findViewById<View>(R.id.btnConfirm).performClick() }
    }
    private fun imported(): String {
        // The import finishes asynchronously, so this polls until a showing dialog's message
        // starts with the completion text 导入完成 and only then confirms it.
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tvContent)?.text?.startsWith("导入完成") == true } }
        return confirm()
    }
    private fun pick(name: String) {
        screen.findViewById<View>(R.id.iv_import_file).performClick()
        // Taking the request consumes it from the shadow; the same intent is handed back in
        // receiveResult so the screen can match the result to its request.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        val uri = Uri.parse("content://files.test/$name")
        // The stream is opened on the cache file right here, so each test writes its file before
        // calling pick, and every name is picked once.
        shadowOf(app.contentResolver).registerInputStream(uri, File(app.cacheDir, name).inputStream())
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }
    /**
     * Keyed by name; if two customers share a name, associateBy keeps the later one.
     */
    private fun customers() = runBlocking { ContactUtils.requestOuterContacts() }.associateBy { it.name }

    @Test
    fun hubOpensTheFormAndTheImport() {
        val hub = Robolectric.buildActivity(AddContactListActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.ll_local).performClick()
        assertEquals(ContactAddActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        hub.findViewById<View>(R.id.ll_import).performClick()
        assertEquals(BatchAddContactActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun pastedTextIsReadByFieldCountAndImportedRowByRow() {
        val text = screen.findViewById<EditText>(R.id.et_text)
        // With the field empty, verifying only toasts the request for content.
        screen.findViewById<View>(R.id.btn_verify).performClick()
        assertEquals("请输入内容", lastToast())
        // Neither line yields a record: the first has no separator and the second has an empty
        // name, so the parse finds nothing.
        text.setText("坏行\n,13900007777")
        screen.findViewById<View>(R.id.btn_verify).performClick()
        assertEquals("没有解析到数据", lastToast())
        // Builds a sample line from the field's hint: the text after the full-width colon, with
        // its name and number placeholders replaced, so the test follows whatever line format the
        // hint shows.
        val asHinted = text.hint.toString().substringAfter('：').replace("姓名", "张三").replace("号码", "13900001111")
        // Records are split on newlines and on the full-width semicolon, and fields on ASCII or
        // full-width commas. That gives five records: the hinted one, 李四, 王五, 赵六 and 黄志明.
        text.setText("$asHinted；李四，13900002222，139-0000-3333\n王五,13900004444,北京路1号\n赵六,13900005555,13900006666,上海路2号,多余\n黄志明,13512345678")
        screen.findViewById<View>(R.id.btn_verify).performClick()
        assertEquals("共识别到5条记录，是否确认导入？", confirm())
        // Five records split as 4 added plus 1 repeat; the repeat is 黄志明, whose 13512345678 the
        // server already holds.
        assertEquals("a known number counts as repeat", "导入完成，添加成功4条，重复1条", imported())
        // This is the action the contact tab reacts to by fetching its customers again.
        assertEquals(true, shadowOf(app).broadcastIntents.any { it.action == "action_add_outer_contact" })
        val all = customers()
        // Fields that look like numbers, dashes included, become phones in order, and other text
        // goes to others. 赵六's fifth field does not appear, because others holds only the address.
        assertEquals(listOf("13900002222", "139-0000-3333"), all["李四"]!!.phones!!.map { it.value })
        assertEquals(listOf("13900004444"), all["王五"]!!.phones!!.map { it.value })
        assertEquals("北京路1号", all["王五"]!!.others!!.single().value)
        assertEquals(listOf("13900005555", "13900006666"), all["赵六"]!!.phones!!.map { it.value })
        assertEquals("上海路2号", all["赵六"]!!.others!!.single().value)
    }

    @Test
    fun textAndExcelFilesAreReadByTheirType() {
        // Three lines: 张三 with a third field, 李四 split by a full-width comma, and 王五 with no
        // number, which is skipped; that leaves 2 records.
        File(app.cacheDir, "a.txt").writeText("张三,13900001111,北京\n李四，13900002222\n王五\n")
        pick("a.txt")
        assertEquals("共识别到2条记录，是否确认导入？", confirm())
        assertEquals("导入完成，添加成功2条，重复0条", imported())

        HSSFWorkbook().apply {
            createSheet().apply {
                // Of the five rows only 赵六 and 周八 have both a name and a phone. Row 0 is the
                // header, row 2 has a value only in the third column, and row 3 has no phone at
                // all.
                createRow(0).apply { createCell(0).setCellValue("姓名"); createCell(1).setCellValue("电话") }
                // The phone is written as a numeric cell, a double, which the reader has to turn
                // back into the plain digits checked at the end.
                createRow(1).apply { createCell(0).setCellValue("赵六"); createCell(1).setCellValue(13900005555.0) }
                createRow(2).apply { createCell(0).setCellValue("空格"); createCell(2).setCellValue("C") }
                createRow(3).apply { createCell(0).setCellValue("孙七") }
                // The name carries spaces and the number is a text cell.
                createRow(4).apply { createCell(0).setCellValue(" 周八 "); createCell(1).setCellValue("13900006666") }
            }
            // Written to the cache directory, where pick opens it.
            File(app.cacheDir, "b.xls").outputStream().use { write(it) }
        }
        pick("b.xls")
        assertEquals("header and rows without a name or phone skipped", "共识别到2条记录，是否确认导入？", confirm())
        assertEquals("导入完成，添加成功2条，重复0条", imported())
        assertEquals("numbers are read without exponent", listOf("13900005555"), customers()["赵六"]!!.phones!!.map { it.value })

        File(app.cacheDir, "c.csv").writeText("钱九,13900009999")
        pick("c.csv")
        // Files gives the csv a MIME type, but the screen rejects it with the unsupported-type
        // toast.
        assertEquals("不支持的文件类型", lastToast())
    }
}
