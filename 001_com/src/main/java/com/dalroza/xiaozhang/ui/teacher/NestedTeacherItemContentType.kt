/*
 * Turns an item-based content-type lambda into an index-based one by looking up items[index]
 * first.
 */
package com.dalroza.xiaozhang.ui.teacher

// region 教师列表 (Card 渲染)
class NestedTeacherItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
