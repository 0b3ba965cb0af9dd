package com.dalroza.xiao.ui.overview

import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.policy.SchoolPolicies

// Pairs the policies with the school's campus level, falling back to level 1 when no school is loaded.
internal suspend fun policiesWithCampusLevel(
        policies: SchoolPolicies,
        school: School?
    ): Pair<SchoolPolicies, Int> =
        policies to (school?.campusLevel ?: 1)
