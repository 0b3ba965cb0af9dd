/*
 * Fixed palette shared by the UI: warm background shades, three text tones from dark to muted,
 * gold and green accents each with a darker pair, status and border colours, and four colours
 * named Silver, Grain, Cloth and Fame.
 */
package com.dalroza.daming.ui.theme

import androidx.compose.ui.graphics.Color

object MingColors {
    /**
     * Each value is a 32-bit ARGB literal whose leading FF makes it fully opaque.
     */
    val BgLight = Color(0xFFFAF5E8)
    val BgWhite = Color(0xFFFFFDF7)
    val BgPanel = Color(0xFFF8F3E6)

    val TextPrimary = Color(0xFF2D261C)
    val TextSecondary = Color(0xFF554E41)
    val TextMuted = Color(0xFF827A6C)

    val Gold = Color(0xFFC39B3C)
    val GoldDark = Color(0xFFAA8228)
    val Primary = Color(0xFF2D8C64)
    val PrimaryDark = Color(0xFF207652)

    val Red = Color(0xFFDC503C)
    val Green = Color(0xFF4CAF50)
    val Border = Color(0xFFDAD2BE)
    val BorderGold = Color(0xFFC3A555)

    val Silver = Color(0xFF465578)
    val Grain = Color(0xFFA07D14)
    val Cloth = Color(0xFF2D6EAA)
    val Fame = Color(0xFFB9780F)
}
