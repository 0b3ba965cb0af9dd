/*
 * Describes an event as serializable data: its text and choices, plus optional conditions on
 * chapter, month, year, site, route, resources, relations, site risk, flags and cooldown.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

/**
 * When decoding with kotlinx.serialization, only title, body and choices are required. Every other
 * property takes its default, so a bare entry covers chapters 1 to 6 and years 1601 to 1644, with
 * an 18-month cooldown in an empty group.
 */
@Serializable
data class V3ActiveEvent(
    val title: String,
    val body: String,
    val choices: List<V3EventChoice>,
    val id: String = "",
    val minChapter: Int = 1,
    val maxChapter: Int = 6,
    val months: List<Int> = emptyList(),
    val minYear: Int = 1601,
    val maxYear: Int = 1644,
    val requiredSiteId: String? = null,
    val preferredRoute: V3Route? = null,
    val minSilver: Int? = null,
    val maxSilver: Int? = null,
    val minGrain: Int? = null,
    val maxGrain: Int? = null,
    val minPopulation: Int? = null,
    val maxPopulation: Int? = null,
    val minEstateLevel: Int? = null,
    val relationKey: String? = null,
    val minRelation: Int? = null,
    val maxRelation: Int? = null,
    val minSiteRisk: Int? = null,
    val maxSiteRisk: Int? = null,
    val requiredFlag: String? = null,
    val excludedFlag: String? = null,
    val cooldownGroup: String = "",
    val cooldownMonths: Int = 18
)
