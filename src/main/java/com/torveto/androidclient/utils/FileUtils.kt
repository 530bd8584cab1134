/*
 * Android file helpers that read a Uri's display name and byte size, open the system document
 * picker for one or several files, write an image into shared storage, and work out extensions and
 * MIME types from paths. The Uri helpers get their Context from TorveToApp.context, while the
 * picker and save methods take a Context or activity from the caller. Each picker method gets a
 * launcher from register and launches the intent straight away. The mimeType properties rely on
 * the String extension property.
 */
package com.torveto.androidclient.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.contentValuesOf
import androidx.documentfile.provider.DocumentFile

import com.blankj.utilcode.util.UriUtils
import com.torveto.androidclient.app.TorveToApp

import java.io.File
import java.io.InputStream
import java.net.URLEncoder

object FileUtils {

    /**
     * 获取文件名
     */
    fun Uri.displayName(): String? {
        if (scheme == "file") {
            return lastPathSegment
        }
        val context = TorveToApp.context
        return getColumnValue(
            contentResolver = context.contentResolver,
            columnName = OpenableColumns.DISPLAY_NAME
        )
    }

    /**
     * Asks only for the one column and reads it from the first row as a string. A null cursor or
     * an empty result gives null, and use closes the cursor.
     */
    private fun Uri.getColumnValue(contentResolver: ContentResolver, columnName: String): String? {
        val cursor = contentResolver.query(this, arrayOf(columnName), null, null, null)
        return cursor?.use { if (it.moveToFirst()) it.getString(0) else null }
    }

