/*
 * Publishes the current game day and campus level from each non-null school emission.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.School

import kotlinx.coroutines.flow.FlowCollector

class GameDayCollector(private val viewModel: TeacherViewModel) : FlowCollector<School?> {
    override suspend fun emit(value: School?) {
        if (value != null) {
            // Uses 360-day years and 30-day months, so year 2, month 3, day 5 gives 720 + 60 + 5 =
            // 785. toLong keeps the year product from overflowing Int.
            viewModel._currentGameDay.value = value.currentYear.toLong() * 360 + (value.currentMonth - 1) * 30 + value.currentDay
            viewModel._schoolLevel.value = value.campusLevel
        }
    }
}
