/*
 * Three club decisions: approve or reject an application by id, or create a club by type name.
 */
package com.dalroza.xiao.domain.model

sealed class ClubAction {
    data class Approve(val applicationId: String) : ClubAction()
    data class Reject(val applicationId: String) : ClubAction()
    data class CreateDirectly(val clubTypeName: String) : ClubAction()
}
