/*
 * Maps a list index to the key of the item at that index.
 */
package com.dalroza.xiao.ui.district

class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
