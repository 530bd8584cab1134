/*
 * Sealed type for phone list entries; its one variant describes a call.
 */
package com.torveto.androidclient.bean.phone

import androidx.annotation.DrawableRes

sealed class PhoneItem {

    /**
     * logoImage and callImage take drawable resource ids.
     */
    data class InitItem(
        @DrawableRes val logoImage: Int,
        val callType: Int,
        val name: String,
        val info: String,
        val time: String,
        @DrawableRes val callImage: Int
    ) : PhoneItem()

}
