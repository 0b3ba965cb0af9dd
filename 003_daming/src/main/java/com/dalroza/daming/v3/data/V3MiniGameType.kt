/*
 * Serializable set of six mini-game kinds, each carrying a display label.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

@Serializable
enum class V3MiniGameType(val label: String) {
    Poetry("诗会对句"),
    Accounting("账局核算"),
    Waterworks("治水决策"),
    Formation("军阵推演"),
    Medicine("医药辨症"),
    Etiquette("礼法公议")
}
