/*
 * Extensions on School that decode its stored keys and promotion-history JSON into typed values,
 * then format that history as display text.
 */
package com.dalroza.xiao.domain.model

import kotlinx.serialization.json.Json

fun School.schoolTier(): SchoolTier = SchoolTier.fromKey(tierKey)

fun School.schoolOwnership(): SchoolOwnership = SchoolOwnership.fromKey(ownershipKey)

fun School.promotionHistory(): List<SchoolPromotionRecord> = if (promotionHistoryJson.isBlank()) {
    emptyList()
} else {
    // Malformed JSON yields an empty list rather than throwing, and unknown fields are skipped.
    runCatching {
        Json { ignoreUnknownKeys = true }.decodeFromString<List<SchoolPromotionRecord>>(promotionHistoryJson)
    }.getOrDefault(emptyList())
}

/**
 * A blank or undecodable history gives an empty string.
 */
fun School.promotionHistoryText(): String = promotionHistory().joinToString(separator = "、") { record ->
    "${record.year}年${record.month}月升格${SchoolTier.fromKey(record.toTierKey).displayName}"
}
