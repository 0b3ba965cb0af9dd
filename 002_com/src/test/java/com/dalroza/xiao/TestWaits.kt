package com.dalroza.xiao

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [cond] holds, [tries] times at most (view models work on Dispatchers.Main, Room on its own threads). */
fun until(tries: Int = 150, cond: () -> Boolean) {
    repeat(tries) {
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
