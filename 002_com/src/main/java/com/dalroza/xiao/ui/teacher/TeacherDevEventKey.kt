package com.dalroza.xiao.ui.teacher

internal class TeacherDevEventKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Same lookup as ActiveTrainingKey; the index must lie within items.
     */
    override fun invoke(index: Int): Any =
        key(items[index])
}
