/*
 * Checks the rules of the plain domain managers without the Android runtime. Each test builds one
 * manager, or a club manager plus the activity manager that reads it. It drives the manager with
 * fixed inputs, and a seeded Random where chance is involved, then reads the outcome from the
 * manager's state. Several tests also pass the state through toJson into a fresh manager's
 * restore, which shows that the rule's data survives a save.
 */
package com.dalroza.xiao.domain

import com.dalroza.xiao.domain.achievement.Achievement
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.achievement.AchievementStats
import com.dalroza.xiao.domain.alumni.GraduateInfo
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.employment.EmploymentStatus
import com.dalroza.xiao.domain.employment.GraduateSuperviseAction
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.exam.ExamType
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.expansion.CampusZoneType
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import com.dalroza.xiao.domain.government.InspectionGrade
import com.dalroza.xiao.domain.government.InspectionInputs
import com.dalroza.xiao.domain.model.ClubAction
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.scholarship.ScholarshipCandidate
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import com.dalroza.xiao.domain.scholarship.ScholarshipType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

class ManagerRulesTest {

    @Test
    fun anAchievementIsUnlockedOnlyOnceAndKeepsItsTime() {
        val a = AchievementManager()
        // Ten teachers unlock the teaching-team achievement at time 7. A later check with more
        // teachers returns nothing new, and a restored manager still records time 7, not 9.
        assertEquals(listOf(Achievement.TEACHING_TEAM), a.checkAchievements(AchievementStats(teacherCount = 10), now = 7L))
        assertTrue(a.checkAchievements(AchievementStats(teacherCount = 12), now = 9L).isEmpty())
        assertEquals(mapOf(Achievement.TEACHING_TEAM.name to 7L), AchievementManager().apply { restore(a.toJson()) }.unlocked.value)
    }

    @Test
    fun eachStudentGetsOneScholarshipExcellenceFirst() {
        val s = ScholarshipManager()
        // Every program is enabled with one place, so each candidate can hold at most one award.
        // The scores 95, 70 and 40 map to excellence, progress and need, in that order.
        ScholarshipType.entries.forEach { s.setProgram(it, true, 1) }
        s.awardAnnual(2024, listOf(
            ScholarshipCandidate("a", "甲", 95f, true), ScholarshipCandidate("b", "乙", 70f, true), ScholarshipCandidate("c", "丙", 40f, true)
        ))
        assertEquals(listOf("a" to ScholarshipType.EXCELLENCE, "b" to ScholarshipType.PROGRESS, "c" to ScholarshipType.NEED), s.state.value.recipients.map { it.studentId to it.type })
    }

    @Test
    fun aFailedInspectionWarnsAndCoolsTheRelation() {
        val g = GovernmentInspectionManager()
        // No inspection happens in month 4, so the call returns null.
        assertNull(g.advanceMonth(2024, 4, InspectionInputs(90f, 90f, 90f, 90f)))
        val record = g.advanceMonth(2024, 3, InspectionInputs(20f, 90f, 90f, 90f))!!
        assertEquals(InspectionGrade.FAIL, record.grade)
        // A second call for the same year and month 3 returns null, so the inspection runs only
        // once. The failed inspection leaves one warning and a relation of 40.
        assertNull(g.advanceMonth(2024, 3, InspectionInputs(20f, 90f, 90f, 90f)))
        assertEquals(1 to 40f, g.state.value.warnings to g.state.value.relation)
    }

    @Test
    fun aZoneIsBuiltInItsMonthsAndTheCampusLevelCapsZones() {
        val e = CampusExpansionManager()
        val zone = e.startConstruction(CampusZoneType.CAFETERIA, 2024, 1)!!
        // After the cafeteria and four garden starts, the library start returns null because the
        // campus level caps the number of zones.
        repeat(4) { e.startConstruction(CampusZoneType.GARDEN, 2024, 1) }
        assertNull(e.startConstruction(CampusZoneType.LIBRARY, 2024, 1))
        // The manager is advanced once for each of the cafeteria's build months, 1 through
        // buildMonths, which must complete it. The seeded Random keeps the run repeatable.
        val results = (1..CampusZoneType.CAFETERIA.buildMonths).map { e.advanceMonth(2024, it, Random(0)) }
        assertTrue(results.any { r -> r.newCompletions.any { it.id == zone.id } })
        assertEquals(CampusZoneType.CAFETERIA.baseCapacity, e.state.value.totalCapacity)
        assertEquals(e.state.value, CampusExpansionManager().apply { restore(e.toJson()) }.state.value)
    }

