/*
 * Three outcomes an enrollment commit can report.
 */
package com.dalroza.xiao.domain.repository

enum class EnrollmentCommitResult {
    COMMITTED,
    ALREADY_COMMITTED,
    REJECTED
}
