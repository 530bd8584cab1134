/*
 * Shows an image either from a drawable resource or from any other data loaded asynchronously with
 * Coil. When id is set it wins over src; if the chosen value is an Int it is drawn synchronously
 * through painterResource. Anything else, including null, goes to AsyncImage, which gets its own
 * logging, disk-caching loader and reports state changes through the optional callbacks.
 */
package com.torveto.androidclient.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.util.DebugLogger
import com.torveto.androidclient.R

@Composable
fun DImage(
    modifier: Modifier = Modifier,
    src: Any? = null,
    @DrawableRes id: Int? = null,
    placeHolder: Painter? = null,
    error: Painter? = null,
    @DrawableRes preview: Int? = null,
    contentScale: ContentScale = ContentScale.Crop,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
) {
    // Because id is checked first, a src that is itself an Int also takes the resource path: id =
    // null with src = R.drawable.x renders that drawable locally.
    val data: Any? = id ?: src
    if (data is Int) {
        Image(
            painter = painterResource(id = data),
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale
        )
    } else {
        val context = LocalContext.current
        // The loader is built again on each composition that reaches this branch, so no loader
        // instance is shared between images.
        val imageLoader = ImageLoader.Builder(context).apply {
            logger(DebugLogger())

            // 设置磁盘缓存
            diskCachePolicy(CachePolicy.ENABLED)
        }.build()
        val request = ImageRequest.Builder(LocalContext.current).data(data).build()
        AsyncImage(
            model = request,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = modifier,
            placeholder = if (LocalInspectionMode.current) {
                painterResource(id = preview ?: R.drawable.ic_launcher_background)
            } else {
                placeHolder
            },
            error = error,
            fallback = null,
            onLoading = onLoading,
            onSuccess = onSuccess,
            onError = onError,
            contentScale = contentScale
        )
    }
}
