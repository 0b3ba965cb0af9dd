/*
 * Gives every item the same null content type, whatever its value.
 */
package com.dalroza.xiao.ui.teacher

internal object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(
        item: Any?,
    ): Nothing? = null
}
