/*
 * Looks up the array element at index and returns its content type.
 */
package com.dalroza.xiaozhang.ui.teacher

// region 排序切换
class SortModeItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: Array<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
