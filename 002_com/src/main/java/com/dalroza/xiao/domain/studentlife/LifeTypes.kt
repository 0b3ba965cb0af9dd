package com.dalroza.xiao.domain.studentlife

/** The parts of campus life that students rate. */
enum class LifeAspect(val displayName: String) {
    DORMITORY("宿舍"),
    CANTEEN("食堂"),
    HEALTH("医务"),
    SPORTS("体育"),
    COUNSELING("心理"),
}

/** Steps a life facility is upgraded through, each raising its capacity. */
enum class FacilityQuality(val displayName: String, val capacityMultiplier: Float) {
    BASIC("基础", 1.0f),
    STANDARD("标准", 1.3f),
    GOOD("良好", 1.6f),
    EXCELLENT("优秀", 2.0f),
}

enum class IssueSeverity(val displayName: String) {
    MINOR("轻微"),
    MODERATE("一般"),
    SEVERE("严重"),
}

/** The action that closes a complaint, one per aspect. */
enum class ComplaintAction(val displayName: String, val aspect: LifeAspect) {
    REPAIR_DORM("维修宿舍", LifeAspect.DORMITORY),
    IMPROVE_MEALS("改善伙食", LifeAspect.CANTEEN),
    STAFF_CLINIC("增派校医", LifeAspect.HEALTH),
    REPAIR_SPORTS("维修场馆", LifeAspect.SPORTS),
    ADD_COUNSELOR("增设心理老师", LifeAspect.COUNSELING),
}
