package com.milavex.sdk.base.view.gif

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** three_frames.gif: 4x4, red (100 ms), green (200 ms), a 2x2 blue patch at (2,2) (300 ms), loop count 1. */
@RunWith(RobolectricTestRunner::class)
class GifImageView2Test {
    private val gif = javaClass.getResourceAsStream("/gif/three_frames.gif")!!.readBytes()
    private val view = GifImageView2(ApplicationProvider.getApplicationContext())
    private val start = System.nanoTime()
    private val shown = mutableListOf<Triple<Int, Int, Long>>() // pixel (0,0), pixel (3,3), ms since start
    private val pass = listOf(Color.RED to Color.RED, Color.GREEN to Color.GREEN, Color.GREEN to Color.BLUE) // one pass's pixels (0,0), (3,3)

    init {
        // Loads the bitmap and looper classes first, so the first frame's 100 ms are not spent on that.
        view.setImageBitmap(Bitmap.createBitmap(IntArray(16), 4, 4, Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        view.setImageDrawable(null)
    }

    /** Runs the main looper until [done], noting each new frame the view shows. */
    private fun watch(done: () -> Boolean) {
        val deadline = start + 10_000_000_000L
        while (System.nanoTime() < deadline) {
            val finished = done()
            shadowOf(Looper.getMainLooper()).idle()
            val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null && (shown.isEmpty() || bitmap !== lastBitmap)) {
                lastBitmap = bitmap
                shown += Triple(bitmap.getPixel(0, 0), bitmap.getPixel(3, 3), (System.nanoTime() - start) / 1_000_000)
            }
            if (finished) return
            Thread.sleep(5)
        }
    }
    private var lastBitmap: Any? = null

    @Test
    fun playsFramesInOrderWithTheirDelaysThenStopsAfterTheLoops() {
        view.startPlayback()
        view.setBytes(gif)
        watch { !view.isRunning }

        assertEquals(pass + pass, shown.map { it.first to it.second })
        // Each frame shows no earlier than the delays of the frames before it allow.
        val delays = listOf(100, 200, 300, 100, 200)
        for (i in 1 until shown.size) {
            assertTrue("frame $i at ${shown[i].third} ms", shown[i].third >= delays.take(i).sum() - 5)
        }
    }

    @Test
    fun stopEndsPlayback() {
        view.startPlayback()
        view.setBytes(gif)
        watch { shown.any { it.first == Color.GREEN } }
        view.stop()
        assertFalse(view.isRunning)

        Thread.sleep(500)
        watch { true }
        assertEquals(Color.GREEN to Color.GREEN, shown.last().let { it.first to it.second })
    }

    @Test
    fun aStopAndTwoStartsKeepOneWorker() {
        view.startPlayback()
        view.setBytes(gif)
        watch { shown.isNotEmpty() }
        view.stop()
        view.startPlayback()
        watch { shown.size == 2 }
        view.startPlayback()
        watch { !view.isRunning }

        // One worker goes on from the green frame at each frame's own pace.
        assertEquals(pass + pass, shown.map { it.first to it.second })
        val delays = listOf(200, 300, 100, 200)
        for (i in 2 until shown.size) {
            assertTrue("frame $i at ${shown[i].third} ms", shown[i].third - shown[1].third >= delays.take(i - 1).sum() - 5)
        }
    }

    @Test
    fun bytesSetBeforeTheDetachResetRunStillPlay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        parent.addView(view)
        parent.removeView(view)
        parent.addView(view)
        view.startPlayback()
        view.setBytes(gif)
        watch { shown.isNotEmpty() }
        assertEquals(Color.RED, shown.firstOrNull()?.first)
    }

    @Test
    fun corruptBytesAreRefusedWithoutACrash() {
        view.setBytes(gif.copyOf(60))
        view.startPlayback()
        watch { true }
        assertNull(view.drawable)
        assertTrue(ShadowLog.getLogs().any { it.msg == "GifImageView2 setBytes error: " && it.throwable != null })

        // A bad LZW code in the red frame's data: that frame is skipped, playback goes on.
        view.setBytes(gif.copyOf().also { it[64] = 7 })
        watch { shown.isNotEmpty() }
        assertEquals(Color.GREEN, shown.first().first)
    }
}
