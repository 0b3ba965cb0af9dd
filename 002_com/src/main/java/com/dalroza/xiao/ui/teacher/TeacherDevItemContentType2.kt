package com.dalroza.xiao.ui.teacher

internal class TeacherDevItemContentType2(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Same as TeacherDevItemContentType; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
