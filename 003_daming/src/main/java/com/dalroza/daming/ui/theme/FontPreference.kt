/*
 * Holds the chosen font style as Compose state, read at construction from private shared
 * preferences and falling back to the Serif id when nothing is stored; updateStyle changes both.
 */
package com.dalroza.daming.ui.theme

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class FontPreference(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("ui_font_pref", Context.MODE_PRIVATE)

    var style by mutableStateOf(FontStyleKey.fromId(prefs.getString("style", FontStyleKey.Serif.id)))
        private set

    fun updateStyle(next: FontStyleKey) {
        style = next
        // The state is set first so the UI recomposes at once, while apply saves to disk in the
        // background.
        prefs.edit().putString("style", next.id).apply()
    }
}
