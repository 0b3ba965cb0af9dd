package com.dalroza.xiao.ui.studentlife

// Default mapping for lazy list items: every item maps to null.
object ComplaintDeskNullContentType : (Any?) -> Nothing? {
    /**
     * A null content type puts every issue row in one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
