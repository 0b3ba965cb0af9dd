/*
 * Lists subjects with display labels and categories, and converts between raw scores and a 0-100
 * scale based on each subject's full mark.
 */
package com.dalroza.xiao.domain.model

enum class Subject(val displayName: String, val category: SubjectCategory) {
    CHINESE("大学语文", SubjectCategory.LITERATURE),
    MATH("高等数学", SubjectCategory.SCIENCE),
    ENGLISH("大学英语", SubjectCategory.LANGUAGE),
    PHYSICS("大学物理", SubjectCategory.SCIENCE),
    CHEMISTRY("基础化学", SubjectCategory.SCIENCE),
    BIOLOGY("生命科学", SubjectCategory.SCIENCE),
    HISTORY("近现代史", SubjectCategory.LITERATURE),
    GEOGRAPHY("经济地理", SubjectCategory.SCIENCE),
    POLITICS("思政课", SubjectCategory.LITERATURE),
    ART("艺术鉴赏", SubjectCategory.ART),
    PE("大学体育", SubjectCategory.SPORTS),
    MUSIC("音乐鉴赏", SubjectCategory.ART);

    /** 语数英等满分150的科目 */
    val maxScore: Float
        get() = when (this) {
            CHINESE, MATH, ENGLISH -> 150f
            else -> 100f
        }

    /** 将原始成绩归一化为 0-100 标准分 */
    fun normalizeScore(rawScore: Float, scoreMax: Float = maxScore): Float {
        // A zero or negative scoreMax falls back to the subject's own maximum, so 120 out of 150
        // gives 80.
        val max = if (scoreMax > 0f) scoreMax else maxScore
        return (rawScore / max * 100f).coerceIn(0f, 100f)
    }

    /** 将 0-100 标准分还原为该科目原始成绩 */
    fun rawScoreFromNormalized(normalizedScore: Float): Float {
        // Clamps before scaling, so 80 on MATH gives 120.
        return normalizedScore.coerceIn(0f, 100f) / 100f * maxScore
    }
}
