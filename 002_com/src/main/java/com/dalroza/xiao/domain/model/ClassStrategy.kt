/*
 * Lists four ways to place students into teaching classes, each with a label and description.
 */
package com.dalroza.xiao.domain.model

enum class ClassStrategy(val displayName: String, val description: String) {
    RANDOM("随机编入教学班", "完全随机分配，公平但差异大"),
    BALANCED("均衡编入教学班", "五维均值接近，班级实力均衡"),
    STREAMED("分层编入教学班", "按学业基础分核心班/通识班，尖子生集中但影响公平"),
    SUBJECT_BASED("选科编入教学班", "按学生强项维度编入教学班，利于特长培养");
}
