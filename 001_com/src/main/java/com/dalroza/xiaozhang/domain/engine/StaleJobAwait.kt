package com.dalroza.xiaozhang.domain.engine

import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits for a stale job to finish, giving up after 3 seconds.
 */
internal suspend fun awaitStaleJob(staleJob: Job) {
    // On timeout only the wait ends; staleJob itself is not cancelled.
    withTimeoutOrNull(3000) { staleJob.join() }
}
