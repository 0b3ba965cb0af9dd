package com.dalroza.xiao.ui.teacher

internal class TeacherDevEventContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Same as ActiveTrainingContentType; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
