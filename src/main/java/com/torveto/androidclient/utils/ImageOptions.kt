/*
 * A mutable set of image-loading settings that a caller fills in before loading. Every field
 * starts at 0, null or false, and this class applies none of them itself.
 */
package com.torveto.androidclient.utils

import android.graphics.drawable.Drawable
import android.util.Size

/** Glide request settings for loadImage; see requestOptions() in ImageView.kt for how each is applied. */
class ImageOptions {
    var placeholder: Int = 0
    var placeholderDrawable: Drawable? = null
    var error: Int = 0
    var fallback: Int = 0
    var circleCrop = false
    var centerCrop = false
    var centerInside = false
    var fitCenter = false
    var cornersRadius: Int = 0
    var size: Size? = null
    var autoFit = false
}
