/*
 * Four student lifecycle states, each carrying a Chinese display label.
 */
package com.dalroza.xiao.domain.model

enum class StudentStatus(val displayName: String) {
    ENROLLED("已入学"),
    STUDYING("学习中"),
    GRADUATED("已毕业"),
    DROPPED("已退学")
}
