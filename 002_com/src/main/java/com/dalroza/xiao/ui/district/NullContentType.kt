/*
 * Content-type function that gives null for every item, whatever its value.
 */
package com.dalroza.xiao.ui.district

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
