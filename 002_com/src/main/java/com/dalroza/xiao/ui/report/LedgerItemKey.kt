/*
 * Returns the key computed for the item at a given index.
 */
package com.dalroza.xiao.ui.report

internal class LedgerItemKey<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(i: Int) = key.invoke(items[i])
}
