/*
 * A (Float) -> Unit that passes each volume straight to setSfxVolume.
 */
package com.dalroza.xiao.ui.settings

internal class SfxVolumeChange(private val viewModel: SettingsViewModel) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        viewModel.setSfxVolume(volume)
    }
}
