package com.dalroza.xiaozhang.ui.conference

/**
 * Turns an item-to-key function into an index-to-key lookup over this list.
 */
fun List<Any?>.ConferenceScreenItemKey(
    key: (item: Any?) -> Any?,
) = { index: Int -> key(this[index]) }
