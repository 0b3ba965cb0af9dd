package com.dalroza.xiao.ui.district

object NullItemLambdaA : (Any?) -> Nothing? {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(p1: Any?) = null
}
