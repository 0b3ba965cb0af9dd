/*
 * A function that returns null for any item given.
 */
package com.dalroza.xiao.ui.graduate

internal class NullContentType : (Any) -> Nothing? { override operator fun invoke(item: Any) = null }
