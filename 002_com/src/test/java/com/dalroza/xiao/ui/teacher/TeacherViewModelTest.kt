/*
 * Drives TeacherViewModel under Robolectric against a real Room database and a test game engine,
 * each test starting from a new school made in open(). The view model works asynchronously, so
 * tests act through its methods and then poll its state flows with until. Development state is
 * seeded with teacherDevelopmentManager.restore plus a mutateSchool that changes nothing, and the
 * tests then wait on the view model's flows. Two tests render HiringScreen or TeacherListScreen
 * with the compose rule and click real buttons. close() cancels the view model, then stops the
 * engine, then closes the database.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.until
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.domain.engine.*
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.policy.CollegeDevelopment
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.teacherdev.EvaluationResult
import com.dalroza.xiao.domain.teacherdev.PromotionResult
import com.dalroza.xiao.domain.teacherdev.TeacherDevState
import com.dalroza.xiao.domain.teacherdev.TeacherProfile
import com.dalroza.xiao.domain.teacherdev.TeacherTitle
import com.dalroza.xiao.domain.teacherdev.TrainingProgram
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalroza.xiao.ui.hiring.HiringScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Pointing Robolectric at a plain Application keeps the manifest's application class from
 * starting. The tests build their own engine instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TeacherViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This one settings store is shared by the engine and by the view model's AudioManager.
     */
    private val settings = SettingsDataStore(context)
    /**
     * db, engine and vm are assigned fresh in open() before every test and released in close().
     */
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: TeacherViewModel

    /**
     * Only the two screen tests set content on this rule. The others never touch it.
     */
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun open() = runBlocking {
        // The database is opened again for each test, and close() closes it after the engine has
        // stopped.
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        // Every cash check and every hire in the tests works on this school.
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // The view model gets the engine's own repositories and managers, so tests can check its
        // effects through engine directly.
        vm = TeacherViewModel(
            engine.teacherRepository, engine.schoolRepository, AudioManager(context, settings), engine.teacherDevelopmentManager,
            engine, engine.policyManager, engine.cashShortfallAdManager,
        )
    }

    @After
    fun close() = runBlocking {
        // The view model's collectors read the database; they stop, and their queries in flight end, before it closes.
        vm.cancelAndSettle()
        engine.stopAndJoin()
        // There is a short pause after the engine has joined, before the database is closed.
        Thread.sleep(100)
        db.close()
    }

    /**
     * Reads the saved cash fresh on each call. The !! fails the test if the school is gone.
     */
    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }

    /**
     * Opening hiring fills candidates from the default channel, and the first test expects its
     * label to be "招聘广告". The helper blocks until at least one candidate is listed.
     */
    private fun openAdCandidate(): Teacher {
        vm.openHiring()
        until { vm.candidates.value.isNotEmpty() }
        return vm.candidates.value.first()
    }

    @Test
    fun hiringACandidateTakesTheFeeAndAddsTheTeacherToTheTeam() {
        val candidate = openAdCandidate()
        assertEquals("招聘广告", vm.talentSourceLabel(candidate.id))
        val before = cash()
        vm.hireTeacher(candidate)
        // Both conditions are awaited because the teacher joining the team and the dialog closing
        // may land on different emissions.
        until { vm.teachers.value.any { it.id == candidate.id } && !vm.showHireDialog.value }
        // Cash drops by exactly GameBalanceConfig.getHiringFee for the candidate's level, checked
        // within 1e-6.
        assertEquals(before - GameBalanceConfig.getHiringFee(candidate.level), cash(), 1e-6)
        assertTrue(vm.devState.value.talentPool.none { it.id == candidate.id })
        // The pool's removal is in the save too.
        assertTrue(runBlocking { engine.schoolRepository.getSchool()!!.teacherDevJson }.contains(candidate.id))
    }

    @Test
    fun aHireBeyondTheCashIsRefusedWithTheShortfallOfferAndTheCandidateStays() {
        val candidate = openAdCandidate()
        // Cash is cut to 1.0 only after the candidate is listed, so the refusal comes from the
        // hire itself and not from opening hiring.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 1.0; true } }
        vm.hireTeacher(candidate)
        until { vm.errorMessage.value != null }
        until { vm.devState.value.talentPool.any { it.id == candidate.id } }
        // A refused hire sets an error message and also posts an offer on cashShortfallAdManager.
        // Cash and the team stay unchanged.
        assertNotNull(engine.cashShortfallAdManager.offer.value)
        assertEquals(1.0, cash(), 1e-9)
        assertTrue(runBlocking { engine.teacherRepository.getTeachers() }.isEmpty())
    }

    @Test
    fun unlockingAChannelChargesItsCostAndShowsItsCandidates() {
        openAdCandidate()
        val before = cash()
        // Picking a locked channel does not switch to it. It raises channelUnlockPrompt for that
        // channel, and only confirmUnlock charges the cost and switches.
        vm.selectChannel(RecruitmentChannel.SCHOOL)
        assertEquals(RecruitmentChannel.SCHOOL, vm.channelUnlockPrompt.value?.channel)
        vm.confirmUnlock()
        until { vm.selectedChannel.value == RecruitmentChannel.SCHOOL }
        assertEquals(before - RecruitmentChannel.SCHOOL.cost, cash(), 1e-6)
        // Candidates from the SCHOOL channel are all level B or A.
        assertTrue(vm.candidates.value.isNotEmpty() && vm.candidates.value.all { it.level in listOf(TeacherLevel.B, TeacherLevel.A) })
    }

    @Test
    fun theTeamSortsSelectsAndEvaluatesPromotesAndTrainsATeacher() {
        // a and b differ in fatigue (50 and 10), so the FATIGUE sort puts 乙 first. The default
        // order lists 甲 first.
        val a = Teacher(name = "甲", fatigue = 50, teaching = 80)
        val b = Teacher(name = "乙", fatigue = 10, teaching = 20)
        runBlocking { engine.teacherRepository.hireTeacher(a); engine.teacherRepository.hireTeacher(b) }
        // A JUNIOR profile with 12 months at title, a score of 90 and 20 credits is enough for
        // tryPromote to return SUCCESS and move the title to INTERMEDIATE.
        val profile = TeacherProfile(a.id, a.name, TeacherTitle.JUNIOR, monthsAtTitle = 12, evaluationScore = 90f, trainingCredits = 20, skillLevel = 70f)
        engine.teacherDevelopmentManager.restore(Json.encodeToString(TeacherDevState(teacherProfiles = listOf(profile))))
        runBlocking { engine.schoolRepository.mutateSchool { true } }
        until { vm.teachers.value.size == 2 }
        assertEquals(listOf("甲", "乙"), vm.teachers.value.map { it.name })
        vm.setSortMode(TeacherSortMode.FATIGUE)
        until { vm.teachers.value.first().name == "乙" }
        // After the fatigue sort, the last teacher is a, the one with the profile.
        vm.selectTeacher(vm.teachers.value.last())
        until { vm.selectedTeacher.value?.id == a.id }

        var promoted: PromotionResult? = null
        vm.tryPromote(a.id) { promoted = it }
        until { promoted != null }
        assertEquals(PromotionResult.SUCCESS, promoted)
        assertEquals(TeacherTitle.INTERMEDIATE, vm.devState.value.teacherProfiles.first { it.teacherId == a.id }.title)

        var evaluation: EvaluationResult? = null
        vm.conductEvaluation(a.id) { evaluation = it }
        until { evaluation != null }
        assertEquals(evaluation!!.score, vm.devState.value.teacherProfiles.first { it.teacherId == a.id }.evaluationScore, 0f)

        // The starting value is not null, so waiting for null proves the callback ran. For b, who
        // has no profile, the result is null.
        var missing: EvaluationResult? = EvaluationResult("x", 0f, null, false, null)
        vm.conductEvaluation(b.id) { missing = it }
        until { missing == null }

        var trained = false
        vm.startTraining(a.id, TrainingProgram.PEDAGOGY_BASIC) { trained = it.success }
        // The training callback reports success, and the profile then shows isOnTraining.
        until { trained && vm.devState.value.teacherProfiles.first { it.teacherId == a.id }.isOnTraining }
    }

    @Test
    fun theHiringTabHiresTheCandidateTappedOnScreen() {
        // The first "聘用" button is expected to hire the first candidate in vm.candidates.
        compose.setContent { HiringScreen(onNavigate = {}, viewModel = vm) }
        until { vm.candidates.value.isNotEmpty() }
        val candidate = vm.candidates.value.first()
        compose.onNodeWithText(candidate.name).assertExists()
        compose.onAllNodesWithText("聘用")[0].performClick()
        until { vm.teachers.value.any { it.id == candidate.id } }
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    fun theTeamTabShowsTheSelectedTeachersPromotionAndTraining() {
        val a = Teacher(name = "甲老师")
        runBlocking { engine.teacherRepository.hireTeacher(a) }
        val profile = TeacherProfile(a.id, a.name, TeacherTitle.JUNIOR, monthsAtTitle = 12, evaluationScore = 90f, trainingCredits = 20, skillLevel = 70f)
        engine.teacherDevelopmentManager.restore(Json.encodeToString(TeacherDevState(teacherProfiles = listOf(profile))))
        runBlocking { engine.schoolRepository.mutateSchool { true } }
        compose.setContent { TeacherListScreen(vm) }
        until { vm.teachers.value.size == 1 }
        // Substring matching finds the row by name and level. A default Teacher shows level C
        // here.
        compose.onNodeWithText("甲老师  C级", substring = true).performClick()
        compose.onNodeWithText("晋升").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("晋升成功！").fetchSemanticsNodes().isNotEmpty() }
        // After promotion to INTERMEDIATE, the details show the title "讲师".
        compose.onNodeWithText("职称 讲师", substring = true).assertExists()
        compose.onNodeWithText("教学方法基础 2月").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("甲老师 · 教学方法基础").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun facultyCoverageCountsFoundedCollegesStaffedInDeclarationOrder() {
        // Four teachers and two founded colleges give a coverage ratio of 0.5, so one college
        // counts as staffed. The summary names 文学院 as short by two.
        runBlocking { repeat(4) { engine.teacherRepository.hireTeacher(Teacher(name = "师$it")) } }
        engine.policyManager.replaceCollegeDevelopment(CollegeDevelopment(founded = setOf(CollegeType.LIBERAL_ARTS, CollegeType.SCIENCE)))
        runBlocking { engine.schoolRepository.mutateSchool { true } }
        until { vm.facultyCoverage.value.coverageRatio == 0.5f }
        assertEquals("文学院缺2人", vm.facultyCoverage.value.missingSummary)
    }
}
