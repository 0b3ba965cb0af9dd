/*
 * Maps a list index to the content type of the sort mode at that position.
 */
package com.dalroza.xiao.ui.teacher

internal class SortModeContentType(
    private val contentType: (Any) -> Any?,
    private val items: Array<TeacherSortMode>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
