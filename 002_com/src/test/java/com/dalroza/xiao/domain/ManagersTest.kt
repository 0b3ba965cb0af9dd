/*
 * Puts the pure domain managers through multi-step scenarios without the Android runtime. Each
 * test drives one manager, or the policy manager together with the sub-managers it is built from,
 * through month advances and actions, then checks the outcome. Most tests end by writing the state
 * with toJson into a fresh manager via restore and checking there, so what a save keeps is tested
 * too. Random sources are seeded wherever a scenario depends on chance.
 */
package com.dalroza.xiao.domain

import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.alumni.CareerLevel
import com.dalroza.xiao.domain.alumni.GraduateInfo
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.autohandle.AutoStrategy
import com.dalroza.xiao.domain.competition.UniversityCompetitionManager
import com.dalroza.xiao.domain.engine.ClassManager
import com.dalroza.xiao.domain.engine.CrisisInputs
import com.dalroza.xiao.domain.engine.CrisisScenario
import com.dalroza.xiao.domain.engine.CrisisScenarioManager
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.model.EventChoice
import com.dalroza.xiao.domain.model.EventConsequence
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.model.TeacherRole
import com.dalroza.xiao.domain.policy.BudgetLine
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.research.ResearchChain
import com.dalroza.xiao.domain.research.ResearchChainManager
import com.dalroza.xiao.domain.seasonal.ActivityPhase
import com.dalroza.xiao.domain.seasonal.SeasonalActivityManager
import com.dalroza.xiao.domain.seasonal.SeasonalActivityType
import com.dalroza.xiao.domain.studentlife.ComplaintAction
import com.dalroza.xiao.domain.studentlife.LifeAspect
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import com.dalroza.xiao.domain.teacherdev.PromotionResult
import com.dalroza.xiao.domain.teacherdev.TalentChannel
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import com.dalroza.xiao.domain.teacherdev.TeacherStoryManager
import com.dalroza.xiao.domain.teacherdev.TeacherSyncData
import com.dalroza.xiao.domain.teacherdev.TeacherTitle
import com.dalroza.xiao.domain.teacherdev.TrainingProgram
import com.dalroza.xiao.domain.timetable.TimetableManager
import com.dalroza.xiaozhang.domain.autohandle.AutoHandleResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

class ManagersTest {

    @Test
    fun teacherPromotionNeedsSeniorityScoreAndCreditsThenSurvivesRestore() {
        // Random(1) fixes every draw made during the two years of advances below.
        val dev = TeacherDevelopmentManager().apply { random = Random(1) }
        dev.syncTeachers(listOf(TeacherSyncData("t1", 1, "王老师", "MATH", 100, TeacherLevel.C)), 2024)
        // A freshly synced teacher lacks seniority, so promotion is refused before anything else
        // is checked.
        assertEquals(PromotionResult.INSUFFICIENT_SENIORITY, dev.tryPromote("t1"))
        assertTrue(dev.startTraining("t1", TrainingProgram.SUBJECT_DEEP))
        // Only one training can run at a time, so a second start is refused.
        assertFalse(dev.startTraining("t1", TrainingProgram.PEDAGOGY_BASIC))
        var expenses = 0.0
        // m runs from 1 to 24 and maps to year 2024 + (m - 1) / 12 and month (m - 1) % 12 + 1. For
        // example, m = 13 gives January 2025.
        for (m in 1..24) expenses += dev.advanceMonth(2024 + (m - 1) / 12, (m - 1) % 12 + 1, 500, mapOf("t1" to 80)).expenses
        // The summed expenses equal four monthly fees of the deep subject program, so it is
        // charged for four months and for none after.
        assertEquals(4 * TrainingProgram.SUBJECT_DEEP.monthlyCostWan, expenses, 1e-9)
        // After two years seniority is met, but promotion still waits for an evaluation. A passing
        // evaluation then shows that the credits are short.
        assertEquals(PromotionResult.LOW_EVALUATION, dev.tryPromote("t1"))
        assertTrue(dev.conductEvaluation("t1")!!.promotionEligibleByScore)
        assertEquals(PromotionResult.INSUFFICIENT_CREDITS, dev.tryPromote("t1"))
        // A second program, run for four months, supplies the missing credits.
        assertTrue(dev.startTraining("t1", TrainingProgram.RESEARCH_METHOD))
        for (m in 1..4) dev.advanceMonth(2026, m, 500, mapOf("t1" to 80))
        assertEquals(PromotionResult.SUCCESS, dev.tryPromote("t1"))
        val restored = TeacherDevelopmentManager().apply { restore(dev.toJson()) }
        assertEquals(TeacherTitle.INTERMEDIATE, restored.state.value.teacherProfiles.single().title)
        // The restored profile keeps the new title and the 17 credits earned across both programs.
        assertEquals(17, restored.state.value.teacherProfiles.single().trainingCredits)
    }

