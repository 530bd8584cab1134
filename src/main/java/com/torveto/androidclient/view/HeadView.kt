/*
 * Shows an avatar, either as an image or as one text character. setHeadImage picks the first
 * usable source in this order: a drawable resource, a Uri, a URL, the first character of a Chinese
 * name, then a default drawable. A failed URL load calls setHeadImage again without the URL, so
 * the view falls back down the same chain.
 */
package com.torveto.androidclient.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.torveto.androidclient.R
import com.torveto.androidclient.databinding.ViewHeadBinding
import com.torveto.androidclient.utils.ImageOptions
import com.torveto.androidclient.utils.PinyinUtils
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.loadImage

class HeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(
        context, attrs
    ) {

    val vb: ViewHeadBinding

    init {
        // Passing this as the parent attaches the inflated layout directly to this
        // ConstraintLayout.
        vb = ViewHeadBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    fun setHeadImage(
        resource: Int = 0,
        url: String? = null,
        uri: Uri? = null,
        name: String? = null,
        circle: Boolean = false
    ) {
        if (circle) {
            vb.mc.radius = 999f
        }
        lllog("设置头像：url=$url, uri=$uri,name=$name")
        // Clears the previous image first, so a reused view does not show the old avatar while a
        // new one loads.
        vb.ivHeadHead.setImageResource(0)
        if (resource != 0) {
            vb.ivHeadHead.visibility = View.VISIBLE
            vb.tvHeadName.visibility = View.GONE
            vb.ivHeadHead.setImageResource(resource)
        } else if (uri != null) {
            vb.ivHeadHead.loadImage(uri = uri, imageOptions = ImageOptions().apply {
                placeholder = R.drawable.head_default
            })
            vb.ivHeadHead.visibility = View.VISIBLE
            vb.tvHeadName.visibility = View.GONE
        } else if (!url.isNullOrEmpty()) {
            // This branch runs only when resource is 0 and uri is null, so the retry on failure
            // drops to the name or default branch. For example, name "Alice" with a broken URL
            // ends on head_default.
            vb.ivHeadHead.loadImage(url = url, imageOptions = ImageOptions().apply {
                placeholder = R.drawable.head_default
            }, onFailed = {
                setHeadImage(resource = resource, uri = uri, name = name, circle = circle)
            })
            vb.ivHeadHead.visibility = View.VISIBLE
            vb.tvHeadName.visibility = View.GONE
        } else if (!name.isNullOrEmpty() && PinyinUtils.isChineseChar(name.first())) {
            vb.ivHeadHead.visibility = View.GONE
            vb.tvHeadName.visibility = View.VISIBLE
            vb.tvHeadName.text = name.first().toString()
        } else {
            vb.ivHeadHead.visibility = View.VISIBLE
            vb.tvHeadName.visibility = View.GONE
            vb.ivHeadHead.setImageResource(R.drawable.head_default)
        }
    }
}
