/*
 * Gathers contacts from pasted text or from a picked plain-text or legacy Excel file, and turns
 * each record into a four-element list of name, phone, remark and tag. Each parser builds its own
 * fresh list and stops with a toast when the list ends up empty. Otherwise the user is asked to
 * confirm, and the list goes to the view model's batchAddContact. Its callback reports added and
 * duplicate counts. A broadcast is sent only when at least one contact was added, and then a
 * summary dialog is shown. File import runs only after the read permissions for the running API
 * level are granted.
 */
package com.torveto.androidclient.ui.addcontactlist.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.permissionx.guolindev.PermissionX
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.base.Const
import com.torveto.androidclient.databinding.ActivityBatchAddContactBinding
import com.torveto.androidclient.utils.FileUtils
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.toastCenter
import com.torveto.androidclient.view.ConfirmDialog
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.WorkbookFactory
import java.math.BigDecimal

class BatchAddContactActivity :
    BaseVmActivity<BatchAddContactViewModel, ActivityBatchAddContactBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BatchAddContactActivity::class.java))
        }
    }

    /**
     * Each click handler reads its input at click time, so the verify button parses whatever the
     * edit text holds at that moment.
     */
    override fun init(savedInstanceState: Bundle?) {
        vb.root.addStatusBarPadding()

        vb.ivImportFile.clickAnim {
            selectFile()
        }

        vb.btnVerify.clickAnim {
            parseInputText(vb.etText.text.toString())
        }

        vb.btnDeleteInput.clickAnim {
            vb.etText.setText("")
        }
    }

    /**
     * 解析输入框里的文本数据
     */
    private fun parseInputText(input: String) {
        // Trimming first means input made only of whitespace or blank lines counts as empty.
        val text = input.trim()
        if (text.isEmpty()) {
            toastCenter("请输入内容")
            return
        }

        // 批量导入解析后的数据，构建成列表
        val contactList = mutableListOf<List<String>>()

        // 将中文分号、逗号转为英文，再按分号和换行拆分成列表
        val records = text
            .replace("；", ";")
            .replace("，", ",")
            .split(";", "\n")

        // Splitting on both separators means "Ann,123;Bob,456\nCy,789" gives three records. A
        // blank piece left by a trailing separator splits into one field and is skipped.
        for (record in records) {
            // Full-width commas were already converted, so only ASCII commas separate fields here.
            val str = record.split(",")
            // 姓名、地址至少填上
            if (str.size >= 2) {
                val name = str[0].trim()
                val phone = str[1].trim()
                // A record needs both a name and a phone, so ",123" or "Ann, " is dropped without
                // any message.
                if (name.isEmpty() || phone.isEmpty()) continue

                // 获取到备注和标签，如果没有设置，就给空
                var remark: String
                var tag: String
                // 四个及以上元素：X,X,X,X
                if (str.size > 3) {
                    remark = str[2].trim()
                    tag = str[3].trim()
                } else {
                    // 如果是 X,X,X 三个元素，第三个元素是电话就作为备注，否则作为标签
                    if (str.size == 3) {
                        val str2 = str[2].trim()
                        // Spaces, hyphens and plus signs are removed before the digit check. So
                        // "Ann,123,+86 138-0000" stores "+86 138-0000" as remark, while
                        // "Ann,123,friend" stores "friend" as tag.
                        if (TextUtils.isDigitsOnly(
                                str2.replace(" ", "")
                                    .replace("-", "").replace("+", ""))) {
                            // 标签是空 (str[2]赋值到remark上)
                            remark = str2
                            tag = ""
                        } else {
                            // 备注是空 (str[2]赋值到tag上)
                            remark = ""
                            tag = str2
                        }
                    } else {
                        // X,X 这种只有两个元素
                        remark = ""
                        tag = ""
                    }
                }
                // 最终将整理好的的数据四个变量放入到list里存储
                contactList.add(listOf(name, phone, remark, tag))
            }
        }
        if (contactList.isEmpty()) {
            toastCenter("没有解析到数据")
            return
        }

        // Logs each parsed record with its four fields joined by slashes.
        lllog("获取到数据")
        contactList.forEach {
            lllog(it.joinToString("/"))
        }

        // 弹窗提示导入
        ConfirmDialog.show(this, "识别成功", "共识别到${contactList.size}条记录，是否确认导入？") {
            // This lambda runs only when the user confirms the dialog, and the import results
            // arrive through the view model callback.
            viewModel.batchAddContact(contactList) { successNum, repeatNum ->
                if (successNum > 0) {
                    // 有成功导入的，发送广播
                    sendBroadcast(Intent(Const.ACTION_ADD_OUTER_CONTACT))
                }
                ConfirmDialog.showConfirm(
                    this,
                    "提示",
                    "导入完成，添加成功${successNum}条，重复${repeatNum}条",
                )
            }
        }
    }

    /**
     * 选择本地文件
     */
    fun selectFile() {
        // On API 33 and above, all three media permissions must be granted for allGranted to be
        // true.
        val permissionList = if (Build.VERSION.SDK_INT >= 33) {
            listOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO",
            )
        } else {
            listOf("android.permission.READ_EXTERNAL_STORAGE")
        }
        // 申请权限
        PermissionX.init(this).permissions(*permissionList.toTypedArray())
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // 已获取读取权限，选择文本或Excel文件，结果返回文件的uri
                    FileUtils.selectFile(this, arrayOf("text/plain", "application/vnd.ms-excel")) {
                        // The picker returns null when nothing is chosen, and in that case nothing
                        // happens.
                        if (it != null) {
                            parsingFile(it)
                        }
                    }
                } else {
                    toastCenter("请到设置中开启读取文件权限")
                }
            }
    }

    /**
     * 解析不同文件类型，将数据加入到contactList
     */
    fun parsingFile(uri: Uri) {
        // The MIME type comes from the content resolver and may be null; a null type falls into
        // the unsupported branch.
        val type = this.contentResolver.getType(uri)
        lllog("获取到的文件类型：$type")
        // 批量导入解析后的数据，构建成列表
        val contactList = mutableListOf<List<String>>()
        when (type) {
            "text/plain" -> {
                // 按行读取，每行按逗号分割，只取前两个元素
                val inputStream = this.contentResolver.openInputStream(uri)
                // The whole file is read into memory as UTF-8. If the stream cannot be opened,
                // allContent is null and the flow ends at the empty-data toast.
                val allContent = inputStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                if (allContent != null) {
                    for (item in allContent.split("\n")) {
                        // 有英文逗号按英文逗号分割，否则按中文逗号分割
                        val fields = if (item.contains(",")) {
                            item.split(",")
                        } else {
                            item.split("，")
                        }
                        if (fields.size >= 2) {
                            val name = fields[0].trim()
                            val phone = fields[1].trim()
                            if (name.isNotEmpty() && phone.isNotEmpty()) {
                                contactList.add(listOf(name, phone, "", ""))
                            }
                        }
                    }
                }
            }
            "application/vnd.ms-excel" -> {
                // use closes the stream once the workbook has been read.
                this.contentResolver.openInputStream(uri).use { inputStream ->
                    val workbook = WorkbookFactory.create(inputStream)

                    // 至少有一个表才行，只取第一张表
                    if (workbook.numberOfSheets > 0) {
                        val sheet = workbook.getSheetAt(0)

                        for (row in sheet) {
                            // count() counts only the cells that are present in the row. A row
                            // with cells in columns 0 and 2 passes this check, but its missing
                            // column 1 reads as empty, so the row is skipped.
                            if (row.count() >= 2) {
                                val name = getCellValue(row.getCell(0)).trim()
                                val phone = getCellValue(row.getCell(1)).trim()
                                // A row whose first cell is exactly 姓名 is skipped the same way as
                                // a blank row.
                                if (name.isEmpty() || phone.isEmpty() || name == "姓名") continue
                                contactList.add(listOf(name, phone, "", ""))
                            }
                        }
                    } else {
                        // Execution continues after this toast, so the empty-list check below
                        // shows a second toast.
                        toastCenter("表内没有数据")
                    }
                }
            }
            else -> {
                // Returning here avoids the empty-data toast below.
                toastCenter("不支持的文件类型")
                return
            }
        }
        if (contactList.isEmpty()) {
            toastCenter("没有解析到数据")
            return
        }
        // 弹窗提示导入
        ConfirmDialog.show(this, "识别成功", "共识别到${contactList.size}条记录，是否确认导入？") {
            viewModel.batchAddContact(contactList) { successNum, repeatNum ->
                if (successNum > 0) {
                    // 有成功导入的，发送广播
                    sendBroadcast(Intent(Const.ACTION_ADD_OUTER_CONTACT))
                }
                ConfirmDialog.showConfirm(
                    this,
                    "提示",
                    "导入完成，添加成功${successNum}条，重复${repeatNum}条",
                )
            }
        }
    }

    /**
     * 表中格式化单元格数据
     */
    private fun getCellValue(cell: Cell?): String {
        // A row may lack a cell in the middle ("A,,C"): getCell gives null, read as empty.
        if (cell == null) return ""
        // A formula cell is read as its last computed result, by that result's type.
        return when (if (cell.cellType == CellType.FORMULA) cell.cachedFormulaResultType else cell.cellType) {
            CellType.STRING -> cell.stringCellValue
            CellType.NUMERIC -> {
                // A date-formatted number becomes the text of Date.toString, not the number
                // itself.
                if (DateUtil.isCellDateFormatted(cell)) {
                    cell.dateCellValue.toString()
                } else {
                    // 用这方式避免数字太长，变成科学计数法
                    BigDecimal(cell.numericCellValue.toString()).toPlainString()
                }
            }
            // Booleans become "true" or "false". Blank and error cells fall through to an empty
            // string.
            CellType.BOOLEAN -> cell.booleanCellValue.toString()
            else -> ""
        }
    }
}
