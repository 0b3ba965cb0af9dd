package com.dalroza.xiao.ui.studentlife

// Maps a lazy list index to the content type of the item at that index.
class ComplaintDeskItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Same bounds rule as ComplaintDeskItemKey: an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
