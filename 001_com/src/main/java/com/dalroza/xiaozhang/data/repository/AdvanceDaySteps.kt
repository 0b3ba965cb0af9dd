/*
 * Moves the stored school's game date forward one day, saves it with the current wall-clock time,
 * and returns the new date as a number, or 0 with no school.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl

internal suspend fun SchoolRepositoryImpl.advanceDaySteps(): Long {
    val current = schoolDao.getSchoolCore() ?: return 0L

    var newYear = current.currentYear
    var newMonth = current.currentMonth
    var newDay = current.currentDay + 1

    // Rolls over when the day passes the month's length; if month 12 has 31 days, day 32 becomes
    // day 1 of month 1 next year.
    if (newDay > getDaysInMonth(newMonth, newYear)) {
        newDay = 1
        newMonth++
        if (newMonth > 12) {
            newMonth = 1
            newYear++
        }
    }

    val updated = schoolDao.advanceDayCore(
        current.id,
        newYear,
        newMonth,
        newDay,
        System.currentTimeMillis()
    )
    // Exactly one row must change, otherwise it throws instead of returning a date that was not
    // stored.
    if (updated != 1) {
        throw IllegalStateException("School date advance failed")
    }
    // Encoded as yyyyMMdd
    return (newYear.toLong() * 10000L) + (newMonth.toLong() * 100L) + newDay.toLong()
}
