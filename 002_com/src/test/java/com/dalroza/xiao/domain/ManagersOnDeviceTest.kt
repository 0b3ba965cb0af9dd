/*
 * Tests two managers that need the Android runtime. The first is the game-over detector, which
 * reads the school, teacher and student repositories built over one database. The second is the
 * audio manager, which follows the settings store. The database opens with the test instance and
 * is closed after each test.
 */
package com.dalroza.xiao.domain

import android.content.Context
import android.os.Looper
import com.dalroza.xiao.R
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.until
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.data.repository.TeacherRepositoryImpl
import com.dalroza.xiao.domain.engine.CrisisLevel
import com.dalroza.xiao.domain.engine.GameOverDetector
import com.dalroza.xiao.domain.engine.GameOverReason
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManagersOnDeviceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private val db = AppDatabase.open(context)

    @After
    fun close() = db.close()

    @Test
    fun aSchoolInTheRedForTwoMonthlyChecksGoesBankrupt() = runBlocking {
        val schools = SchoolRepositoryImpl(db, db.schoolDao(), settings)
        val detector = GameOverDetector(schools, TeacherRepositoryImpl(db, db.teacherDao(), settings), StudentRepositoryImpl(db, db.studentDao(), settings))
        schools.createNewSchool("实验学校", "李校长", "research", "public")
        // With a new school's positive cash, the monthly check finds nothing.
        assertNull(detector.checkMonthly())
        schools.mutateSchool { it.cash = -50.0; true }
        // The first check in the red is only a warning. It returns null, but it raises the crisis
        // level to critical and sets the near-bankrupt flag on the school.
        assertNull(detector.checkMonthly())
        assertEquals(CrisisLevel.CRITICAL, detector.crisisState.value)
        assertTrue(schools.getSchool()!!.wasNearBankrupt)
        // A second consecutive check still in the red ends the game as bankrupt.
        assertEquals(GameOverReason.BANKRUPT, detector.checkMonthly()!!.reason)
        schools.mutateSchool { it.cash = 20.0; true }
        // Once cash is positive again the check passes and the near-bankrupt flag is cleared.
        assertNull(detector.checkMonthly())
        assertFalse(schools.getSchool()!!.wasNearBankrupt)
    }

    @Test
    fun backgroundMusicFollowsTheGameStateAndTheMusicSetting() {
        // The manager follows the settings on the main thread, so the test runs the main looper instead of blocking it.
        val audio = AudioManager(context, settings)
        shadowOf(Looper.getMainLooper()).idle()
        // Crisis music starts at once. The campus track change and the music switch take effect
        // later, so the test waits for each of them with until.
        audio.playBgm(AudioManager.Bgm.CRISIS)
        assertEquals(R.raw.v2_bgm_crisis, audio.playingResId)
        audio.selectCampusTrack(AudioManager.CampusTrack.STORY)
        audio.playBgm(AudioManager.Bgm.CAMPUS)
        until { audio.playingResId == R.raw.v2_bgm_story }
        audio.setMusicEnabled(false)
        until { audio.playingResId == 0 }
        audio.release()
    }
}
