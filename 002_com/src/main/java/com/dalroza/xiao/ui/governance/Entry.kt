package com.dalroza.xiao.ui.governance

/**
 * Private to this file; data class gives value equality and copy.
 */
private data class Entry(val label: String, val icon: Int, val target: Int)
