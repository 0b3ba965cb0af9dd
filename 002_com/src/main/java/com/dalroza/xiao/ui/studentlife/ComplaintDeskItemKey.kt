package com.dalroza.xiao.ui.studentlife

// Maps a lazy list index to the key of the item at that index.
class ComplaintDeskItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * index must be within items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
