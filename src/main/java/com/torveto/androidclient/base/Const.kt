/*
 * Holds shared string keys and action names for contact screens.
 */
package com.torveto.androidclient.base

object Const {

    // 通讯录
    const val KEY_CONTACT = "contact"
    const val ACTION_ADD_OUTER_CONTACT = "action_add_outer_contact"



}
