/*
 * Loads images into an ImageView through Glide, from a URL string, a Uri or a drawable resource
 * id. Each full loadImage takes the Glide owner from the first non-null of fragment, activity and
 * context, and falls back to the view itself. It then enables disk caching, applies RequestOptions
 * built from ImageOptions and loads into the view. The private requestOptions converter turns the
 * option flags into placeholders and a chain of transformations. The short overloads at the end
 * only forward to the full ones with a fresh default ImageOptions, and only the URL path adds a
 * timeout and a failure callback.
 */
package com.torveto.androidclient.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.torveto.androidclient.R

/**
 * The owner order matters because Glide ties the request to the chosen owner's lifecycle, so when
 * a fragment is passed it is used even if an activity or context is also given.
 */
fun ImageView.loadImage(
    fragment: Fragment? = null,
    activity: Activity? = null,
    context: Context? = null,
    url: String?,
    onFailed: (() -> Unit)? = null,
    imageOptions: ImageOptions? = getDefaultImageOptions()
) {
    (fragment?.let { Glide.with(it) }
        ?: run {
            activity?.let { Glide.with(it) }
        }
        ?: run {
            context?.let { Glide.with(it) }
        } ?: Glide.with(this))
        .load(url)
        /**
         * 设置连接超时
         */
        .timeout(1000 * 60)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(imageOptions.requestOptions())
        .listener(object : RequestListener<Drawable> {
            // Returning false lets Glide go on to show the error drawable from the options;
            // onFailed runs as well on every failed load and receives none of the error details.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {

                onFailed?.invoke()

                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // False leaves handling to Glide, so the drawable is set into this view as usual.
                return false
            }
        })
        .into(this)
}

/**
 * Uses the same owner choice and caching as the URL variant, but has no timeout and no failure
 * listener.
 */
fun ImageView.loadImage(
    fragment: Fragment? = null,
    activity: Activity? = null,
    context: Context? = null,
    uri: Uri?,
    imageOptions: ImageOptions? = getDefaultImageOptions()
) {
    (fragment?.let { Glide.with(it) }
        ?: run {
            activity?.let { Glide.with(it) }
        }
        ?: run {
            context?.let { Glide.with(it) }
        } ?: Glide.with(this))
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(imageOptions.requestOptions())
        .into(this)
}

/**
 * Same pipeline for a drawable resource id, also without a listener.
 */
fun ImageView.loadImage(
    fragment: Fragment? = null,
    activity: Activity? = null,
    context: Context? = null,
    resource: Int,
    imageOptions: ImageOptions? = getDefaultImageOptions()
) {
    (fragment?.let { Glide.with(it) }
        ?: run {
            activity?.let { Glide.with(it) }
        }
        ?: run {
            context?.let { Glide.with(it) }
        } ?: Glide.with(this))
        .load(resource)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(imageOptions.requestOptions())
        .into(this)
}

/**
 * Builds a new instance on every call, so a caller may change the returned options without
 * affecting other loads; one drawable serves as both placeholder and error image.
 */
fun getDefaultImageOptions(): ImageOptions {
    val options = ImageOptions()
    options.placeholder = R.drawable.image_holder
    options.error = R.drawable.image_holder
    options.centerCrop = true
    return options
}

/**
 * A null receiver yields plain RequestOptions, so passing imageOptions = null drops the
 * placeholder, error image and center crop that the default would give.
 */
private fun ImageOptions?.requestOptions(): RequestOptions {

    val requestOptions = RequestOptions()

    if (this != null) {
        // A placeholder drawable wins over the placeholder resource id, which is used only when no
        // drawable is set.
        val placeholderDrawable = placeholderDrawable
        if (placeholderDrawable != null) {
            requestOptions.placeholder(placeholderDrawable)
        } else {
            requestOptions.placeholder(placeholder)
        }

        requestOptions.error(error)

        // The error image shows when a load fails, while the fallback shows when the model itself
        // is null, as in loadImage(url = null).
        requestOptions.fallback(fallback)

        // Transformations run in the order added, with the circle and rounded corners last. For
        // example, circleCrop together with the default centerCrop crops to the view first.
        val transformations = mutableListOf<Transformation<Bitmap>>( )

        if (centerCrop) {
            transformations.add(CenterCrop())
        }

        if (centerInside) {
            transformations.add(CenterInside())
        }

        if (fitCenter) {
            transformations.add(FitCenter())
        }

        if (circleCrop) {
            transformations.add(CircleCrop())
        }

        if (cornersRadius > 0) {
            transformations.add(RoundedCorners(cornersRadius))
        }

        requestOptions.transform(*transformations.toTypedArray())

        // Pins the decoded size, so a size of 200 by 100 loads a 200x100 bitmap whatever the
        // view's bounds.
        size?.let {
            requestOptions.override(it.width, it.height)
        }

        // This check comes after size, so autoFit wins: with size 200x100 and autoFit true, the
        // second override replaces the first and the image loads at its original dimensions.
        if (autoFit) {
            requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
    }

    return requestOptions
}

/**
 * The shorthand overloads from here on leave unnamed owners null and always pass
 * getDefaultImageOptions(), so when no owner is given at all the view itself becomes the Glide
 * owner.
 */
fun ImageView.loadImage(resource: Int) =
    loadImage(resource = resource, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(uri: Uri?) =
    loadImage(uri = uri, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, resource: Int) =
    loadImage(fragment, resource = resource, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, resource: Int) =
    loadImage(fragment, activity, resource = resource, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, context: Context?, resource: Int) =
    loadImage(fragment, activity, context, resource = resource, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, context: Context?, uri: Uri?) =
    loadImage(fragment, activity, context, uri = uri, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, context: Context?, url: String?) =
    loadImage(fragment, activity, context, url, imageOptions = getDefaultImageOptions())

/**
 * The only shorthand that forwards a failure callback; it still gets the default placeholder and
 * error images.
 */
fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, context: Context?, url: String?, onFailed: (() -> Unit)?) =
    loadImage(fragment, activity, context, url, onFailed, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, uri: Uri?) =
    loadImage(fragment, activity, uri = uri, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, activity: Activity?, url: String?) =
    loadImage(fragment, activity, url = url, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, uri: Uri?) =
    loadImage(fragment, uri = uri, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(fragment: Fragment?, url: String?) =
    loadImage(fragment, url = url, imageOptions = getDefaultImageOptions())

fun ImageView.loadImage(url: String?) =
    loadImage(url = url, imageOptions = getDefaultImageOptions())
