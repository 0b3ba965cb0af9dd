package com.dalroza.xiao.util

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches [block] in [scope]; a failure is logged instead of cancelling the scope. */
fun safeLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("safeLaunch", "background task failed", e)
    }
}
