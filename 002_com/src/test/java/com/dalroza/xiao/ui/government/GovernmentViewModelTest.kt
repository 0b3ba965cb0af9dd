/*
 * Checks that the government inspection schedule advances and is saved. A new school's first tick
 * makes FINANCE the next inspection, and a tick on day 30 records it. A fresh engine on the same
 * database then reads back an equal record, while the next inspection due becomes ANNUAL.
 */
package com.dalroza.xiao.ui.government

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.government.InspectionType
import com.dalroza.xiao.newTestEngine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GovernmentViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built in a field initializer, so each test instance gets its own database; close shuts it
     * after the test.
     */
    private val db: AppDatabase = AppModule.provideDatabase(context)
    private val settings = SettingsDataStore(context)

    @After
    fun close() = db.close()

    @Test
    fun theFinanceAuditComesDueInOctoberAndItsResultIsSaved() = runBlocking {
        val engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        val vm = GovernmentViewModel(engine.governmentInspectionManager)
        engine.tick()
        assertEquals(InspectionType.FINANCE, vm.governmentInspectionManager.nextInspection().second)
        // Only the day is moved; the next tick is expected to carry out the finance inspection
        // that is due.
        engine.schoolRepository.mutateSchool { it.currentDay = 30; true }
        engine.tick()
        val record = vm.state.value.records.single()
        assertEquals(InspectionType.FINANCE, record.type)
        // Equality with the record loaded by a fresh engine shows the result was saved in full.
        assertEquals(record, newTestEngine(db, settings).also { it.loadCurrentSchool() }.governmentInspectionManager.state.value.records.single())
        assertEquals(InspectionType.ANNUAL, vm.governmentInspectionManager.nextInspection().second)
    }
}
