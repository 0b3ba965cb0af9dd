/*
 * Completes a building's construction at once after an ad reward. A placed entry without a
 * facilityId is treated as a college, which is finished through the policy manager and saved as
 * policy JSON. For any other entry, the matching facility's days left are set to zero inside
 * mutateSchool. A null result from mutateSchool shows a retry message; on success the placed list
 * is updated and a sound plays.
 */
package com.dalroza.xiao.ui.campus

internal class FinishConstructionByAdWork(
    private val placed: CampusBuildTypes.PlacedBuilding,
    private val viewModel: CampusViewModel,
) {
    suspend fun execute() {
        if (placed.facilityId.isBlank()) {
            val collegeFinished = viewModel.policyManager.finishCollegeConstruction(placed.key)
            if (collegeFinished) {
                val collegeResult = viewModel.schoolRepository.mutateSchool { school ->
                    school.policyJson = viewModel.policyManager.toJson()
                    true
                }
                if (collegeResult == null) {
                    viewModel._state.value = viewModel._state.value.copy(message = "加速未生效，请稍后重试")
                    return
                }
            } else {
                viewModel._state.value = viewModel._state.value.copy(message = "该学院已竣工或不在施工中")
                return
            }
        } else {
            val facilityResult = viewModel.schoolRepository.mutateSchool { school ->
                val idx = school.facilities.indexOfFirst {
                    it.id == placed.facilityId && it.constructionDaysLeft > 0
                }
                // When no facility with this id is still under construction, the school is left
                // unchanged.
                if (idx == -1) return@mutateSchool false
                school.facilities[idx] = school.facilities[idx].copy(constructionDaysLeft = 0)
                true
            }
            if (facilityResult == null) {
                viewModel._state.value = viewModel._state.value.copy(message = "加速未生效，请稍后重试")
                return
            }
        }
        viewModel._state.value = viewModel._state.value.copy(
            placed = viewModel._state.value.placed.map {
                // A college matches every placed entry with its key, while a facility must also
                // match by facilityId.
                if (it.key == placed.key && (placed.facilityId.isBlank() || it.facilityId == placed.facilityId)) {
                    it.copy(constructionDaysLeft = 0)
                } else {
                    it
                }
            },
            message = "广告加速生效，施工完成！",
        )
        viewModel.audioManager.playConstructionDone()
    }
}
