/*
 * Gathers a snapshot of the school's finances, staff, research progress, calendar season and
 * student majors into one SchoolOverviewStats value for the overview screen. As an extension on
 * OverviewViewModel it reads the view model's student and research repositories, game-over
 * detector and policy manager alongside the passed-in lists. The latest monthly figures come from
 * StatisticsManager, with fallbacks when no month is recorded, and teacher figures are averages
 * and counts over the given list.
 */
package com.dalroza.xiao.ui.overview

import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.engine.SemesterCalendar
import com.dalroza.xiao.domain.model.CourseProject
import com.dalroza.xiao.domain.model.CourseStatus
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.StatisticsManager
import com.dalroza.xiao.domain.model.Subject
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.model.UniversityAcademicCatalog
import com.dalroza.xiao.domain.policy.SchoolPolicies

/** Builds the overview statistics from the current school, course, teacher and policy state. */
suspend fun OverviewViewModel.loadSchoolOverviewStats(
    school: School?,
    courseProjects: List<CourseProject>,
    teachers: List<Teacher>,
    unlockYearIndex: Int,
    policies: SchoolPolicies,
): OverviewViewModel.SchoolOverviewStats {
    // Without a school every field keeps the default of SchoolOverviewStats.
    if (school == null) {
        return OverviewViewModel.SchoolOverviewStats()
    }
    val releasedProjects = courseProjects.filter { it.status == CourseStatus.RELEASED }
    // Asks for one recent month and takes its last entry, which is null when no month has been
    // recorded yet.
    val currentStat = StatisticsManager.getRecentMonths(1).lastOrNull()
    // Enrollment is truncated to an Int, and the value is 0 when there are no statistics.
    val currentMonthlyIncome = currentStat?.enrollment?.toInt() ?: 0
    val satisfactionPercent = studentRepository.getAverageSatisfaction().toFloat()
    val monthlyRevenue = currentStat?.revenue ?: 0.0
    // With no recorded month, expenses are estimated as total teacher salaries plus the rent for
    // the campus level.
    val monthlyExpenses = currentStat?.expenses
        ?: (teachers.sumOf { it.salary.toDouble() } + GameBalanceConfig.getMonthlyRent(school.campusLevel))
    val methods = researchRepository.getMethods()
    val methodsUnlocked = researchRepository.getUnlockedMethods().size
    val methodsTotal = methods.size
    // Each teacher's skill is the mean of four attributes, and those means are then averaged. For
    // example, 80, 60, 40 and 20 give 50. An empty list gives 0.
    val avg = if (teachers.isNotEmpty()) teachers.map { t -> (t.teaching + t.research + t.management + t.psychology) / 4f }.average() else 0.0
    val avgSkill = avg.toFloat()
    val sCount = teachers.count { it.level == TeacherLevel.S }
    val aCount = teachers.count { it.level == TeacherLevel.A }
    val bCount = teachers.count { it.level == TeacherLevel.B }
    val cCount = teachers.count { it.level == TeacherLevel.C }
    val avgFatigue = if (teachers.isNotEmpty()) teachers.map { it.fatigue }.average().toFloat() else 0f
    val avgLoyalty = if (teachers.isNotEmpty()) teachers.map { it.loyalty }.average().toFloat() else 0f
    // Skill is scaled down by ten and clamped, so an average of 50 gives 5.0 and anything above
    // 100 caps at 10.
    val avgCourseQuality = (avgSkill / 10f).coerceIn(0f, 10f)
    // Uses the single best teacher's four-attribute mean with the same scaling and clamping.
    val topCourseQuality = if (teachers.isNotEmpty()) (teachers.maxOf { (it.teaching + it.research + it.management + it.psychology) / 4f } / 10f).coerceIn(0f, 10f) else 0f
    val totalRevenue = school.totalRevenue
    val preparingCourses = courseProjects.count { it.status == CourseStatus.PREPARING }
    val healthReport = gameOverDetector.getHealthReport(school)
    val season = SemesterCalendar.getSeason(school.currentMonth)
    val semesterEn = when (season) {
        SemesterCalendar.Season.SPRING_SEMESTER -> "spring"
        SemesterCalendar.Season.SUMMER_BREAK -> "summer"
        SemesterCalendar.Season.FALL_SEMESTER -> "autumn"
        SemesterCalendar.Season.WINTER_BREAK -> "winter"
    }
    // Counts distinct teacher role names that match a Subject entry name. Roles with no such
    // Subject are ignored.
    val coveredSubjects = teachers.map { it.role.name }.distinct().count { roleName -> Subject.entries.any { s -> s.name == roleName } }
    val effects = policyManager.getPolicyEffects()
    // A failure while loading students leaves the largest-major fields empty.
    val largestMajorEntry = runCatching {
        // Only students whose courseId parses to a major are counted. On a tie, maxByOrNull keeps
        // the first largest group. No such students gives null, which later becomes an empty key
        // and 0.
        studentRepository.getActiveStudents()
            .filter { UniversityAcademicCatalog.parseMajor(it.courseId) != null }
            .groupingBy { it.courseId }
            .eachCount()
            .maxByOrNull { it.value }
    }.getOrNull()
    // Founded colleges are read from the policy manager's current state.
    val facultyCoverage = UniversityAcademicCatalog.facultyCoverage(
        policyManager.policies.value.collegeDevelopment.founded,
        teachers,
    )
    // Arguments are positional, so their order must match the SchoolOverviewStats constructor.
    // Swapping two values of the same type would still compile.
    return OverviewViewModel.SchoolOverviewStats(
        unlockYearIndex,
        currentMonthlyIncome,
        satisfactionPercent,
        monthlyRevenue,
        monthlyExpenses,
        coveredSubjects,
        teachers.size,
        school.maxTeachers,
        school.reputation,
        school.currentYear,
        school.currentMonth,
        school.starRating,
        school.campusLevel,
        methodsUnlocked,
        methodsTotal,
        healthReport,
        season.displayName,
        semesterEn,
        avgSkill,
        sCount, aCount, bCount, cCount,
        avgFatigue,
        avgLoyalty,
        avgCourseQuality,
        topCourseQuality,
        totalRevenue,
        preparingCourses,
        effects.annualGoalName,
        effects.foundedCollegeNames,
        effects.monthlySpecialBudgetCost,
        facultyCoverage.coverageRatio,
        facultyCoverage.missingSummary,
        largestMajorEntry?.key.orEmpty(),
        largestMajorEntry?.value ?: 0,
    )
}
