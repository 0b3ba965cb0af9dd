/*
 * Applies one fixed light Material color scheme and the shared Typography to whatever content is
 * passed in. The theme takes no dark-mode flag, so colors stay the same whatever the system
 * setting is. Roles not named in the scheme keep the library's light defaults.
 */
package com.dalroza.xiaozhang.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * errorContainer is set here but error is not, so error content takes the default error color
 * while its container uses this pink.
 */
private val FixedColorScheme: ColorScheme = lightColorScheme(
    primary = Primary,
    onPrimary = TextPrimaryDark,
    primaryContainer = Color(0xFFE3E7FF),
    onPrimaryContainer = TextPrimaryLight,
    secondary = AccentGreen,
    onSecondary = TextPrimaryDark,
    secondaryContainer = Color(0xFFDFF3E1),
    onSecondaryContainer = TextPrimaryLight,
    tertiary = AccentOrange,
    onTertiary = TextPrimaryDark,
    background = BackgroundLight,
    onBackground = TextPrimaryLight,
    surface = Color.White,
    onSurface = TextPrimaryLight,
    surfaceVariant = Color(0xFFF1F1F1),
    onSurfaceVariant = TextSecondaryLight,
    outline = TextSecondaryLight,
    outlineVariant = Color(0xFFE0E0E0),
    errorContainer = Color(0xFFFFE0DE),
    onErrorContainer = TextPrimaryLight,
)

@Composable
fun SchoolTycoonTheme(
    content: @Composable () -> Unit,
) {
    // Typography here is the package-level value from Type.kt, because the Material class of that
    // name is not imported in this file.
    MaterialTheme(
        colorScheme = FixedColorScheme,
        typography = Typography,
        content = content,
    )
}
