/*
 * A (Float) -> Unit that passes each volume straight to setBgmVolume.
 */
package com.dalroza.xiao.ui.settings

internal class BgmVolumeChange(private val viewModel: SettingsViewModel) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        viewModel.setBgmVolume(volume)
    }
}
