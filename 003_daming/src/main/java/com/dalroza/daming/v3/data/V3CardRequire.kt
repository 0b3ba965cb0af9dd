/*
 * Holds the optional conditions a card can require, covering resources, faction relations, route
 * score, clan rank, chapter, story flags, patriarch stats, family size and branches. Each unset
 * condition stays null, so serialized data needs to list only the conditions it uses. label()
 * turns whichever conditions are set into one short Chinese summary for display.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

/**
 * 卡片触发条件定义
 */
@Serializable
data class V3CardRequire(
    // === 资源类 ===
    val minSilver: Int? = null,
    val minGrain: Int? = null,
    val minInfluence: Int? = null,
    val minCohesion: Int? = null,
    val minMilitia: Int? = null,
    // === 关系类 ===
    val minRelationYamen: Int? = null,
    val minRelationGentry: Int? = null,
    val minRelationVillagers: Int? = null,
    val minRelationMerchants: Int? = null,
    val minRelationBandits: Int? = null,
    val minRelationGarrison: Int? = null,
    // === 路线类 ===
    val minRouteScore: V3RouteRequirement? = null,
    // === 玩家状态 ===
    val minClanRank: Int? = null,
    // === 剧情进度 ===
    val minChapter: Int? = null,
    val flagRequired: String? = null,
    val flagBlocked: String? = null,
    // === 家主能力 ===
    val minPatriarchStat: String? = null,
    val minPatriarchStatValue: Int? = null,
    // === 婚配/子嗣 ===
    val hasSpouse: Boolean? = null,
    val minChildren: Int? = null,
    val minAliveAdults: Int? = null,
    val minAlivePeople: Int? = null,
    // === 支系 ===
    val requiredBranch: String? = null,
    val minBranchCount: Int? = null,
    val minPatriarchAge: Int? = null
) {
    /** 条件的可读描述，没有任何条件时返回 null */
    fun label(): String? {
        // Parts are added in a fixed order that differs from the field order: flags and the
        // patriarch stat come last.
        val parts = mutableListOf<String>()
        if (minSilver != null) parts.add("银两≥$minSilver")
        if (minGrain != null) parts.add("粮食≥$minGrain")
        if (minInfluence != null) parts.add("族望≥$minInfluence")
        if (minCohesion != null) parts.add("凝聚≥$minCohesion")
        if (minMilitia != null) parts.add("乡勇≥$minMilitia")
        if (minRelationYamen != null) parts.add("官府≥$minRelationYamen")
        if (minRelationGentry != null) parts.add("士绅≥$minRelationGentry")
        if (minRelationVillagers != null) parts.add("乡民≥$minRelationVillagers")
        if (minRelationMerchants != null) parts.add("商帮≥$minRelationMerchants")
        if (minRelationBandits != null) parts.add("山寨≥$minRelationBandits")
        if (minRelationGarrison != null) parts.add("军镇≥$minRelationGarrison")
        if (minRouteScore != null) parts.add("${minRouteScore.route.label}≥${minRouteScore.score}")
        if (minClanRank != null) parts.add("品第≥$minClanRank")
        if (minChapter != null) parts.add("第${minChapter}章后")
        // Only true adds a part; false and null both add nothing.
        if (hasSpouse == true) parts.add("已娶妻室")
        if (minChildren != null) parts.add("子嗣≥$minChildren")
        if (minAliveAdults != null) parts.add("成丁≥$minAliveAdults")
        if (minAlivePeople != null) parts.add("族人≥$minAlivePeople")
        if (requiredBranch != null) {
            // Any branch key other than these five falls back to the generic wording.
            val branchName = when (requiredBranch) {
                "scholar" -> "读书"; "second" -> "二房"
                "merchant" -> "商事"; "martial" -> "军伍"
                "sea" -> "海贸"; else -> "指定支"
            }
            parts.add("需立${branchName}脉")
        }
        if (minBranchCount != null) parts.add("支脉≥$minBranchCount")
        if (minPatriarchAge != null) parts.add("家主≥${minPatriarchAge}岁")
        // Only these two flag keys get their own wording; every other flag shares one generic
        // text.
        if (flagRequired != null) {
            parts.add(when (flagRequired) {
                "exam_county_ready" -> "先完成县府试准备"
                "exam_patronage_ready" -> "先备下县试蒙馆束脩"
                else -> "先完成前置剧情"
            })
        }
        // The blocked flag's value is never shown; any non-null value adds the same text.
        if (flagBlocked != null) parts.add("该剧情已结束")
        // Both the stat name and its value must be set; either one alone adds nothing.
        if (minPatriarchStat != null && minPatriarchStatValue != null) {
            val statName = when (minPatriarchStat) {
                "stewardship" -> "经营（治家）"
                "conduct" -> "处世（品行）"
                "prestige" -> "威望"
                "health" -> "身板"
                else -> "相关能力"
            }
            parts.add("家主${statName}≥$minPatriarchStatValue")
        }
        // For example, minSilver = 100 and minChapter = 2 give "银两≥100 · 第2章后". With no part
        // added, the result is null rather than an empty string.
        return if (parts.isEmpty()) null else parts.joinToString(" · ")
    }
}
