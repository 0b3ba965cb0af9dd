/*
 * Groups string constants naming categories of school state; the first two values end in Key, and
 * every other value ends in Json.
 */
package com.dalroza.xiao.data.local.entity

/**
 * Each const val is inlined into callers at compile time, so editing a value changes every
 * caller's string, and callers built earlier keep the old one.
 */
object SchoolManagerStateKeys {
    const val OWNERSHIP_KEY = "ownershipKey"
    const val TIER_KEY = "tierKey"
    const val COMMISSION = "commissionJson"
    const val GOVERNMENT = "governmentJson"
    /**
     * Here the value differs from the constant name, adding Campaigns before the Json suffix.
     */
    const val MARKETING = "marketingCampaignsJson"
    const val STATISTICS = "statisticsJson"
    const val SUGGESTION_BOX = "suggestionBoxJson"
    const val STUDENT_LIFE = "studentLifeJson"
    const val FINANCIAL_REPORT = "financialReportJson"
    const val TEACHING_CONFIG = "teachingConfigJson"
    const val TIMETABLE = "timetableJson"
    const val PROMOTION_HISTORY = "promotionHistoryJson"
    const val SCHOLARSHIP = "scholarshipJson"
    const val COMPETITOR = "competitorJson"
    const val CRISIS = "crisisJson"
    const val TEACHER_DEV = "teacherDevJson"
    const val CONFERENCE = "conferenceJson"
    const val PARENT = "parentJson"
    const val EXAM = "examJson"
    const val CLASS_TIER_MAP = "classTierMapJson"
    const val HEAD_TEACHER_MAP = "headTeacherMapJson"
    const val CLASS_OFFICERS = "classOfficersJson"
    const val ACHIEVEMENT = "achievementJson"
    const val EXPANSION = "expansionJson"
    const val REPUTATION = "reputationJson"
    const val CLUB = "clubJson"
    const val EMPLOYMENT = "employmentJson"
    const val PRINCIPAL = "principalJson"
    const val PRESSURE = "pressureJson"
    const val SEASONAL = "seasonalJson"
    const val CLUB_ACTIVITY = "clubActivityJson"
    const val MILESTONE = "milestoneJson"
    const val ALUMNI = "alumniJson"
    const val POLICY = "policyJson"
    const val FACILITIES = "facilitiesJson"
    /**
     * Last key; its value is the camel-case name plus Json, as with most entries.
     */
    const val STOCK_INVESTMENTS = "stockInvestmentsJson"
}
