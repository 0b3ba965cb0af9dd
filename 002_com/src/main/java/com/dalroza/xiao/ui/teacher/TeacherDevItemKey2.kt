package com.dalroza.xiao.ui.teacher

internal class TeacherDevItemKey2(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Same lookup as TeacherDevItemKey; the index must lie within items.
     */
    override fun invoke(index: Int): Any =
        key(items[index])
}
