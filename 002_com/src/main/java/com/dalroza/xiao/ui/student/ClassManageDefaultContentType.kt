package com.dalroza.xiao.ui.student

@Suppress("unused", "UNUSED_PARAMETER")
internal object ClassManageDefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Always returns null and ignores the item, so no item gets a content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
