package com.dalroza.xiao.ui.governance

/**
 * A governance entry tile (label, drawable icon, target tab); data class gives value equality and copy.
 */
internal data class Entry(val label: String, val icon: Int, val target: Int)
