package com.dalroza.xiao.ui.student

/**
 * 学生列表状态筛选枚举。
 *
 * @param displayName 筛选按钮上的显示文字
 */
enum class StudentFilterStatus(val displayName: String) {
    /**
     * Reordering these entries changes their ordinal values and the order of entries.
     */
    ACTIVE("在读"),
    GRADUATED("已毕业"),
    DROPPED("已退学");
}
