/*
 * Turns a per-item content-type function into an index-based lookup over items.
 */
package com.dalroza.xiao.ui.student

@Suppress("unused")
internal class ClassManageContentType<T>(
    private val items: List<T>,
    private val contentType: (item: T) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
