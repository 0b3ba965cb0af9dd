/*
 * Returns the content type computed for the item at a given index.
 */
package com.dalroza.xiao.ui.report

internal class BudgetItemContentType<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType.invoke(items[i])
}
