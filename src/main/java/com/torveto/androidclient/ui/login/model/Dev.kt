package com.torveto.androidclient.ui.login.model

/**
 * Holds one device's id, name, exten value and phone number list.
 */
data class Dev(
    val id: String,
    val name: String,
    val exten: String,
    val phones: List<String>
)
