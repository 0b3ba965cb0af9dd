/*
 * Lists the campus zone kinds that can be built, each fixing base capacity, base cost, build
 * months, description and reputation reward; every entry sets its reward, so the 0L default goes
 * unused.
 */
package com.dalroza.xiao.domain.expansion

/**
 * 扩建模块与分区类型 (CampusZoneType)
 */
enum class CampusZoneType(
    val displayName: String,
    val icon: String,
    val baseCapacity: Int,
    val baseCostWan: Double,
    val buildMonths: Int,
    val description: String,
    val reputationReward: Long = 0L
) {
    TEACHING_BUILDING("教学区开发", "🏫", 200, 200.0, 6, "成片开发教学承载区，扩大全校招生总容量", 50L),
    LABORATORY("科研实验区", "🔬", 80, 350.0, 8, "规划科研实验承载区，扩大全校招生总容量", 80L),
    DORMITORY("生活区开发", "🏠", 300, 150.0, 5, "成片开发生活承载区，扩大全校招生总容量", 40L),
    LIBRARY("文献信息区", "📚", 150, 280.0, 7, "规划文献信息承载区，扩大全校招生总容量", 60L),
    SPORTS_CENTER("体育运动区", "🏟️", 500, 500.0, 10, "成片开发体育承载区，扩大全校招生总容量", 70L),
    CAFETERIA("餐饮服务区", "🍽️", 400, 120.0, 4, "规划餐饮服务承载区，扩大全校招生总容量", 40L),
    ARTS_CENTER("艺术展演区", "🎭", 120, 300.0, 7, "规划艺术展演承载区，扩大全校招生总容量", 80L),
    /**
     * Costliest per unit of capacity: 600.0 for 60 is 10.0 each, against 1.0 for SPORTS_CENTER
     * (500.0 for 500).
     */
    RESEARCH_CENTER("重点科研基地", "🧪", 60, 600.0, 12, "高端科研基地，显著扩大全校招生总容量", 150L),
    ADMIN_BUILDING("行政服务区", "🏢", 50, 100.0, 4, "行政办公与接待承载区", 60L),
    /**
     * The only zone with zero base capacity, and the cheapest and quickest to build.
     */
    GARDEN("生态景观区", "🌳", 0, 80.0, 3, "美化校园环境，提升满意度", 30L);
}
