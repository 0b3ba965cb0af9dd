package com.dalroza.xiao.ui.district

object NullItemLambdaC : (Any?) -> Nothing? {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(p1: Any?) = null
}
