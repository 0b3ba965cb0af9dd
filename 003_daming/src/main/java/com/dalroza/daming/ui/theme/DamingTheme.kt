/*
 * Sets up a light Material color scheme from MingColors and sets the default text style to the
 * chosen font family in MingColors.TextPrimary. DamingActivity wraps the whole app in it.
 */
package com.dalroza.daming.ui.theme

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle

/** The daming game's theme: MingColors, and the chosen font style for every text. */
@Composable
fun DamingTheme(style: FontStyleKey, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = MingColors.Primary,
            secondary = MingColors.Gold,
            background = MingColors.BgLight,
            surface = MingColors.BgPanel,
            onSurface = MingColors.TextPrimary,
            error = MingColors.Red,
        )
    ) {
        // This overrides the LocalTextStyle that MaterialTheme sets. Material text that reads it
        // gets this family and color, while text given an explicit style keeps its own.
        CompositionLocalProvider(LocalTextStyle provides TextStyle(fontFamily = style.family, color = MingColors.TextPrimary), content = content)
    }
}
