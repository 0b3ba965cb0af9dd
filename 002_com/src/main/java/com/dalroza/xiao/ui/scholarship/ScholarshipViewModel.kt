package com.dalroza.xiao.ui.scholarship

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Scholarships: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ScholarshipViewModel @Inject constructor(
    val scholarshipManager: ScholarshipManager,
    val schoolRepository: SchoolRepository,
) : ViewModel()
