/*
 * Brand, accent, background, text and panel colors as top-level constants; Theme.kt uses Primary,
 * the green and orange accents and the light text and background shades in its Material scheme.
 */
package com.dalroza.xiaozhang.ui.theme

import androidx.compose.ui.graphics.Color

// ── 品牌主题 ──
val Primary = Color(0xFF1A237E) // 学校蓝

val PrimaryDark = Color(0xFF0D1442)
val AccentGreen = Color(0xFF4CAF50)
val AccentRed = Color(0xFFF44336)
val AccentOrange = Color(0xFFFF9800)

val BackgroundLight = Color(0xFFFAFAFA)
val BackgroundDark = Color(0xFF121212)
val CardDark = Color(0xFF1E1E1E)

val TextPrimaryLight = Color(0xFF212121)
val TextSecondaryLight = Color(0xFF757575)
val TextPrimaryDark = Color(0xFFFFFFFF)
val TextSecondaryDark = Color(0xFFB0B0B0)

// ── 面板 ──
val PanelInk = Color(0xFF2B2118)
val PanelMuted = Color(0xFF7A6A58)
/**
 * An alias, so it always matches TextPrimaryDark.
 */
val TextOnDark = TextPrimaryDark
