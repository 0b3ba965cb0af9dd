/*
 * Plays a looping background track through MediaPlayer and a tap effect through a two-stream
 * SoundPool, both read from copies of the assets in the cache directory. If either sound fails to
 * set up, music stays null or the tap id stays 0, and every later call for that sound does
 * nothing.
 */
package com.dalroza.daming.v3.logic

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import java.io.File

/** The game's music (looping) and its sound effect, each at its own volume. */
class V3Audio(context: Context) {
    private val cache = context.cacheDir
    private val assets = context.assets

    /** The asset as a file (copied once), since players read files by path. */
    private fun file(name: String): String {
        // The asset is copied only when no file of that name exists yet, so later launches reuse
        // the cached file.
        val out = File(cache, name)
        if (!out.exists()) assets.open("game/assets/audio/$name").use { input -> out.outputStream().use { input.copyTo(it) } }
        return out.path
    }

    internal val music: MediaPlayer? = try {
        MediaPlayer().apply {
            setDataSource(file("v3_bgm.wav"))
            isLooping = true
            prepare()
        }
    } catch (e: Exception) {
        null
    }
    private val sounds = SoundPool.Builder().setMaxStreams(2)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build()
    private val tap = try {
        sounds.load(file("v3_tap.wav"), 1)
    } catch (e: Exception) {
        0
    }
    internal var sfxVolume = 1f
        private set

    fun setVolumes(bgm: Float, sfx: Float) {
        music?.setVolume(bgm, bgm)
        sfxVolume = sfx
    }

    fun playTap() {
        // Skipped when the load failed or the effect volume is 0. Otherwise it plays once at
        // normal rate.
        if (tap != 0 && sfxVolume > 0f) sounds.play(tap, sfxVolume, sfxVolume, 1, 0, 1f)
    }

    fun resume() {
        if (music?.isPlaying == false) music.start()
    }

    fun pause() {
        if (music?.isPlaying == true) music.pause()
    }
}
