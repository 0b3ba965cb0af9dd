/*
 * Plays looping background music and short sound effects, with volume, on/off and the campus track
 * read from settings. Two collectors copy settings into fields; every music change, like playBgm,
 * ends in refreshBgm, which compares the wanted resource with playingResId and starts, swaps,
 * stops or just re-volumes the player. Effects create the SoundPool and load each sample on first
 * use. The setters only write settings, so changes reach playback through the collectors; release
 * frees both players and later calls create them again.
 */
package com.dalroza.xiao.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.util.Log
import com.dalroza.xiao.R
import com.dalroza.xiao.data.pref.SettingsDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 音频：背景音乐用 MediaPlayer 循环播放，音效用 SoundPool；音量与开关取自设置。
 */
@Singleton
class AudioManager @Inject constructor(
    private val context: Context,
    private val settingsDataStore: SettingsDataStore
) {
    /** 校园背景音乐（设置页可选）。 */
    enum class CampusTrack(val displayName: String, val resId: Int) {
        CAMPUS("校园日常", R.raw.v2_bgm_campus),
        ACADEMIC("书香学府", R.raw.v2_bgm_academic),
        MORNING("清晨时光", R.raw.v2_bgm_morning),
        RELAX("悠闲午后", R.raw.v2_bgm_relax),
        STORY("往事如歌", R.raw.v2_bgm_story)
    }

    enum class Bgm { MENU, CAMPUS, CRISIS }

    /**
     * Main.immediate keeps all field and player access on the main thread; SupervisorJob stops a
     * failure in one collector from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * These defaults apply until the first settings values arrive.
     */
    private var musicEnabled = true
    private var soundEnabled = true
    private var bgmVolume = 0.6f
    private var sfxVolume = 0.8f
    var campusTrack: CampusTrack = CampusTrack.CAMPUS
        private set
    var currentBgm: Bgm? = null
        private set
    /**
     * Zero means no track is loaded.
     */
    var playingResId = 0
        private set
    private var player: MediaPlayer? = null
    private var soundPool: SoundPool? = null
    /**
     * Maps a raw resource id to its SoundPool sample id; 0 records a load that threw.
     */
    private val soundIds = HashMap<Int, Int>()

    init {
        scope.launch {
            combine(settingsDataStore.musicEnabled, settingsDataStore.bgmVolume, settingsDataStore.campusTrack) { on, vol, track -> Triple(on, vol, track) }
                .collect { (on, vol, track) ->
                    musicEnabled = on
                    bgmVolume = vol
                    // An unknown stored name falls back to CAMPUS.
                    campusTrack = CampusTrack.entries.firstOrNull { it.name == track } ?: CampusTrack.CAMPUS
                    refreshBgm()
                }
        }
        scope.launch {
            // Effect settings are only stored; they take effect at the next playSfx.
            combine(settingsDataStore.soundEnabled, settingsDataStore.sfxVolume) { on, vol -> on to vol }
                .collect { (on, vol) ->
                    soundEnabled = on
                    sfxVolume = vol
                }
        }
    }

    fun playBgm(bgm: Bgm) {
        currentBgm = bgm
        refreshBgm()
    }

    fun pauseBgm() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun resumeBgm() {
        // Music that was turned off stays silent; otherwise a paused player restarts where it
        // stopped.
        if (musicEnabled) player?.takeIf { !it.isPlaying }?.start()
    }

    fun setMusicEnabled(enabled: Boolean) = scope.launch { settingsDataStore.setMusicEnabled(enabled) }
    fun setSoundEnabled(enabled: Boolean) = scope.launch { settingsDataStore.setSoundEnabled(enabled) }
    fun setBgmVolume(volume: Float) = scope.launch { settingsDataStore.setBgmVolume(volume) }
    fun setSfxVolume(volume: Float) = scope.launch { settingsDataStore.setSfxVolume(volume) }
    fun selectCampusTrack(track: CampusTrack) = scope.launch { settingsDataStore.setCampusTrack(track.name) }

    /**
     * Before any playBgm the result is 0, which refreshBgm treats as stop.
     */
    private fun bgmResId(): Int = when (currentBgm) {
        Bgm.MENU -> R.raw.v2_bgm_menu
        Bgm.CAMPUS -> campusTrack.resId
        Bgm.CRISIS -> R.raw.v2_bgm_crisis
        null -> 0
    }

    /** 播放应有的曲目：曲目变了就换，关闭音乐或没有曲目时停止。 */
    private fun refreshBgm() {
        val resId = if (musicEnabled) bgmResId() else 0
        if (resId == 0) {
            player?.release()
            player = null
            playingResId = 0
            return
        }
        // Switching from MENU to CRISIS changes resId and swaps the player, while a volume change
        // keeps the same one. A failed create leaves player null, so the next refresh retries even
        // with the same resId.
        if (resId != playingResId || player == null) {
            player?.release()
            player = runCatching { MediaPlayer.create(context, resId) }
                .onFailure { Log.w(TAG, "bgm $resId unavailable", it) }.getOrNull()
                ?.apply { isLooping = true; start() }
            playingResId = resId
        }
        player?.setVolume(bgmVolume, bgmVolume)
    }

    private fun playSfx(resId: Int) {
        // Muted or zero-volume effects return before any SoundPool is built.
        if (!soundEnabled || sfxVolume <= 0f) return
        val pool = soundPool ?: SoundPool.Builder().setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build()
            .also { soundPool = it }
        // Each resource is loaded once and cached; a load that threw is cached as 0 and then never
        // played.
        val id = soundIds.getOrPut(resId) { runCatching { pool.load(context, resId, 1) }.getOrDefault(0) }
        if (id != 0) pool.play(id, sfxVolume, sfxVolume, 1, 0, 1f)
    }

    fun playClick() = playSfx(R.raw.v2_ui_click)
    fun playConfirm() = playSfx(R.raw.v2_ui_confirm)
    fun playCancel() = playSfx(R.raw.v2_ui_cancel)
    fun playEventPositive() = playSfx(R.raw.v2_event_positive)
    fun playEventNegative() = playSfx(R.raw.v2_event_negative)
    fun playConstructionDone() = playSfx(R.raw.v2_construction_done)
    /**
     * Hiring reuses the confirm sound.
     */
    fun playTeacherHire() = playSfx(R.raw.v2_ui_confirm)
    fun playMoneyEarn() = playSfx(R.raw.v2_money_earn)

    fun release() {
        // currentBgm is kept, so the next refresh after release, from a settings change or
        // playBgm, starts its track again.
        player?.release()
        player = null
        playingResId = 0
        soundPool?.release()
        soundPool = null
        soundIds.clear()
    }

    companion object {
        private const val TAG = "AudioManager"
        private const val MAX_STREAMS = 6
    }
}
