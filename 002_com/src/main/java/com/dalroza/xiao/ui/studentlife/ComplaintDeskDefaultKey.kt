package com.dalroza.xiao.ui.studentlife

// Default mapping for lazy list items: every item maps to null.
object ComplaintDeskDefaultKey : (Any?) -> Nothing? {
    /**
     * A null key makes the lazy list fall back to index-based keys.
     */
    override fun invoke(item: Any?): Nothing? = null
}
