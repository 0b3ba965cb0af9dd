/*
 * Builds the Material Typography that SchoolTycoonTheme installs, giving all nine headline, body
 * and label styles the same platform sans-serif family. Display and title styles are not set and
 * keep Material's defaults.
 */
package com.dalroza.xiaozhang.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Changing this one value changes the font of all nine styles below.
 */
val GameFontFamily = FontFamily.SansSerif

/**
 * Each group steps down in size, and line height sits 4 to 8 sp above font size; for example,
 * bodyMedium is 14 sp on a 20 sp line. Headlines are bold or semibold, body text is normal and
 * labels are medium weight.
 */
val Typography = Typography(
    headlineLarge = TextStyle(
        fontSize = 28.sp, fontWeight = FontWeight.Bold,
        fontFamily = GameFontFamily, lineHeight = 36.sp,
    ),
    headlineMedium = TextStyle(
        fontSize = 22.sp, fontWeight = FontWeight.Bold,
        fontFamily = GameFontFamily, lineHeight = 28.sp,
    ),
    headlineSmall = TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
        fontFamily = GameFontFamily, lineHeight = 24.sp,
    ),
    bodyLarge = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal,
        fontFamily = GameFontFamily, lineHeight = 24.sp,
    ),
    bodyMedium = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal,
        fontFamily = GameFontFamily, lineHeight = 20.sp,
    ),
    bodySmall = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal,
        fontFamily = GameFontFamily, lineHeight = 16.sp,
    ),
    labelLarge = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium,
        fontFamily = GameFontFamily, lineHeight = 20.sp,
    ),
    labelMedium = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Medium,
        fontFamily = GameFontFamily, lineHeight = 16.sp,
    ),
    labelSmall = TextStyle(
        fontSize = 10.sp, fontWeight = FontWeight.Medium,
        fontFamily = GameFontFamily, lineHeight = 14.sp,
    ),
)
