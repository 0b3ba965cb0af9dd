package com.dalroza.xiaozhang.ui.conference

/**
 * A default key function that returns null for every item it receives.
 */
val ConferenceScreenItemsDefaultKey: (item: Any?) -> Any? = { null }
