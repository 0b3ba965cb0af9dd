/*
 * Turns a per-mode key function into a per-index one over the array.
 */
package com.dalroza.xiao.ui.teacher

internal class SortModeKey(
    private val key: (Any) -> Any,
    private val items: Array<TeacherSortMode>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
