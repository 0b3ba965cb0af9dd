/*
 * Content-type function that ignores its item and always returns null.
 */
package com.dalroza.xiao.ui.report

internal object BudgetNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