    @Test
    fun teacherWithCriticalLoyaltyLeavesAndLosesHisProfile() {
        val dev = TeacherDevelopmentManager().apply { random = Random(3) }
        dev.syncTeachers(listOf(TeacherSyncData("t1", 1, "赵老师", "MATH", 60, TeacherLevel.B)), 2024)
        // With loyalty 5 and seed 3, thirty monthly advances produce exactly one departure, t1,
        // after which its profile is removed.
        val departed = (1..30).flatMap { dev.advanceMonth(2024, 1, 0, mapOf("t1" to 5)).departures }
        assertEquals(listOf("t1"), departed.map { it.teacherId })
        assertTrue(dev.state.value.teacherProfiles.isEmpty())
    }

    @Test
    fun theTalentPoolIsDrawnOnceAYearAndOnlyUnlockedChannelsShowIt() {
        val dev = TeacherDevelopmentManager()
        var drawn = 0
        // The generator counts how many candidates it has made, which lets the test tell whether
        // the pool was drawn a second time.
        val gen = { level: TeacherLevel, n: Int -> List(n) { Teacher(id = "${level}_${drawn++}", name = "候选$drawn", level = level) } }
        dev.ensureAnnualTalentPool(2024, 1, emptyList(), gen)
        val firstDraw = drawn
        // The headhunter channel starts locked and shows no one, while the advert channel has
        // candidates.
        assertTrue(dev.candidatesForChannel(TalentChannel.HEADHUNTER).isEmpty())
        val pick = dev.candidatesForChannel(TalentChannel.AD).first()
        assertEquals(pick.level, dev.consumeTalentCandidate(pick.id)!!.level)
        // A candidate can be taken only once. restoreTalentCandidate puts them back into the pool.
        assertNull(dev.consumeTalentCandidate(pick.id))
        dev.restoreTalentCandidate(pick.id)
        dev.unlockChannel(TalentChannel.HEADHUNTER)
        val restored = TeacherDevelopmentManager().apply { restore(dev.toJson()) }
        // In the same year a restored manager does not draw again, so drawn is unchanged, and the
        // returned candidate shows in the advert channel once more.
        restored.ensureAnnualTalentPool(2024, 1, emptyList(), gen)
        assertEquals(firstDraw, drawn)
        assertTrue(restored.candidatesForChannel(TalentChannel.AD).any { it.id == pick.id })
        // Once unlocked, the headhunter channel shows only level A or level S candidates.
        assertTrue(restored.candidatesForChannel(TalentChannel.HEADHUNTER).all { it.level == TeacherLevel.A || it.level == TeacherLevel.S })
    }

    @Test
    fun timetableNeverBooksATeacherTwiceAtOnceAndRejectsTooManyHours() {
        val tt = TimetableManager()
        val classes = (1..3).map { SchoolClass("c$it", "高一($it)班", GradeLevel.GRADE_1) }
        val math = Teacher(id = "m", name = "数学老师", role = TeacherRole.SUBJECT_TEACHER, isWorking = true)
        tt.regenerateAllTimetables(classes, listOf(math))
        // Each booked slot becomes a (teacher, day, period) triple across all three classes. Equal
        // list and set sizes mean no teacher holds two classes in the same period.
        val booked = classes.flatMap { c -> tt.getTimetable(c.id)!!.days.flatMap { d -> d.periods.mapIndexedNotNull { p, slot -> slot.teacherName?.let { Triple(it, d.dayOfWeek, p) } } } }
        assertEquals(booked.size, booked.toSet().size)
        val week = tt.getTimetable("c1")!!
        assertEquals(5, week.days.size)
        assertEquals(8, week.days.first().periods.size)
        // A week has 5 days of 8 periods, which is 40 slots, so 41 math hours cannot fit. The call
        // returns a non-null result to reject them.
        assertNotNull(tt.setCustomHours("c1", mapOf(com.dalroza.xiao.domain.model.Subject.MATH to 41)))
        val restored = TimetableManager().apply { restore(tt.toJson()) }
        assertEquals(week, restored.getTimetable("c1"))
    }

