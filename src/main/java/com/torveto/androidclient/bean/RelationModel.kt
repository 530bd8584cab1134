/*
 * Pairs an optional ContactInner or Contact with a type that defaults to -1.
 */
package com.torveto.androidclient.bean

data class RelationModel(
    val contactInner: ContactInner? = null,
    val contact: Contact? = null,
    val type: Int = -1,
)
