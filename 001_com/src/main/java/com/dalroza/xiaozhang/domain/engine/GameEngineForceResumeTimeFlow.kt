/*
 * Suspends until the stale job joins or 3000 ms elapse, whichever comes first, then writes an info
 * log line.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import android.util.Log

import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun GameEngine.forceResumeTimeFlow(
    staleJob: Job
) {
    withTimeoutOrNull(3000L) { staleJob.join() }
    Log.i("GameEngine", "Stale game loop terminated")
}