    @Test
    fun assigningAHeadTeacherFreesHisOldClass() {
        val cm = ClassManager()
        val a = SchoolClass("a", "一班", GradeLevel.GRADE_1)
        val b = SchoolClass("b", "二班", GradeLevel.GRADE_1)
        val t = Teacher(id = "t", name = "李老师", isWorking = true)
        cm.assignHeadTeacher(a, t, listOf(a, b))
        cm.assignHeadTeacher(b, t, listOf(a, b))
        // Giving teacher t class b takes t off class a, so a teacher heads one class at a time.
        assertNull(a.headTeacherId)
        assertEquals("t", b.headTeacherId)
        val (a2, b2) = listOf("a", "b").map { SchoolClass(it, "班", GradeLevel.GRADE_1) }
        // A restored manager applies the saved assignments to new class objects that carry the
        // same ids.
        ClassManager().apply { restore(cm.toJson()) }.applyHeadTeachers(listOf(a2, b2), listOf(t))
        assertEquals(listOf(null, "t"), listOf(a2.headTeacherId, b2.headTeacherId))
    }

    @Test
    fun monthCloseSumsTheLedgerAndDecemberMakesAYearlyReport() {
        val fr = FinancialReportManager()
        fr.setPeriod(2024, 12)
        fr.recordIncome(IncomeCategory.TUITION, 30.0, "学费")
        fr.recordExpense(ExpenseCategory.TEACHER_SALARY, 12.0, "工资")
        fr.recordExpense(ExpenseCategory.RENT, 3.0, "租金")
        // December's ledger holds 30.0 income against 12.0 + 3.0 expenses, so the net is 15.0.
        // Closing it moves the period to January 2025 and, because December ends the year, adds
        // one yearly report with the same 15.0.
        val report = fr.closeMonth(100.0)
        assertEquals(15.0, report.netProfit, 1e-9)
        assertEquals(2025 to 1, fr.state.value.currentYear to fr.state.value.currentMonth)
        assertEquals(15.0, fr.state.value.yearlyReports.single().netProfit, 1e-9)
    }

    @Test
    fun policyJsonCarriesTheSubManagersAndACollegeOpensWhenBuilt() {
        fun policy() = SchoolPolicyManager(UniversityCompetitionManager(), ResearchChainManager(), TeacherStoryManager(), GraduateSchoolManager(), InternationalProgramManager())
        val pm = policy()
        // With 1 as the second argument, medicine cannot be started but science can.
        assertFalse(pm.startCollegeConstruction(CollegeType.MEDICINE, 1))
        assertTrue(pm.startCollegeConstruction(CollegeType.SCIENCE, 1))
        // Raising society on its own is refused. Once teaching gives up one point, the same raise
        // succeeds, so budget weights shift rather than grow.
        assertFalse(pm.adjustBudget(BudgetLine.SOCIETY, 1))
        assertTrue(pm.adjustBudget(BudgetLine.TEACHING, -1) && pm.adjustBudget(BudgetLine.SOCIETY, 1))
        pm.researchChainManager.startChain(ResearchChain.PEDAGOGY)
        repeat(2) { pm.advanceMonth() }
        // Two month advances are not enough; the third one founds the science college.
        assertTrue(pm.policies.value.collegeDevelopment.founded.isEmpty())
        pm.advanceMonth()
        val restored = policy().apply { restore(pm.toJson()) }
        assertEquals(setOf(CollegeType.SCIENCE), restored.policies.value.collegeDevelopment.founded)
        // The restored policy shows the society weight at 3, the research chain started above and,
        // with science founded, exactly one college-bound competition in the catalog.
        assertEquals(3, restored.policies.value.budgetAllocation.weightOf(BudgetLine.SOCIETY))
        assertEquals(ResearchChain.PEDAGOGY, restored.researchChainManager.chains.single().chain)
        assertEquals(listOf("数学建模竞赛"), restored.competitionManager.getCatalog(1, setOf(CollegeType.SCIENCE)).filter { it.college != null }.map { it.name })
    }

