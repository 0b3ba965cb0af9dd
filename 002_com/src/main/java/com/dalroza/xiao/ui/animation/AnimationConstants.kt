package com.dalroza.xiao.ui.animation

object AnimationConstants {
    /** Tab and screen transitions, in milliseconds. */
    const val defaultDuration: Int = 300
}
