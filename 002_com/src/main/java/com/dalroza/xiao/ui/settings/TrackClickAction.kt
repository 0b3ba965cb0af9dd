/*
 * Bundles a track row's values, fixed at construction, into a no-argument callable that calls
 * onTrackClick and returns its result.
 */
package com.dalroza.xiao.ui.settings

import com.dalroza.xiao.audio.AudioManager

internal class TrackClickAction(
    private val enabled: Boolean,
    private val model: SettingsViewModel,
    private val track: AudioManager.CampusTrack,
    private val index: Int,
    private val selected: Boolean
) : () -> Any? {
    override fun invoke(): Any? = onTrackClick(enabled, model, track, index, selected)
}