    @Test
    fun aComplaintClosesOnlyOnceItsFacilityIsFixed() {
        val life = StudentLifeManager()
        // Twenty-five months seeded 0 to 24 produce the dormitory issue this test needs.
        repeat(25) { life.advanceMonth(40, Random(it)) }
        val issue = life.state.value.issues.first { it.aspect == LifeAspect.DORMITORY }
        // Resolving before any action fails. Acting on the complaint costs more than the dorm
        // repair alone; after that the issue resolves, and a further action returns null.
        assertFalse(life.resolveIssue(issue.id))
        val restored = StudentLifeManager().apply { restore(life.toJson()) }
        assertTrue(restored.actOnComplaint(issue.id)!! > ComplaintAction.REPAIR_DORM.costWan)
        assertTrue(restored.resolveIssue(issue.id))
        assertNull(restored.actOnComplaint(issue.id))
    }

    @Test
    fun alumniAreRegisteredOnceAndRiseThroughTheirCareers() {
        val net = AlumniNetwork()
        val g = GraduateInfo("s1", "小明", 2024, 650f, "重点大学", "某大学")
        // The same graduate given twice in one call is registered once, and a later call registers
        // them not at all.
        assertEquals(1, net.registerGraduates(listOf(g, g)))
        assertEquals(0, net.registerGraduates(listOf(g)))
        var donated = 0.0
        // Sixty monthly advances raise this graduate to senior level and yield some donation along
        // the way.
        repeat(60) { donated += net.advanceMonth().donation }
        assertEquals(CareerLevel.SENIOR, net.alumni.value.single().careerLevel)
        assertTrue(donated > 0.0)
        // The restored network lists one top student for 2024.
        assertEquals(1, AlumniNetwork().apply { restore(net.toJson()) }.topStudents.value[2024]!!.size)
    }

    @Test
    fun aCrisisDoesNotReturnWithinSixMonthsOfBeingResolved() {
        val crisis = CrisisScenarioManager()
        val crowded = CrisisInputs(500, 100, 100.0, 60f, 0)
        // The crowded inputs raise the canteen crisis in September. In October it is still active,
        // so evaluate returns null.
        assertEquals(CrisisScenario.CANTEEN_OVERLOAD, crisis.evaluate(2024, 9, crowded))
        assertNull(crisis.evaluate(2024, 10, crowded))
        // compareTo checks that the cost of resolving with choice 0 is exactly 2.0.
        assertEquals(0, crisis.resolve(0, 2024, 10)!!.cashCost.compareTo(2.0))
        // Resolved in October 2024, the crisis stays away through March 2025, five months on, and
        // can return in April, six months on.
        assertNull(crisis.evaluate(2025, 3, crowded))
        assertEquals(CrisisScenario.CANTEEN_OVERLOAD, crisis.evaluate(2025, 4, crowded))
    }

    @Test
    fun autoHandlingPicksTheChoiceItsStrategyValues() {
        val auto = AutoHandleManager()
        val event = GameEvent(title = "赞助", description = "", type = EventType.CHOICE, choices = listOf(
            EventChoice("接受", EventConsequence(cashChange = 8.0, reputationChange = -2)),
            EventChoice("婉拒", EventConsequence(reputationChange = 3))
        ))
        // With no strategy set there is no automatic decision.
        assertNull(auto.decide(event))
        auto.setStrategy(EventType.CHOICE, AutoStrategy.PROTECT_REPUTATION)
        // Protecting reputation picks choice 1, the refusal worth +3 reputation, over choice 0,
        // which gains cash but loses 2 reputation. The strategy survives restore.
        assertEquals(AutoHandleResult.AutoChoice(1), AutoHandleManager().apply { restore(auto.toJson()) }.decide(event))
    }

    @Test
    fun seasonalActivityIsPreparedThenHeldThenSettled() {
        val seasonal = SeasonalActivityManager()
        // March puts spring sports into preparation, and decorating with 100 is accepted during
        // that phase.
        seasonal.advanceMonth(2024, 3)
        assertEquals(ActivityPhase.PREPARING, seasonal.activeActivities.single { it.type == SeasonalActivityType.SPRING_SPORTS }.phase)
        assertTrue(seasonal.decorate(SeasonalActivityType.SPRING_SPORTS, 100))
        seasonal.advanceMonth(2024, 4)
        assertEquals(ActivityPhase.ACTIVE, seasonal.activeActivities.single { it.type == SeasonalActivityType.SPRING_SPORTS }.phase)
        // April holds the event and May settles it, paying its reputation gain and removing it
        // from the active list.
        val result = seasonal.advanceMonth(2024, 5)
        assertEquals(SeasonalActivityType.SPRING_SPORTS.reputationGain, result.reputationGain)
        assertTrue(seasonal.activeActivities.none { it.type == SeasonalActivityType.SPRING_SPORTS })
    }
}
