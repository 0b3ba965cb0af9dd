package com.dalroza.xiaozhang.ui.studentlife

/**
 * Content-type function that returns null for any item it receives.
 */
internal object ItemsDefaultContentType : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
