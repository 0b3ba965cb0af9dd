package com.dalroza.xiao.ui.student

@Suppress("unused", "UNUSED_PARAMETER")
internal object ClassManageDefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Always returns null and ignores the index, so no item gets a content type.
     */
    override fun invoke(index: Any?): Nothing? = null
}
