/*
 * Five status values a paid training attempt can report.
 */
package com.dalroza.xiao.domain.repository

enum class PaidTrainingStatus {
    SUCCESS,
    NO_EFFECT,
    INSUFFICIENT_FUNDS,
    TEACHER_UNAVAILABLE,
    SCHOOL_UNAVAILABLE
}
