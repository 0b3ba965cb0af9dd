/*
 * Maps an integer tab index to the composable screen shown for it inside an animated content
 * transition. Indices 0 to 3 render their screen directly. Every other index first asks
 * GameBalanceConfig which module owns the tab and whether the school's campus level unlocks it,
 * and shows FeatureLockedScreen when it does not. Screens that can jump elsewhere get lambdas that
 * pass the shared selectedTab and navStack holders to navigateTo along with a target index. The
 * school is read from schoolState during composition, so a change in campus level recomposes this
 * content and can lift a lock.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.achievement.AchievementScreen
import com.dalroza.xiao.ui.alumni.AlumniScreen
import com.dalroza.xiao.ui.campus.CampusView
import com.dalroza.xiao.ui.club.ClubScreen
import com.dalroza.xiao.ui.components.FeatureLockedScreen
import com.dalroza.xiao.ui.conference.ConferenceScreen
import com.dalroza.xiao.ui.discipline.DisciplineScreen
import com.dalroza.xiao.ui.district.DistrictScreen
import com.dalroza.xiao.ui.event.EventScreen
import com.dalroza.xiao.ui.exam.ExamScreen
import com.dalroza.xiao.ui.external.ExternalScreen
import com.dalroza.xiao.ui.facility.FacilityScreen
import com.dalroza.xiao.ui.governance.GovernanceScreen
import com.dalroza.xiao.ui.government.GovernmentScreen
import com.dalroza.xiao.ui.graduate.GraduateScreen
import com.dalroza.xiao.ui.hiring.HiringScreen
import com.dalroza.xiao.ui.international.InternationalScreen
import com.dalroza.xiao.ui.marketing.MarketingScreen
import com.dalroza.xiao.ui.notification.NotificationScreen
import com.dalroza.xiao.ui.overview.OverviewScreen
import com.dalroza.xiao.ui.parent.ParentScreen
import com.dalroza.xiao.ui.policy.PolicyScreen
import com.dalroza.xiao.ui.report.ReportScreen
import com.dalroza.xiao.ui.reputation.ReputationScreen
import com.dalroza.xiao.ui.research.ResearchScreen
import com.dalroza.xiao.ui.scholarship.ScholarshipScreen
import com.dalroza.xiao.ui.seasonal.SeasonalScreen
import com.dalroza.xiao.ui.stock.StockScreen
import com.dalroza.xiao.ui.student.StudentScreen
import com.dalroza.xiao.ui.studentlife.StudentLifeScreen
import com.dalroza.xiao.ui.teacher.TeacherListScreen
import com.dalroza.xiao.ui.teaching.TeachingScreen
import com.dalroza.xiao.ui.timetable.TimetableScreen

/**
 * selectedTab and navStack are never read here; they are only forwarded to navigateTo from the
 * navigation lambdas.
 */
@Composable
internal fun AnimatedContentScope.MainScreenTabContent(
    tab: Int,
    selectedTab: MutableState<Int>,
    navStack: MutableState<List<Int>>,
    overviewListState: LazyListState,
    schoolState: State<School?>
) {
    // The first four indices are matched before any lock lookup, so they can never show
    // FeatureLockedScreen.
    when (tab) {
        // The index chosen inside the screen is forwarded unchanged as the navigation target.
        0 -> CampusView(onNavigate = { navigateTo(selectedTab, navStack, it) })
        1 -> GovernanceScreen(onNavigate = { navigateTo(selectedTab, navStack, it) })
        2 -> HiringScreen(onNavigate = { navigateTo(selectedTab, navStack, it) })
        // Index 3 supplies onItemClick for navigation, whereas index 5 below composes
        // ExternalScreen with no callback.
        3 -> ExternalScreen(onItemClick = { navigateTo(selectedTab, navStack, it) })
        else -> {
            // Tabs beyond the first four may be locked until the campus reaches the module's level
            val module = GameBalanceConfig.moduleForTab(tab)
            // Reading schoolState.value here subscribes this composable to school changes.
            val school = schoolState.value
            // With no school loaded yet, the campus is treated as level 1. For example, a null
            // school together with a module that isModuleUnlocked rejects at level 1 leads to the
            // locked screen.
            val campusLevel = school?.campusLevel ?: 1
            // A null module means moduleForTab reports no module for this index, so the tab is
            // never locked.
            if (module != null && !GameBalanceConfig.isModuleUnlocked(module, campusLevel)) {
                FeatureLockedScreen(module = module, currentCampusLevel = campusLevel)
            } else {
                // Case order below has no effect because each index appears once. Any index not
                // listed, such as 9, 19 or 22, falls through to OverviewScreen.
                when (tab) {
                    4 -> DistrictScreen()
                    5 -> ExternalScreen()
                    6 -> StockScreen()
                    7 -> FacilityScreen()
                    8 -> StudentScreen()
                    10 -> AchievementScreen()
                    11 -> ReportScreen()
                    12 -> MarketingScreen()
                    13 -> EventScreen()
                    // Of the gated screens, only the notification screen and the overview receive
                    // navigation callbacks.
                    14 -> NotificationScreen(onNavigate = { navigateTo(selectedTab, navStack, it) })
                    15 -> AlumniScreen()
                    16 -> PolicyScreen()
                    17 -> ClubScreen()
                    18 -> SeasonalScreen()
                    20 -> ReputationScreen()
                    21 -> StudentLifeScreen()
                    23 -> ConferenceScreen()
                    29 -> ScholarshipScreen()
                    32 -> ExamScreen()
                    41 -> ResearchScreen()
                    46 -> GraduateScreen()
                    47 -> InternationalScreen()
                    45 -> DisciplineScreen()
                    31 -> TimetableScreen()
                    40 -> TeachingScreen()
                    27 -> ParentScreen()
                    28 -> GovernmentScreen()
                    // The following else renders OverviewScreen with a fixed target index for each
                    // shortcut. It also receives overviewListState, which the caller holds, so the
                    // list's scroll position outlives this composable leaving composition.
                    48 -> TeacherListScreen()
                    else -> OverviewScreen(
                        onOpenStocks = { navigateTo(selectedTab, navStack, 3) },
                        onOpenStudent = { navigateTo(selectedTab, navStack, 8) },
                        onOpenReport = { navigateTo(selectedTab, navStack, 11) },
                        onOpenNotification = { navigateTo(selectedTab, navStack, 14) },
                        onOpenAlumni = { navigateTo(selectedTab, navStack, 15) },
                        onOpenGovernance = { navigateTo(selectedTab, navStack, 16) },
                        onOpenHiring = { navigateTo(selectedTab, navStack, tab = 2) },
                        onOpenResearch = { navigateTo(selectedTab, navStack, tab = 41) },
                        onOpenScholarship = { navigateTo(selectedTab, navStack, tab = 29) },
                        onOpenAchievement = { navigateTo(selectedTab, navStack, tab = 10) },
                        listState = overviewListState
                    )
                }
            }
        }
    }
}
