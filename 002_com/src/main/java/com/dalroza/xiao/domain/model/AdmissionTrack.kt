/*
 * Four admission tracks, each with a display name and a short description of its fields.
 */
package com.dalroza.xiao.domain.model

/**
 * 报考大类: 九月新生先进入的方向 (政策页按大类分配 10 点).
 */
enum class AdmissionTrack(val displayName: String, val description: String) {
    HUMANITIES("文史", "文学、历史与语言"),
    SCIENCE("理学", "数学、物理与化学"),
    ENGINEERING("工学", "工程与计算机"),
    ECONOMICS("经管", "经济与管理")
}
