/*
 * The watchdog stamp is whatever Long the school repository's advanceDay returns.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
internal suspend fun GameEngine.advanceLoopWatchdogStamp(): Long {
    return schoolRepository.advanceDay()
}
