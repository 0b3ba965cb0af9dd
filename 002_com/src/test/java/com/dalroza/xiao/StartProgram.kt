/*
 * Chooses an activity class from a system property, launches it through ActivityScenario, and
 * alternates timed runs of the looper and compose clock with taps on text. After the launch and
 * after each tap it prints every text node and tries to save a PNG.
 */
package com.dalroza.xiao

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host's start command (see README and ./start), not a test: launches one program's activity under
 * Robolectric, runs the main looper, taps the given texts, prints the texts on screen and saves a screenshot.
 * Properties: start.program (school | daming), start.seconds, start.taps (texts separated by "|").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class StartProgram {
    /**
     * Empty because ActivityScenario, not the rule, starts the activity; the rule is used only for
     * finding nodes and for the clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Its keys are the accepted start.program values.
     */
    private val activities = mapOf("school" to "com.dalroza.xiao.MainActivity", "daming" to "com.dalroza.daming.DamingActivity")

    @Test
    fun start() {
        val program = System.getProperty("start.program", "school")
        val seconds = System.getProperty("start.seconds", "3").toLong()
        // "开始|设置" gives two taps; an empty property splits to [""], which the filter drops.
        val taps = System.getProperty("start.taps", "").split("|").filter { it.isNotBlank() }
        val name = activities[program] ?: error("unknown program $program: one of ${activities.keys}")
        val type = try {
            // Loaded by name so the class compiles without the activity; a missing class prints a
            // line and returns, so the run still passes.
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("[start] $name is not in the build yet (see left-out.txt)")
            return
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), type)
        // use closes the scenario once every tap is done.
        ActivityScenario.launch<Activity>(intent).use {
            run(seconds)
            show("start")
            for ((i, text) in taps.withIndex()) {
                println("[start] tap \"$text\"")
                // Substring matching on the unmerged tree finds text inside merged nodes; the call
                // fails when no node or several nodes match.
                compose.onNodeWithText(text, substring = true, useUnmergedTree = true).performClick()
                run(seconds)
                // Screenshots are named tap1, tap2 and so on after the tap's position.
                show("tap${i + 1}")
            }
        }
    }

    private fun run(seconds: Long) {
        // The game's work (database, engine loop) runs on other threads in real time, so each step
        // lets real time pass as well.
        repeat((seconds * 10).toInt()) {
            Thread.sleep(100)
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        compose.waitForIdle()
    }

    private fun show(step: String) {
        println("[start] --- screen ($step) ---")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("[start] $it") }
        // Reads the property again with the same default, e.g.
        // target/screenshots/school-start.png.
        val file = File("target/screenshots/${System.getProperty("start.program", "school")}-$step.png")
        try {
            // Creates target/screenshots before the first write.
            file.parentFile.mkdirs()
            val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] screenshot: $file")
        } catch (e: Throwable) {
            println("[start] no screenshot on this machine: $e")
        }
    }

    /**
     * Walks the tree in pre-order, taking a node's Text entries, then its EditableText, then its
     * children's texts.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            node.children.flatMap { texts(it) }
}
