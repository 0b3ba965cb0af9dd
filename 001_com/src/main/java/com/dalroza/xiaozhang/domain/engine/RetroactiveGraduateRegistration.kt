package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs the graduate backfill with a timeout. Timeouts and failures are only logged;
 * cancellation is rethrown.
 */
internal suspend fun GameEngine.retroactivelyRegisterGraduatesSafely() {
    try {
        val completed =
            withTimeoutOrNull(45000L) {
                retroactivelyRegisterGraduates()
                // The true marker separates completion from timeout, since a timeout yields null.
                true
            }
        if (completed == null) {
            Log.e("GameEngine", "retroactivelyRegisterGraduates timed out (non-fatal)")
        }
    } catch (e: Exception) {
        // Cancellation must propagate instead of being logged as a failure.
        if (e is CancellationException) throw e
        Log.e("GameEngine", "retroactivelyRegisterGraduates failed (non-fatal)", e)
    }
}
