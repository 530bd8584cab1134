/*
 * Maps an index to its item's key by calling key on items[index].
 */
package com.torveto.androidclient.ui.newCall

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
