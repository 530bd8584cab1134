/*
 * Pairs a phone number with a RelationModel and derives a display name and avatar from it,
 * depending on the relation's type.
 */
package com.torveto.androidclient.bean

data class SearchContact(val phone: String?, val relation: RelationModel) {
    val name: String get() {
        // Types 0 and 2 read contact and type 1 reads contactInner; an unknown type or a missing
        // contact gives "" for the name and null for the avatar.
        return when (relation.type) {
            0 -> relation.contact?.name ?: ""
            1 -> relation.contactInner?.name ?: ""
            2 -> relation.contact?.name ?: ""
            else -> ""
        }
    }

    val avatar: String? get() {
        return when (relation.type) {
            0 -> relation.contact?.avatarUrl
            1 -> relation.contactInner?.avatarUrl
            2 -> relation.contact?.avatarUrl
            else -> null
        }
    }
}
