package com.dalroza.daming.ui.theme

import androidx.compose.ui.text.font.FontFamily

/** The font styles the settings offer; id is what FontPreference stores. */
enum class FontStyleKey(val id: String, val label: String, val family: FontFamily) {
    Serif("serif", "宋体", FontFamily.Serif),
    Sans("sans", "黑体", FontFamily.SansSerif),
    Kai("kai", "楷体", FontFamily.Cursive),
    Mono("mono", "等宽", FontFamily.Monospace),
    System("system", "系统默认", FontFamily.Default);

    companion object {
        fun fromId(id: String?): FontStyleKey = entries.firstOrNull { it.id == id } ?: Serif
    }
}
