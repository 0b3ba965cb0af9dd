package com.dalroza.xiaozhang.domain.engine

internal suspend fun GameEngine.advanceLoopWatchdogStamp(): Long {
    // The stamp is the value returned by schoolRepository.advanceDay.
    return schoolRepository.advanceDay()
}