    @Test
    fun examRanksEverySubjectAndSkipsStudentsWhoLeft() {
        val exam = ExamManager()
        val students = listOf(Student(id = "a", name = "甲", academicScore = 90f, semesterMastery = 90f), Student(id = "b", name = "乙", academicScore = 30f, semesterMastery = 30f),
            Student(id = "c", name = "丙", status = com.dalroza.xiao.domain.model.StudentStatus.DROPPED))
        // The dropped student c is left out, so two students take part. Student a, with the higher
        // scores, ranks first in every subject.
        val record = exam.conductExam(students, ExamType.MONTHLY, 2024, 10, Random(1))!!
        assertEquals(2, record.participantCount)
        assertTrue(exam.scoresOf(record.id).filter { it.studentId == "a" }.all { it.rank == 1 })
    }

    @Test
    fun clubsNeedRoomAndOnlyMatchingClubsEnterACompetition() {
        val clubs = ClubManager()
        val activities = ClubActivityManager(clubs)
        // With maxClubs set to 1, the first club is created and a second one is refused.
        val robots = clubs.handle(ClubAction.CreateDirectly("ROBOTICS"), 2024, maxClubs = 1)!!
        assertNull(clubs.handle(ClubAction.CreateDirectly("DRAMA"), 2024, maxClubs = 1))
        // The robotics club cannot enter the ball event but can enter the robot event, and only
        // once. May's advance settles that single entry and clears the registrations.
        assertFalse(activities.register("city_ball", robots.id, 2024))
        assertTrue(activities.register("prov_robot", robots.id, 2024))
        assertFalse(activities.register("prov_robot", robots.id, 2024))
        assertEquals(1, activities.advanceMonth(2024, 5, Random(0)).size)
        assertTrue(activities.state.value.registrations.isEmpty())
    }

    @Test
    fun supervisionPlacesASeekingGraduateOnlyOnce() {
        val market = EmploymentMarket()
        market.registerGraduates(listOf(GraduateInfo("s", "小红", 2024, 600f, "重点大学", null)))
        val g = market.state.value.graduates.single()
        // Pushing the graduate into graduate school places them, so a later job recommendation
        // fails. With the only graduate placed, the employment rate is 1.
        assertTrue(market.supervise(g, GraduateSuperviseAction.PUSH_GRAD_SCHOOL).success)
        assertFalse(market.supervise(g, GraduateSuperviseAction.RECOMMEND_JOB).success)
        assertEquals(EmploymentStatus.GRAD_SCHOOL, market.state.value.graduates.single().status)
        assertEquals(1f, market.state.value.stats.employmentRate, 0f)
    }

    @Test
    fun aRecommendedJobTakesAPlaceOfTheEmployersYearAndAFullEmployerNoMore() {
        val market = EmploymentMarket()
        market.registerGraduates(List(6) { GraduateInfo("s$it", "学生$it", 2024, 600f, "重点大学", null) })
        val employers = market.state.value.graduates.map { g ->
            assertTrue(market.supervise(g, GraduateSuperviseAction.RECOMMEND_JOB).success)
            market.state.value.graduates.single { it.studentId == g.studentId }.employer
        }
        // Six placements go four to the first employer and two to the next. The employer list,
        // however, shows hire counts 2 then 4 for its first two entries.
        assertEquals(List(4) { "星火科技" } + List(2) { "城市商业银行" }, employers)
        assertEquals(listOf(2, 4), market.state.value.employers.take(2).map { it.hiredThisYear })
    }
}
