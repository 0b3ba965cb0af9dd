/*
 * Stand-ins for the outside devices and servers of the external screen's rounds: the contest tablet
 * that records a contestant, the cloud speech recognition (ASR), machine translation (MT) and speech
 * output (TTS) services, and the muscle (EMG) sensor worn by the contestant. No device or server is
 * reached: the tablet's "audio" is the UTF-8 bytes of a scripted phrase, each service answers after a
 * fixed simulated network latency, and the sensor reads a slow sine wave of the clock.
 */
package com.dalroza.xiao.speech

import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.sin

/** The contest tablet: hands out the next recorded utterance, cycling through its script. */
object ContestTablet {
    private val script = listOf("我要报名比赛", "查询比赛时间", "提交参赛作品", "嗯")
    private var next = 0

    @Synchronized
    fun nextUtterance(): ByteArray = script[next++ % script.size].encodeToByteArray()
}

/** Cloud speech recognition: the recorded bytes back as text. */
object SpeechRecognizer {
    const val LATENCY_MS = 40L

    suspend fun recognize(audio: ByteArray): String {
        delay(LATENCY_MS)
        return audio.decodeToString()
    }
}

/** Cloud machine translation: a phrase table; unknown text comes back unchanged. */
object Translator {
    const val LATENCY_MS = 25L
    private val phrases = mapOf(
        "我要报名比赛" to "I want to sign up for the contest",
        "查询比赛时间" to "When is the contest",
        "提交参赛作品" to "Submit my entry"
    )

    suspend fun translate(text: String): String {
        delay(LATENCY_MS)
        return phrases[text] ?: text
    }
}

/** Cloud speech output: 16 kHz 16-bit silence, 20 ms per character. */
object SpeechSynthesizer {
    const val LATENCY_MS = 30L

    suspend fun speak(text: String): ByteArray {
        delay(LATENCY_MS)
        return ByteArray(text.length * 640)
    }
}

/** The muscle sensor: activation 0..1, a sine wave with a 1.6 s period. */
object MuscleSensorDevice {
    fun read(): Float = (0.5 + 0.5 * sin(2 * PI * (System.currentTimeMillis() % 1600) / 1600.0)).toFloat()
}
