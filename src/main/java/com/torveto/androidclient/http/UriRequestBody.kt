/*
 * Streams the content behind a content URI as an HTTP request body, reporting the bytes written so
 * far against the total after each chunk.
 */
package com.torveto.androidclient.http

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.torveto.androidclient.utils.FileUtils
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class UriRequestBody(
        context: Context,
        private val uri: Uri,
        private val mediaType: MediaType?,
        private val progressListener: (bytesRead: Long, contentLength: Long) -> Unit
) : RequestBody() {

    private val contentResolver: ContentResolver = context.contentResolver

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long {
        return FileUtils.getFileSize(uri)
    }

    override fun writeTo(sink: BufferedSink) {
        // Each write reopens the stream and counts from zero; e.g. chunks of 8192, 8192 and 3616
        // bytes report 8192, 16384 and 20000 against the same total.
        contentLength().also { total ->
            var lengthBytesRead = 0L
            contentResolver.openInputStream(uri)?.use { inputStream ->
                val buffer = ByteArray(8192)
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    sink.write(buffer, 0, read)
                    lengthBytesRead += read
                    progressListener.invoke(lengthBytesRead, total)
                }
            } ?: throw IOException("Unable to open InputStream for URI: $uri")
        }
    }
}
