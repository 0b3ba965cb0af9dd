package com.dalroza.xiao.data.local.entity

/** The `schools` row without its JSON columns: what SchoolDao reads on every game step. */
data class SchoolCoreEntity(
    val id: String,
    val name: String,
    val principalName: String,
    val cash: Double,
    val marketCap: Double,
    val reputation: Long,
    val starRating: Float,
    val foundedYear: Int,
    val currentYear: Int,
    val currentMonth: Int,
    val currentDay: Int,
    val campusLevel: Int,
    val levelUpYear: Int,
    val maxTeachers: Int,
    val branchSchools: Int,
    val hasOwnTextbook: Boolean,
    val hasOwnTech: Boolean,
    val totalCoursesReleased: Int,
    val totalRevenue: Double,
    val wasNearBankrupt: Boolean,
    val lastYearEndProcessingYear: Int,
    val lastMonthlySettlementYear: Int,
    val lastMonthlySettlementMonth: Int,
    val lastSaveTime: Long,
)
