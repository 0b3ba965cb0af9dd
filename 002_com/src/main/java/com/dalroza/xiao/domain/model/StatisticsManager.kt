package com.dalroza.xiao.domain.model

/** Month-by-month revenue and expenses (万元) and enrolled students, newest last, as [record] is given them. */
object StatisticsManager {
    data class MonthlyStatistics(val year: Int, val month: Int, val revenue: Double, val expenses: Double, val enrollment: Int = 0)

    private val months = mutableListOf<MonthlyStatistics>()

    @Synchronized
    fun record(stat: MonthlyStatistics) {
        months.removeAll { it.year == stat.year && it.month == stat.month }
        months.add(stat)
    }

    @Synchronized
    fun latest(): MonthlyStatistics? = months.lastOrNull()

    @Synchronized
    fun getRecentMonths(count: Int): List<MonthlyStatistics> = months.takeLast(count)
}
