package com.torveto.androidclient.utils

/**
 * Default MMKV store id, shared by every KVUtil call that omits filename.
 */
const val KEY_FILE_NAME = "user"
