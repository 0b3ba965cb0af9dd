/*
 * Renders the main screen body as a composable lambda taking scaffold padding values. It shows an
 * optional school status bar above tab content that slides horizontally whenever the selected tab
 * index changes. The school, student count and selected tab are read from state holders passed in,
 * so reading them during invoke makes the body recompose when they change. Navigation state
 * (selectedTab and navStack) is shared with MainScreenTabContent and with selectRootTab, which
 * receives the tutorial manager too.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.animation.AnimationConstants
import com.dalroza.xiao.ui.tutorial.TutorialManager

/**
 * Inner body lambda extracted from MainScreen.
 * Renders the school status bar + main tab content,
 * padded by the given padding values.
 */
internal class MainScreenPaddedContent(
    private val school: androidx.compose.runtime.State<School?>,
    private val selectedTab: MutableState<Int>,
    private val navStack: MutableState<List<Int>>,
    private val studentCount: androidx.compose.runtime.State<Int>,
    private val tutorialManager: TutorialManager,
    private val overviewListState: LazyListState,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The padding from the enclosing scaffold is applied to the whole column, which keeps the
        // status bar and the tab content clear of the bars.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The status bar is left out entirely while no school is loaded. Tapping it routes
            // through selectRootTab to root tab 0 instead of writing selectedTab directly.
            school.value?.let { s ->
                SchoolStatusBar(school = s, studentCount = studentCount.value) {
                    selectRootTab(tutorialManager, selectedTab, navStack, 0)
                }
            }
            // The slide direction comes from comparing tab indices. Going from 0 to 2 gives
            // direction 1, so the new content enters from the right at a full-width offset and the
            // old content exits to the left. Going from 2 to 0 mirrors this.
            AnimatedContent(
                targetState = selectedTab.value,
                transitionSpec = {
                    val direction = if (targetState > initialState) 1 else -1
                    (slideInHorizontally(tween(AnimationConstants.defaultDuration)) { it * direction } togetherWith slideOutHorizontally(tween(AnimationConstants.defaultDuration)) { -it * direction })
                },
                label = "tabContent"
            ) { tab ->
                MainScreenTabContent(
                    tab = tab,
                    selectedTab = selectedTab,
                    navStack = navStack,
                    overviewListState = overviewListState,
                    schoolState = school
                )
            }
        }
    }
}
