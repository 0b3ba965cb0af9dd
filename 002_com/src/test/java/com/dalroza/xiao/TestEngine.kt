/*
 * Wires a GameEngine for tests from the AppModule provider functions and directly built managers,
 * all over one database and one settings store.
 */
package com.dalroza.xiao

import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.domain.engine.*
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.competition.UniversityCompetitionManager
import com.dalroza.xiao.domain.competitor.CompetitorEngine
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.milestone.MilestoneManager
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.partner.PartnerCommissionManager
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.reputation.ReputationManager
import com.dalroza.xiao.domain.research.ResearchChainManager
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import com.dalroza.xiao.domain.seasonal.SeasonalActivityManager
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import com.dalroza.xiao.domain.teacherdev.TeacherStoryManager
import com.dalroza.xiao.domain.teaching.TeachingManager
import com.dalroza.xiao.domain.timetable.TimetableManager

/** Builds the engine over [db] with real repositories and managers, as the Hilt component does. */
fun newTestEngine(db: AppDatabase, settings: SettingsDataStore): GameEngine {
    // Each repository is built once and passed everywhere it is needed. students reaches the
    // engine, MilestoneManager and GameOverDetector; schools and teachers reach the engine and
    // GameOverDetector.
    val students = AppModule.provideStudentRepository(db, db.studentDao(), settings)
    val schools = AppModule.provideSchoolRepository(db, db.schoolDao(), settings)
    val teachers = AppModule.provideTeacherRepository(db, db.teacherDao(), settings)
    // Kept in a local so the engine and ClubActivityManager share the same instance.
    val clubs = ClubManager()
    // Arguments are positional and must follow GameEngine's constructor order. The course
    // repository takes only its dao and settings, and SchoolPolicyManager gets five managers built
    // inline that nothing else here receives. CashShortfallAdManager reads the same settings store
    // as the repositories.
    return GameEngine(
        schools, teachers, AppModule.provideCourseRepository(db.courseDao(), settings),
        AppModule.provideResearchRepository(db, db.teachingMethodDao(), settings),
        AppModule.provideStockRepository(db, db.stockDao(), settings), students,
        EventGenerator(), StockEventGenerator(), settings, AchievementManager(), MilestoneManager(students),
        CompetitorEngine(), GameOverDetector(schools, teachers, students), NotificationManager(), AlumniNetwork(),
        SchoolPolicyManager(UniversityCompetitionManager(), ResearchChainManager(), TeacherStoryManager(), GraduateSchoolManager(), InternationalProgramManager()),
        clubs, SeasonalActivityManager(), EmploymentMarket(), ReputationManager(), StudentLifeManager(), CampusExpansionManager(),
        PartnerCommissionManager(), AcademicConferenceManager(), ClubActivityManager(clubs), TeacherDevelopmentManager(),
        FinancialReportManager(), ParentSatisfactionManager(), GovernmentInspectionManager(), ScholarshipManager(),
        ConnectionManager(), FactionManager(), ClassManager(), TimetableManager(), ExamManager(), TeachingManager(),
        PressureSystemManager(), CrisisScenarioManager(), SuggestionBoxManager(), CashShortfallAdManager(settings), AutoHandleManager(),
    )
}
