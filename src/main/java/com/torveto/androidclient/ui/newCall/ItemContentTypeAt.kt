/*
 * Maps an index to its item's content type by calling contentType on items[index].
 */
package com.torveto.androidclient.ui.newCall

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
