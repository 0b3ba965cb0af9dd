/*
 * Defines the selectable school management policies, each a fixed bundle of tuning values:
 * multipliers for training quality, enrollment and expenses where 1.00 means no change, a signed
 * reputation modifier, a graduation quality bonus as a fraction, and extra research days per week.
 * effectSummary turns these constants into one line of text, and percentText shows each multiplier
 * as a signed percent change from 1.00.
 */
package com.dalroza.xiao.domain.policy

import kotlin.math.roundToInt

/**
 * UniversityStrategy 表示当前大学经营方针。
 */
enum class UniversityStrategy(
    val displayName: String,
    val icon: String,
    val description: String,
    val qualityMultiplier: Float,
    val enrollmentMultiplier: Float,
    val expenseMultiplier: Float,
    val reputationModifier: Long,
    val graduationQualityBonus: Float,
    val extraResearchDays: Int
) {
    /**
     * Neutral baseline: every multiplier is 1.00 and every modifier is zero, so its summary holds
     * only the three "+0%" entries.
     */
    BALANCED(
        displayName = "均衡办学",
        icon = "⚖️",
        description = "教学、科研、就业和扩张同步推进。",
        qualityMultiplier = 1.00f,
        enrollmentMultiplier = 1.00f,
        expenseMultiplier = 1.00f,
        reputationModifier = 0,
        graduationQualityBonus = 0.00f,
        extraResearchDays = 0
    ),
    TEACHING_FIRST(
        displayName = "教学优先",
        icon = "📚",
        description = "强化课堂质量，科研推进稍慢。",
        qualityMultiplier = 1.12f,
        enrollmentMultiplier = 0.97f,
        expenseMultiplier = 1.04f,
        reputationModifier = 4,
        graduationQualityBonus = 0.04f,
        extraResearchDays = 0
    ),
    RESEARCH_FIRST(
        displayName = "科研优先",
        icon = "🔬",
        description = "加快研究进度，日常教学略受挤压。",
        qualityMultiplier = 0.94f,
        enrollmentMultiplier = 0.96f,
        expenseMultiplier = 1.08f,
        reputationModifier = 6,
        graduationQualityBonus = 0.02f,
        extraResearchDays = 1
    ),
    EMPLOYMENT_FIRST(
        displayName = "就业优先",
        icon = "💼",
        description = "重视毕业出口和社会评价，招生更稳。",
        qualityMultiplier = 1.02f,
        enrollmentMultiplier = 1.04f,
        expenseMultiplier = 1.03f,
        reputationModifier = 8,
        graduationQualityBonus = 0.06f,
        extraResearchDays = 0
    ),
    /**
     * The only policy with a negative reputation modifier and graduation bonus; their own minus
     * signs appear in the summary as "-2" and "-2%".
     */
    EXPANSION_FIRST(
        displayName = "扩张优先",
        icon = "🏗️",
        description = "扩大规模和容量，短期质量承压。",
        qualityMultiplier = 0.92f,
        enrollmentMultiplier = 1.10f,
        expenseMultiplier = 1.10f,
        reputationModifier = -2,
        graduationQualityBonus = -0.02f,
        extraResearchDays = 0
    );

    val effectSummary: String
        get() = buildList {
            add("培养质量 ${percentText(qualityMultiplier)}")
            add("招生 ${percentText(enrollmentMultiplier)}")
            add("支出 ${percentText(expenseMultiplier)}")
            // Optional effects are left out when zero, and research days only appear when
            // positive, so the summary lists just what differs from the baseline.
            if (reputationModifier != 0L) {
                add("月声誉 ${if (reputationModifier > 0) "+$reputationModifier" else "$reputationModifier"}")
            }
            if (graduationQualityBonus != 0.0f) {
                // Converted with toInt, which cuts toward zero instead of rounding: 0.06f gives
                // "+6%" and -0.02f gives "-2%".
                val percent = (graduationQualityBonus * 100).toInt()
                add("毕业质量 ${if (percent > 0) "+$percent%" else "$percent%"}")
            }
            if (extraResearchDays > 0) {
                add("每周科研 +${extraResearchDays} 天")
            }
        }.joinToString(" · ")

    // Rounded so that float error (e.g. 1.02f - 1) does not show as one percent too few
    private fun percentText(multiplier: Float): String {
        // For example, 1.12f gives 12 and "+12%", 0.92f gives -8 and "-8%", and exactly 1.00 gives
        // "+0%".
        val percent = ((multiplier - 1.0f) * 100).roundToInt()
        return if (percent >= 0) "+$percent%" else "$percent%"
    }
}
