/*
 * Moves the stored game date forward one day, rolling over month and year when needed, then
 * persists the school.
 */
package com.dalroza.xiao.data.repository

internal suspend fun SchoolRepositoryImpl.runAdvanceDay() {
    val core = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(core) ?: return
    school.currentDay++
    val daysInMonth = getDaysInMonth(school.currentMonth, school.currentYear)
    // If getDaysInMonth gives 31 for month 12, then day 31 becomes 32 and exceeds it, so the date
    // becomes day 1 of month 1 and the year goes up by one.
    if (school.currentDay > daysInMonth) {
        school.currentDay = 1
        school.currentMonth++
        if (school.currentMonth > 12) {
            school.currentMonth = 1
            school.currentYear++
        }
    }
    persistSchool(school)
}
