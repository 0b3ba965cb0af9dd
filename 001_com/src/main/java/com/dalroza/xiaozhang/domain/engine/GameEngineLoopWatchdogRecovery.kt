/*
 * Delegates watchdog recovery to recoverFromDisciplinaryPause and returns its Boolean result.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
internal suspend fun GameEngine.recoverLoopWatchdog(): Boolean {
    return recoverFromDisciplinaryPause()
}
