/*
 * Build phases in order, with a completion percentage that rises from 0 to 100.
 */
package com.dalroza.xiao.domain.expansion

/**
 * 建设阶段及其对应的进度百分比
 */
enum class ConstructionPhase(val displayName: String, val progressPercent: Float) {
    PLANNING("规划设计", 0f),
    FOUNDATION("地基施工", 15f),
    STRUCTURE("主体建设", 45f),
    INTERIOR("内部装修", 75f),
    EQUIPMENT("设备安装", 90f),
    COMPLETED("竣工验收", 100f)
}