    /**
     * 获取文件大小（单位：byte）
     */
    fun getFileSize(fileUri: Uri?): Long {
        // A null Uri has size 0.
        val uri = fileUri ?: return 0L
        var length: Long = 0L
        val context = TorveToApp.context
        // For a document Uri the size comes from DocumentFile, and if fromSingleUri gives null the
        // method returns 0.
        if (DocumentFile.isDocumentUri(context, uri)) {
            val documentFile = DocumentFile.fromSingleUri(context, uri)
            length = documentFile?.length() ?: return length
        } else {
            // When the resolver reports no MIME type, the Uri is turned into a File and the size
            // is that file's length.
            if (context.contentResolver.getType(uri) == null) {
                return UriUtils.uri2File(uri).length()
            }
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            // No size column or no row leaves the size 0.
            cursor?.use {
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex >= 0 && cursor.moveToFirst()) {
                    length = cursor.getLong(sizeIndex)
                }
            }
        }
        return length
    }

    fun selectFile(
        activity: ComponentActivity,
        mimeTypes: Array<String> = arrayOf("*/*"),
        onResult: (uri: Uri?) -> Unit
    ) {
        // The callback gets the picked Uri, or null when the result is not RESULT_OK or carries no
        // Intent.
        val launcher = activity.register(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                onResult(data.data)
            } else {
                onResult(null)
            }
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            .setType("*/*")
        launcher.launch(intent)
    }

    fun saveImageToAlbum(
        imageFile: File?,
        context: Context,
        directory: String = Environment.DIRECTORY_DCIM,
    ) {
        // A null file returns without doing anything, and the stream is closed once the copy
        // finishes.
        val file = imageFile ?: return
        file.inputStream().use { inputStream ->
            inputStream.saveImageToAlbum(
                context,
                file.name,
                directory,
            )
        }
    }

    fun InputStream?.saveImageToAlbum(
        context: Context,
        fileName: String,
        directory: String = Environment.DIRECTORY_DCIM,
    ) {
        // A null stream throws before any storage is touched.
        val inputStream = this ?: throw IllegalArgumentException("文件不存在")

        // On API 29 and above the row is inserted with IS_PENDING set to 1, so other apps cannot
        // see it while the bytes are being copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = contentValuesOf(
                MediaStore.MediaColumns.RELATIVE_PATH to directory,
                MediaStore.MediaColumns.DISPLAY_NAME to fileName,
                MediaStore.MediaColumns.IS_PENDING to 1
            )
            val insertUri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            ) ?: throw IllegalArgumentException("插入异常")
            context.contentResolver.openOutputStream(insertUri)?.use { outputStream ->
                inputStream.copyTo(outputStream)
                // Clearing the values means the update changes only IS_PENDING, and setting it to
                // 0 makes the image visible.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(insertUri, contentValues, null, null)
            }
        } else {
            // Below API 29 the file is written straight into the public directory.
            val publicExternalStorageDir = Environment.getExternalStoragePublicDirectory(directory)
            var finalFile = File(publicExternalStorageDir, fileName)
            var fileIndex = 0
            // Append "(n)" before the extension until the name is free
            while (finalFile.exists()) {
                // Example: if photo.jpg exists, the loop tries photo(1).jpg, then photo(2).jpg,
                // and so on until a name is free.
                fileIndex++
                finalFile = File(
                    publicExternalStorageDir, "${fileName.substringBeforeLast(".")}($fileIndex).${
                        fileName.substringAfterLast(".")
                    }"
                )
            }
            finalFile.outputStream().use { output ->
                val length = inputStream.copyTo(output)
                // A copy that wrote bytes is handed to the media scanner so galleries list it. An
                // empty copy throws, and the created file is left in place.
                if (length > 0) {
                    MediaScannerConnection.scanFile(
                        context, arrayOf(finalFile.absolutePath), null, null
                    )
                } else {
                    throw IllegalArgumentException("保存失败！length = 0")
                }
            }
        }
    }

    /**
     * 选择文件
     */
    fun ComponentActivity.selectFiles(
        mimeTypes: Array<String> = arrayOf("*/*"),
        onResult: (uri: List<Uri>) -> Unit
    ) {
        // A single Uri in data.data takes precedence. Otherwise every clipData item is collected.
        // Cancellation and a result with neither field both give an empty list.
        val launcher = register(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                // 多选文件处理
                data.data?.let { uri ->
                    // 单个文件
                    onResult(listOf(uri))
                } ?: run {
                    // 多个文件
                    data.clipData?.let { clipData ->
                        if (clipData.itemCount > 0) {
                            val uriList: MutableList<Uri> = mutableListOf()
                            repeat(clipData.itemCount) { index ->
                                uriList.add(clipData.getItemAt(index).uri)
                            }
                            onResult(uriList)
                        } else {
                            onResult(emptyList())
                        }
                    } ?: run {
                        onResult(emptyList())
                    }
                }
            } else {
                onResult(emptyList())
            }
        }
        // Unlike selectFile, this intent allows picking several documents.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .setType("*/*")
        launcher.launch(intent)
    }

    /**
     * 获取文件后缀
     */
    val File?.extension: String
        get() {
            // A null file gives a null path, which the String extension turns into "".
            return this?.absolutePath.extension
        }

    /**
     * 获取文件后缀
     */
    val String?.extension: String
        get() {
            // Spaces are removed and the path is URL-encoded before it is passed to MimeTypeMap.
            val path = this ?: return ""
            val encodePath = URLEncoder.encode(path.replace(" ", ""), "UTF-8")
            val suffix: String? = MimeTypeMap.getFileExtensionFromUrl(encodePath)

            // If MimeTypeMap finds no suffix, the text after the last dot of the encoded path is
            // used. With no dot at all, that is the whole encoded string.
            return if (!suffix.isNullOrBlank()) {
                suffix
            } else {
                encodePath.substringAfterLast(".")
            }
        }

    /**
     * 获取文件 mimeType
     */
    fun getMimeType(mimeFile: File?): String {
            val file = mimeFile ?: return "*/*"
            return file.absolutePath.mimeType
        }

    /**
     * 获取文件 mimeType
     */
    val String?.mimeType: String
        get() {
            val suffix = extension
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix) ?: "*/*"
        }
}
