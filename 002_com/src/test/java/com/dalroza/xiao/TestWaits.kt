package com.dalroza.xiao

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import java.time.Duration

/** Runs the main looper until [cond] holds, for 30 s at most (view models work on Dispatchers.Main, Room on its own threads; a loaded machine is slow). */
fun until(cond: () -> Boolean) {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(20)
    }
    error("condition not reached")
}

/** The game's work runs on other threads in real time: each poll lets some of it pass, and runs the
 *  main looper and the frame clock by hand (the campus's walking students never let the UI idle). */
fun AndroidComposeTestRule<*, *>.await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within 60 s" }
        mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}

/** Cancels the view model's work and runs the main looper until it has ended, so that no flow query is still on
 *  Room's thread when the test closes the database. */
fun ViewModel.cancelAndSettle() {
    viewModelScope.cancel()
    until { viewModelScope.coroutineContext.job.isCompleted }
}
