/*
 * Ten course themes, each carrying only a display name.
 */
package com.dalroza.xiao.domain.model

enum class CourseTheme(val displayName: String) {
    EXAM_PREP("应试"),
    INTEREST("兴趣"),
    PRACTICAL("实用"),
    COMPETITION("竞赛"),
    TRADITIONAL("传统"),
    STEM("STEM"),
    CREATIVE("创意"),
    ARTISTIC("艺术"),
    INTERNATIONAL("国际"),
    SPORTS("体育"),
}
