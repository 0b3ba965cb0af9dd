package com.dalroza.xiao.ui.graduate

/**
 * Returns null for every item, so rows fall back to position-based keys.
 */
internal class NullKey : (Any) -> Nothing? { override operator fun invoke(item: Any) = null }
