package com.dalroza.xiao.ui.report

/**
 * Ignores its argument and always returns null, whatever is passed.
 */
internal object LedgerNullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
