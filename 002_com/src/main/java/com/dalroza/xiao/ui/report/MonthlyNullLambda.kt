package com.dalroza.xiao.ui.report

/**
 * Gives null for every argument; nothing from the argument is used.
 */
internal object MonthlyNullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
