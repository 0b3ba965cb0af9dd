/*
 * Turns a per-item key function into an index-based lookup over items.
 */
package com.dalroza.xiao.ui.student

internal class ClassManageKey<T>(
    private val items: List<T>,
    private val key: (item: T) -> Any
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
