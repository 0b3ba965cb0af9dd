/*
 * Runs the game engine end to end over a real database and settings store. Each test builds the
 * engine through the test helper and creates a research-tier school. It then steps the engine with
 * tick, or calls its actions directly, and checks the school, repositories and managers
 * afterwards. A tick is expected to advance one game day, so tests first place the school on a
 * date that makes the step reach a month start, September enrollment or June year end. The engine
 * is stopped and joined before the database closes, and a second engine built over the same
 * database shows what a restart restores.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.newTestEngine
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.achievement.Achievement
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.alumni.GraduateInfo
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.competition.UniversityCompetitionManager
import com.dalroza.xiao.domain.competitor.CompetitorEngine
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.exam.ExamType
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.milestone.Milestone
import com.dalroza.xiao.domain.milestone.MilestoneManager
import com.dalroza.xiao.domain.model.AdmissionTrack
import com.dalroza.xiao.domain.model.BackgroundTier
import com.dalroza.xiao.domain.model.ClassTier
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityCapacity
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.UniversityAcademicCatalog
import com.dalroza.xiao.domain.policy.AdmissionPolicy
import com.dalroza.xiao.domain.policy.AdmissionTrackPlan
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentStatus
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.partner.PartnerCommissionManager
import com.dalroza.xiao.domain.policy.BudgetLine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.reputation.ReputationManager
import com.dalroza.xiao.domain.research.ResearchChainManager
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import com.dalroza.xiao.domain.scholarship.ScholarshipType
import com.dalroza.xiao.domain.seasonal.SeasonalActivityManager
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager
import com.dalroza.xiao.domain.teacherdev.PromotionResult
import com.dalroza.xiao.domain.teacherdev.TeacherDevState
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import com.dalroza.xiao.domain.teacherdev.TeacherProfile
import com.dalroza.xiao.domain.teacherdev.TeacherStoryManager
import com.dalroza.xiao.domain.teacherdev.TeacherTitle
import com.dalroza.xiao.domain.teacherdev.TrainingProgram
import com.dalroza.xiao.domain.teaching.TeachingManager
import com.dalroza.xiao.domain.timetable.TimetableManager
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.model.CorruptAct
import com.dalroza.xiao.domain.model.CorruptionType
import com.dalroza.xiao.domain.model.Principal
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameEngineTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine

    /**
     * Every engine here, including the second one some tests build, shares this test's database
     * and settings.
     */
    private fun newEngine() = newTestEngine(db, settings)

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newEngine()
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        Unit
    }

    @After
    fun close() = runBlocking {
        // The engine's work is stopped and awaited first, so no step writes to the database after
        // it is closed.
        engine.stopAndJoin()
        db.close()
    }

    private suspend fun school() = engine.schoolRepository.getSchool()!!

    /**
     * Sets the date and records the same month as the last settled one, so a tick from this date
     * does not settle that month again and only moves forward.
     */
    private suspend fun setDate(year: Int, month: Int, day: Int) = engine.schoolRepository.mutateSchool {
        it.currentYear = year; it.currentMonth = month; it.currentDay = day
        it.lastMonthlySettlementYear = year; it.lastMonthlySettlementMonth = month
        true
    }

    /**
     * Students are inserted as studying with scores of 90, so exam and mastery checks start from a
     * known level. Passing null for classId leaves them without a class.
     */
    private suspend fun addStudents(count: Int, grade: GradeLevel, enrollYear: Int, classId: String?) =
        engine.studentRepository.gmInsertStudents(List(count) {
            Student(name = "学生$it", schoolId = school().id, classId = classId, gradeLevel = grade, enrollYear = enrollYear,
                academicScore = 90f, semesterMastery = 90f, status = StudentStatus.STUDYING)
        })

    @Test
    fun daysAdvanceWhileRunningAndNotWhilePaused() = runBlocking {
        settings.setGameSpeed(50f)
        engine.startGame()
        val start = school().currentDay
        var waited = 0
        // At speed 50 the day should change within 100 polls of 50 ms, which is five seconds at
        // most.
        while (school().currentDay == start && waited < 100) { Thread.sleep(50); waited++ }
        assertNotEquals(start, school().currentDay)
        engine.pauseGame()
        // The short wait lets any step already under way finish before the paused day is read.
        Thread.sleep(200)
        val paused = school().currentDay
        Thread.sleep(300)
        assertEquals(paused, school().currentDay)
        assertTrue(engine.isPaused.value)
    }

    @Test
    fun monthStartSettlesTuitionSalariesRentAndMaintenance() = runBlocking {
        addStudents(10, GradeLevel.GRADE_2, 1987, "k")
        // The KEY tier is written into the school's class tier JSON as well as set on the class
        // manager, and the month start then charges its cost.
        engine.classManager.setClassTier("k", ClassTier.KEY)
        engine.schoolRepository.mutateSchool { it.classTierMapJson = engine.classManager.classTierToJson(); true }
        engine.teacherRepository.hireTeacher(Teacher(name = "王老师", salary = 2.0, level = TeacherLevel.B))
        // Adjusting the research budget gives the policy a monthly special budget cost that the
        // settlement deducts.
        engine.policyManager.adjustBudget(BudgetLine.RESEARCH, 2)
        val before = school()
        engine.tick()
        val after = school()
        // Ten students in the KEY class pay tuition. Salaries are the hired teacher's 2.0 plus the
        // principal's salary at level 1.
        val tuition = 10 * GameBalanceConfig.MONTHLY_TUITION_PER_STUDENT
        val salaries = 2.0 + GameBalanceConfig.getPrincipalMonthlySalary(1)
        val rent = GameBalanceConfig.getMonthlyRent(1)
        val maintenance = before.facilities.sumOf { it.type.baseMaintenance * it.level }
        val policyBudget = engine.policyManager.getPolicyEffects().monthlySpecialBudgetCost
        // This first month also pays the first-enrollment milestone and first-million achievement
        // rewards, which are added back into the expected cash.
        val rewards = Milestone.FIRST_ENROLLMENT.cashReward + Achievement.FIRST_MILLION.reward
        // Student-life upkeep: each life facility's monthly maintenance (千元, booked in 万) at basic quality.
        val lifeUpkeep = engine.studentLifeManager.state.value.facilities.values.sumOf { it.monthlyMaintenanceCost } / 10.0
        assertEquals(before.cash + tuition - salaries - rent - maintenance - ClassTier.KEY.monthlyCost - policyBudget - lifeUpkeep + rewards, after.cash, 1e-6)
        assertEquals(9, after.lastMonthlySettlementMonth)
        // The governance budget is the year's 政策开支 line; the principal's salary goes to his own funds.
        val policyLine = engine.financialReportManager.getBudgetExecution().single { it.category == ExpenseCategory.POLICY }
        // The annual policy budget is twelve times the monthly cost, and one month of it is spent.
        assertEquals(policyBudget * 12 to policyBudget, policyLine.budget to policyLine.spent)
        assertEquals(GameBalanceConfig.getPrincipalMonthlySalary(1), engine.principalOf(after).personalFunds, 1e-6)
        // A second tick in the same month settles nothing again, so cash is unchanged.
        engine.tick()
        assertEquals(after.cash, school().cash, 1e-6)
    }

    @Test
    fun septemberEnrollsIntoTheSmallestClassFirst() = runBlocking {
        // Both classes are normal tier and recorded on the school, which gives enrollment two
        // target classes.
        engine.classManager.setClassTier("A", ClassTier.NORMAL)
        engine.classManager.setClassTier("B", ClassTier.NORMAL)
        engine.schoolRepository.mutateSchool { it.classTierMapJson = engine.classManager.classTierToJson(); true }
        addStudents(5, GradeLevel.GRADE_1, 1987, "A")
        // The school is placed on the last day of August, so the tick reaches September and its
        // enrollment.
        setDate(1988, 8, 31)
        engine.tick()
        val counts = engine.studentRepository.getActiveStudents().groupingBy { it.classId }.eachCount()
        // 20 newcomers (the month end's rewards raise the reputation first): B is filled to A's 5, then the two take turns.
        assertEquals(mapOf("A" to 13, "B" to 12), counts)
        // The class manager's own counts must agree with the repository's.
        assertEquals(listOf(13, 12), engine.classes.map { it.studentCount })
    }

    @Test
    fun septemberEnrollmentReadsThePolicysScaleTrackPlanAndReservedBeds() = runBlocking {
        // The engine loads the school before the policy is changed, so the update applies to the
        // loaded policy manager.
        engine.loadCurrentSchool()
        engine.policyManager.update {
            it.copy(admissionPolicy = AdmissionPolicy.SELECTIVE, reservedDormBeds = 8, admissionTrackPlan = AdmissionTrackPlan(mapOf("HUMANITIES" to 1, "SCIENCE" to 3)))
        }
        val beds = FacilityCapacity.totalBeds(school().facilities)
        // Existing students fill every bed, so only the reserved beds can house newcomers.
        addStudents(beds, GradeLevel.GRADE_2, 1987, null)
        setDate(1988, 8, 31)
        engine.tick()
        val newcomers = engine.studentRepository.getActiveStudents().filter { it.enrollYear == 1988 }
        // Selective admission takes 75% of demand, truncated. The track plan splits 1:3 with
        // humanities rounded up, so 10 newcomers would give (10 + 3) / 4 = 3 humanities and 7
        // science.
        assertEquals((engine.enrollmentDemand(school()) * 0.75f).toInt(), newcomers.size)
        val humanities = (newcomers.size + 3) / 4
        assertEquals(mapOf(AdmissionTrack.HUMANITIES to humanities, AdmissionTrack.SCIENCE to newcomers.size - humanities),
            newcomers.groupingBy { UniversityAcademicCatalog.parseTrack(it.courseId) }.eachCount())
        // Exactly the 8 newcomers given reserved beds show dorm satisfaction above 40.
        assertEquals(8, newcomers.count { it.dormSatisfaction > 40f })
    }

    @Test
    fun aMonthOfStudyRaisesMasteryAndConstructionCountsDownByDay() = runBlocking {
        addStudents(2, GradeLevel.GRADE_2, 1987, null)
        // A library two days from completion shows that a tick takes one day off construction.
        engine.schoolRepository.mutateSchool { it.facilities.add(Facility(FacilityType.LIBRARY, 1, 100f, constructionDaysLeft = 2)); true }
        engine.tick()
        // One tick of study adds 3 mastery, scaled by the teaching and policy multipliers, to each
        // student who started at 90.
        val gain = 3f * engine.teachingManager.effects().learningMultiplier * engine.policyManager.getPolicyEffects().qualityMultiplier
        assertTrue(engine.studentRepository.getActiveStudents().filter { it.enrollYear == 1987 }.all { abs(it.semesterMastery - 90f - gain) < 1e-3 })
        assertEquals(1, school().facilities.single { it.type == FacilityType.LIBRARY }.constructionDaysLeft)
        engine.tick()
        assertTrue(school().facilities.single { it.type == FacilityType.LIBRARY }.isOperational)
        // Completion is announced by a notification titled 竣工 on tab 0.
        assertEquals(0, engine.notificationManager.notifications.value.first { it.title == "竣工" }.tab)
    }

    @Test
    fun juneRunsGaokaoGraduationAndYearEnd() = runBlocking {
        // From May 31 the tick reaches June. Marking 1990 as the last year-end year lets 1991's
        // year end run.
        setDate(1991, 5, 31)
        engine.schoolRepository.mutateSchool { it.lastYearEndProcessingYear = 1990; true }
        addStudents(3, GradeLevel.GRADE_3, 1988, "c3")
        addStudents(2, GradeLevel.GRADE_1, 1990, "c1")
        engine.tick()
        val active = engine.studentRepository.getActiveStudents()
        // Grade 3 students graduate and grade 1 students move up, leaving two active students,
        // both in grade 2.
        assertEquals(listOf(GradeLevel.GRADE_2, GradeLevel.GRADE_2), active.map { it.gradeLevel })
        val graduates = engine.studentRepository.getRecentGraduates(10)
        assertEquals(3, graduates.size)
        // Each graduate gets a gaokao score and a projection state and joins the alumni network.
        assertTrue(graduates.all { it.status == StudentStatus.GRADUATED && it.gaoKaoScore > 0f && it.graduationProjectionState != 0 })
        assertEquals(3, engine.alumniNetwork.alumni.value.size)
        assertEquals(1991, school().lastYearEndProcessingYear)
    }

    @Test
    fun teacherTrainingEvaluationAndPromotionGoThroughTheDevelopmentManager() = runBlocking {
        val teacher = Teacher(name = "赵老师", teaching = 60)
        engine.teacherRepository.hireTeacher(teacher)
        // The profile meets the time, score and credits the title asks for, so promotion can
        // succeed.
        val profile = TeacherProfile(teacher.id, teacher.name, TeacherTitle.JUNIOR, monthsAtTitle = 12, evaluationScore = 90f, trainingCredits = 20, skillLevel = 70f)
        engine.teacherDevelopmentManager.restore(Json.encodeToString(TeacherDevState(teacherProfiles = listOf(profile))))
        // Training and evaluation both go through the engine to the development manager.
        assertTrue(engine.startTeacherTraining(teacher.id, TrainingProgram.entries.first()).success)
        assertEquals(teacher.id, engine.evaluateTeacherDevelopment(teacher.id).teacherId)
        // The profile is restored again, so promotion starts from the prepared profile rather than
        // from one changed by the training and evaluation above.
        engine.teacherDevelopmentManager.restore(Json.encodeToString(TeacherDevState(teacherProfiles = listOf(profile))))
        assertEquals(PromotionResult.SUCCESS, engine.promoteTeacherDevelopment(teacher.id))
        // Promotion to the intermediate title raises the teacher's level to B in the repository
        // and is saved in the school's teacher development JSON.
        assertEquals(TeacherLevel.B, engine.teacherRepository.getTeacherById(teacher.id)!!.level)
        assertTrue(school().teacherDevJson.contains("INTERMEDIATE"))
        assertEquals(PromotionResult.NOT_FOUND, engine.promoteTeacherDevelopment("nobody"))
    }

    @Test
    fun aMonthStartKeepsTheTeachersSkillsAndLevelAndAddsWhatAFinishedTrainingGave() = runBlocking {
        val trainee = Teacher(name = "赵老师", teaching = 39, research = 20, management = 20, psychology = 20)
        val other = Teacher(name = "钱老师", level = TeacherLevel.S, teaching = 55, research = 40, management = 40, psychology = 40)
        listOf(trainee, other).forEach { engine.teacherRepository.hireTeacher(it) }
        // The first tick runs a month start before any training begins.
        engine.tick()
        assertTrue(engine.startTeacherTraining(trainee.id, TrainingProgram.PEDAGOGY_BASIC).success)
        // The next two ticks cross the ends of September and October, so the month starts carry
        // the training through to its end.
        setDate(1988, 9, 30)
        engine.tick()
        setDate(1988, 10, 31)
        engine.tick()
        val teachers = engine.teacherRepository.getTeachers().associateBy { it.id }
        // Only the trainee changes: teaching rises by the 2 the program gives, while the other
        // teacher keeps their skills and level S.
        assertEquals(39 + 2, teachers.getValue(trainee.id).teaching)
        assertEquals(Triple(55, 40, TeacherLevel.S), teachers.getValue(other.id).let { Triple(it.teaching, it.management, it.level) })
    }

    @Test
    fun anExamScoresAbilityAndStudyAndKeepsEachResultAsTheStudentsAcademicScore() = runBlocking {
        engine.studentRepository.gmInsertStudents(listOf(
            Student(id = "new", name = "新生", schoolId = school().id, gradeLevel = GradeLevel.GRADE_1, enrollYear = 1988, semesterMastery = 1f, status = StudentStatus.STUDYING),
            Student(id = "old", name = "老生", schoolId = school().id, gradeLevel = GradeLevel.GRADE_3, enrollYear = 1986, semesterMastery = 90f, status = StudentStatus.STUDYING),
        ))
        // holdExam is called directly, without a tick.
        val record = engine.holdExam(school(), ExamType.MONTHLY)!!
        val academic = engine.studentRepository.getActiveStudents().associate { it.id to it.academicScore }
        // Each student's academic score is set to the average of their subject percentages, score
        // over max times 100.
        academic.forEach { (id, score) ->
            assertEquals(engine.examManager.scoresOf(record.id).filter { it.studentId == id }.map { it.score / it.maxScore * 100f }.average(), score.toDouble(), 1e-3)
        }
        // The grade 3 student with mastery 90 outscores the new student by more than 10, while the
        // new student, with mastery 1, still gets above 20.
        assertTrue(academic.getValue("new") > 20f && academic.getValue("old") > academic.getValue("new") + 10f)
    }

    @Test
    fun restartRestoresManagerStateFromTheSave() = runBlocking {
        addStudents(4, GradeLevel.GRADE_2, 1987, null)
        engine.tick()
        engine.alumniNetwork.registerGraduates(listOf(GraduateInfo("s1", "校友甲", 1988, 600f, "重点大学", "南京大学")))
        // The manager states are written to the school before a second engine loads it.
        engine.saveManagerStates()
        val report = engine.financialReportManager.toJson()
        val restarted = newEngine()
        restarted.loadCurrentSchool()
        // The second engine reproduces the financial report JSON, keeps the registered alumnus and
        // records no field that failed to restore.
        assertEquals(report, restarted.financialReportManager.toJson())
        assertEquals("校友甲", restarted.alumniNetwork.alumni.value.single().name)
        assertTrue(restarted.managerRestoreFailedFields.isEmpty())
    }

    @Test
    fun anOverloadedCanteenRaisesACrisisThatAChoiceResolves() = runBlocking {
        // Ten students and one tick are enough for the canteen crisis to arise as a pending event.
        addStudents(10, GradeLevel.GRADE_2, 1987, null)
        engine.tick()
        val crisis = engine.pendingEvents.value.single { it.title == CrisisScenario.CANTEEN_OVERLOAD.title }
        assertEquals(CrisisScenario.CANTEEN_OVERLOAD, engine.crisisScenarioManager.state.value.active)
        val before = school()
        assertEquals("学生怨声载道，学校口碑受损", crisis.choices[2].consequence.description)
        // Choice 2 costs 10 reputation, sets every student's satisfaction to 64, clears the active
        // crisis and removes the event. The crisis state is saved to the school.
        engine.applyEventChoice(crisis, 2)
        assertEquals(null, engine.crisisScenarioManager.state.value.active)
        assertTrue(engine.pendingEvents.value.none { it.id == crisis.id })
        assertEquals(before.reputation - 10, school().reputation)
        assertTrue(engine.studentRepository.getActiveStudents().all { it.satisfaction == 64f })
        assertTrue(school().crisisJson.contains("CANTEEN_OVERLOAD"))
    }

    @Test
    fun aDiscoveredCorruptActHoldsThePauseUntilItsTermEnds() = runBlocking {
        // The discovered act is dated on the current game day and saved in the principal's JSON,
        // which the engine then reads to restore its discipline state.
        val act = CorruptAct(CorruptionType.entries.first(), 1.0, engine.gameDayOf(school()), "挪用", isDiscovered = true)
        engine.schoolRepository.mutateSchool { it.principalJson = Json.encodeToString(Principal(corruptActs = listOf(act))); true }
        engine.restorePrincipalDisciplineState()
        // Resuming does not lift a disciplinary pause.
        engine.resumeGame()
        assertTrue(engine.isPaused.value)
        assertEquals(false, engine.recoverFromDisciplinaryPause())
        // By October 2 the term has ended, so recovery succeeds and the game runs again.
        setDate(1988, 10, 2)
        assertEquals(true, engine.recoverFromDisciplinaryPause())
        assertEquals(false, engine.isPaused.value)
    }

    @Test
    fun septembersSettlementNamesTheYearsScholarshipHolders() = runBlocking {
        engine.loadCurrentSchool()
        engine.scholarshipManager.setProgram(ScholarshipType.EXCELLENCE, true, 1)
        // The excellence and need programs each have one place.
        engine.scholarshipManager.setProgram(ScholarshipType.NEED, true, 1)
        addStudents(2, GradeLevel.GRADE_2, 1987, null)
        engine.studentRepository.gmInsertStudents(listOf(Student(name = "贫困生", schoolId = school().id, gradeLevel = GradeLevel.GRADE_2,
            enrollYear = 1987, backgroundTier = BackgroundTier.POOR, academicScore = 40f, status = StudentStatus.STUDYING)))
        // The third student is poor, with an academic score of 40. The tick's settlement gives
        // excellence to one of the two scoring 90 and need to the poor student.
        engine.tick()
        val holders = engine.scholarshipManager.state.value.recipients
        assertEquals(listOf(ScholarshipType.EXCELLENCE, ScholarshipType.NEED), holders.map { it.type })
        assertEquals("贫困生", holders.last().name)
        // A freshly loaded engine shows the same holders, so the awards are saved with the school.
        assertEquals(holders, newEngine().apply { loadCurrentSchool() }.scholarshipManager.state.value.recipients)
        // Moving to September of the next year, with August as the last settled month, makes the
        // next tick settle September again and award holders for the new year.
        engine.schoolRepository.mutateSchool { it.currentYear += 1; it.currentMonth = 9; it.lastMonthlySettlementMonth = 8; true }
        engine.tick()
        assertEquals(listOf(school().currentYear, school().currentYear), engine.scholarshipManager.state.value.recipients.map { it.year })
    }

    @Test
    fun factionUnrestAtTheMonthStartCostsTheWorkingTeachersLoyalty() = runBlocking {
        val teacher = Teacher(name = "王老师", loyalty = 60)
        engine.teacherRepository.hireTeacher(teacher)
        // Four expensive-teacher hires are reported to the factions before the month start.
        repeat(4) { engine.notifyFactionDecision(SchoolDecision.HIRE_EXPENSIVE_TEACHER) }
        engine.tick()
        // The month start costs the working teacher 2 loyalty, from 60 down to 58.
        assertEquals(58, engine.teacherRepository.getTeacherById(teacher.id)!!.loyalty)
    }
}
