/*
 * Holds the state of one school as an immutable record. Money, reputation, star rating, campus
 * size and the current in-game date sit in plain fields. Each complex model object is stored as a
 * JSON string, and separate markers record the last year-end and monthly settlement periods.
 */
package com.dalroza.xiao.data.local.entity

/**
 * As a data class, it gets equality and copy from all fields, so each change produces a new
 * instance through copy. When no value is given, the facility, marketing campaign and stock
 * investment fields start as an empty JSON array "[]", and the other JSON fields start as an empty
 * string. The settlement markers default to year 1988 and month 8.
 */
data class SchoolEntity(
    val id: String,
    val name: String,
    val principalName: String = "张校长",
    val cash: Double,
    val marketCap: Double,
    val reputation: Long,
    val starRating: Float,
    val foundedYear: Int,
    val currentYear: Int,
    val currentMonth: Int,
    val currentDay: Int,
    val campusLevel: Int,
    val levelUpYear: Int = 1988,
    val maxTeachers: Int,
    val branchSchools: Int,
    val hasOwnTextbook: Boolean,
    val hasOwnTech: Boolean,
    val totalCoursesReleased: Int,
    val totalRevenue: Double,
    val wasNearBankrupt: Boolean = false,
    // 以下为 JSON 序列化字段（用于复杂模型对象）
    val facilitiesJson: String = "[]",
    val studentLifeJson: String = "",
    val marketingCampaignsJson: String = "[]",
    val stockInvestmentsJson: String = "[]",
    val reputationJson: String = "",
    val achievementJson: String = "",
    val milestoneJson: String = "",
    val teacherDevJson: String = "",
    val clubJson: String = "",
    val scholarshipJson: String = "",
    val expansionJson: String = "",
    val governmentJson: String = "",
    val parentJson: String = "",
    val policyJson: String = "",
    val seasonalJson: String = "",
    val conferenceJson: String = "",
    val clubActivityJson: String = "",
    val timetableJson: String = "",
    val examJson: String = "",
    val teachingConfigJson: String = "",
    val statisticsJson: String = "",
    val financialReportJson: String = "",
    val pressureJson: String = "",
    val competitorJson: String = "",
    val crisisJson: String = "",
    val alumniJson: String = "",
    val employmentJson: String = "",
    val headTeacherMapJson: String = "",
    val classTierMapJson: String = "",
    val principalJson: String = "",
    val suggestionBoxJson: String = "",
    // 学年结转处理标记
    val lastYearEndProcessingYear: Int = 1988,
    // 月度结算标记
    val lastMonthlySettlementYear: Int = 1988,
    val lastMonthlySettlementMonth: Int = 8,
    val lastSaveTime: Long
)
