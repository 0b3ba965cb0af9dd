/*
 * Computes faculty coverage for a teacher list by giving the academic catalog the
 * college-development founded value from the school policies.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.FacultyCoverage
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.UniversityAcademicCatalog
import com.dalroza.xiao.domain.policy.SchoolPolicies

fun collegeFacultyCoverage(list: List<Teacher>, policies: SchoolPolicies): FacultyCoverage {
    return UniversityAcademicCatalog.facultyCoverage(policies.collegeDevelopment.founded, list)
}
