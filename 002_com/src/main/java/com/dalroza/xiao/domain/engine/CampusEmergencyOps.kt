/*
 * Applies two emergency changes to the school, each inside a schoolRepository.mutateSchool block:
 * one shifts the building-ops extra window count, the other adds a level-1 canteen. Both read
 * collegeDevelopment from policyManager and may change it through the manager. They then copy
 * policyManager.toJson() into the school's policyJson so the stored school carries the updated
 * policies.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.ui.campus.CampusBuildTypes

/**
 * 校园大事件专属干预，均经 mutateSchool 写入。
 */
object CampusEmergencyOps {
    /** 调整学生处额外窗口数（限定在 0..6）。 */
    suspend fun applyExtraWindows(schoolRepository: SchoolRepository, policyManager: SchoolPolicyManager, delta: Int) {
        // A zero delta returns before mutateSchool is called, so nothing is written.
        if (delta == 0) return
        schoolRepository.mutateSchool { s ->
            val cd = policyManager.policies.value.collegeDevelopment
            // Example: extraWindows 5 with delta +3 clamps to 6, and 0 with delta -2 stays 0.
            val newWindows = (cd.buildingOps.extraWindows + delta).coerceIn(0, 6)
            if (newWindows == cd.buildingOps.extraWindows) return@mutateSchool true  // 已封顶/封底，无变化
            policyManager.replaceCollegeDevelopment(cd.copy(buildingOps = cd.buildingOps.copy(extraWindows = newWindows)))
            // This runs after replaceCollegeDevelopment so policyJson holds the new window count.
            s.policyJson = policyManager.toJson()
            true
        }
    }

    /**
     * 无食堂时直接建成 1 级食堂。已有食堂或无食堂规格时跳过；
     * 已解锁区内有空地则同时登记放置位置。
     */
    suspend fun applyBuildCanteenNow(schoolRepository: SchoolRepository, policyManager: SchoolPolicyManager) {
        schoolRepository.mutateSchool { s ->
            if (s.facilities.any { it.type == FacilityType.CANTEEN }) return@mutateSchool true
            val spec = CampusBuildTypes.facilitySpec(FacilityType.CANTEEN) ?: return@mutateSchool true
            val layout = policyManager.policies.value.collegeDevelopment
            // 在已解锁区内逐行扫描，找第一块放得下 spec.w×spec.h 的空地。
            val buildings = CampusBuildTypes.decodeBuildings(layout.placedBuildings)
            val blocked = CampusBuildTypes.decodeTerrain(layout.terrainMap)
                .associateBy { it.y * 1000L + it.x }
            val cells = CampusBuildTypes.unlockedRect(s.campusLevel)
            // 左上角的上限取 x1-spec.w、y1-spec.h。
            val site = (cells.y0..cells.y1 - spec.h).asSequence().firstNotNullOfOrNull { sy ->
                (cells.x0..cells.x1 - spec.w).firstOrNull { sx ->
                    (0 until spec.h).all { dy -> (0 until spec.w).all { dx ->
                        val cx = sx + dx; val cy = sy + dy
                        blocked.containsKey(cy * 1000L + cx) == false &&
                            buildings.none { b ->
                                val bs = CampusBuildTypes.specByKey(b.key)
                                // A building whose key has no spec counts as occupying no cell.
                                bs != null && CampusBuildTypes.occupies(b, bs, cx, cy)
                            }
                    }}
                }?.let { sx -> sx to sy }
            }
            // 有空地才登记放置位置；没有空地也照样添加设施。
            val canteen = Facility(FacilityType.CANTEEN, 1, 100f)
            site?.let {
                // The placement stores the canteen's id, which ties the map entry to the facility
                // added below.
                policyManager.addPlacedFacility(spec.key, it, 1, canteen.id, 0)
            }
            s.facilities.add(canteen)
            s.policyJson = policyManager.toJson()
            true
        }
    }
}
