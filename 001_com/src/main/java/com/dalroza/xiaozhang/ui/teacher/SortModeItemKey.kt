/*
 * Returns the key lambda's result for the array element at index.
 */
package com.dalroza.xiaozhang.ui.teacher

// region 排序切换
class SortModeItemKey(
    private val key: (item: Any?) -> Any,
    private val items: Array<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
