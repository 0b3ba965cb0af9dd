package com.dalroza.xiao.ui.graduate

/**
 * Key for position index; index must lie within items or the lookup throws.
 */
internal class WaitingStudentKey(private val key: (item: Any) -> Any, private val items: List<Any>) : (Int) -> Any? { override operator fun invoke(index: Int) = key(items[index]) }
