package com.dalroza.xiao.ui.graduate

/**
 * Content type for position index; index must lie within items or this throws.
 */
internal class AdvisedStudentContentType(private val contentType: (item: Any) -> Any?, private val items: List<Any>) : (Int) -> Any? { override operator fun invoke(index: Int) = contentType(items[index]) }
