/*
 * Defines facility types with build cost, upkeep and capacity, and the serializable Facility
 * instance with its level, health and construction countdown. A facility is operational only once
 * construction has finished and health is above 0. wearOneDay lowers the health of operational
 * facilities by a fixed amount per game day.
 */
package com.dalroza.xiao.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

enum class FacilityCategory(val displayName: String) {
    TEACHING("教学设施"),
    LIVING("生活设施"),
    ACTIVITY("文体设施"),
}

/** Costs and upkeep in 万元. */
enum class FacilityType(
    val displayName: String,
    val category: FacilityCategory,
    val baseCost: Double,
    val baseMaintenance: Double,
    val capacity: Int,
) {
    CLASSROOM("教室", FacilityCategory.TEACHING, 10.0, 0.05, 50),
    DORMITORY("宿舍", FacilityCategory.LIVING, 20.0, 0.08, 100),
    CANTEEN("食堂", FacilityCategory.LIVING, 25.0, 0.1, 200),
    LIBRARY("图书馆", FacilityCategory.TEACHING, 30.0, 0.1, 150),
    LABORATORY("实验室", FacilityCategory.TEACHING, 40.0, 0.15, 40),
    COMPUTER_LAB("机房", FacilityCategory.TEACHING, 45.0, 0.15, 40),
    MULTIMEDIA_ROOM("多媒体教室", FacilityCategory.TEACHING, 35.0, 0.12, 60),
    SPORTS_FIELD("运动场", FacilityCategory.ACTIVITY, 50.0, 0.12, 300),
    ART_STUDIO("艺术工作室", FacilityCategory.ACTIVITY, 35.0, 0.1, 30),
    AUDITORIUM("礼堂", FacilityCategory.ACTIVITY, 80.0, 0.2, 500),
    CLINIC("医务室", FacilityCategory.LIVING, 20.0, 0.08, 30),
    COUNSELING_ROOM("心理咨询室", FacilityCategory.LIVING, 15.0, 0.06, 20),
    GARDEN("花园", FacilityCategory.LIVING, 15.0, 0.05, 0),
}

/** One building of the school, saved in School.facilitiesJson. */
@Serializable
data class Facility(
    @SerialName("type") val facilityType: FacilityType,
    var level: Int = 1,
    var healthPercent: Float = 100f,
    val id: String = UUID.randomUUID().toString(),
    var constructionDaysLeft: Int = 0,
) {
    /**
     * An alias of facilityType. It has no backing field, so it is not serialized; facilityType
     * itself is written under the JSON key "type".
     */
    val type: FacilityType get() = facilityType

    /**
     * Another name for healthPercent; reads and writes go straight to it.
     */
    var condition: Float
        get() = healthPercent
        set(value) {
            healthPercent = value
        }

    val isOperational: Boolean get() = constructionDaysLeft <= 0 && healthPercent > 0f

    companion object {
        /** Condition an operational facility loses each game day. */
        const val DAILY_WEAR = 0.1f

        /** One game day of wear; returns whether any facility changed. */
        fun wearOneDay(facilities: MutableList<Facility>): Boolean {
            var changed = false
            // Each operational facility is replaced by a copy, so its id and other fields stay the
            // same. At 0.1 per day, full health runs out after 1000 days, and the facility then
            // stops being operational and stops wearing.
            facilities.replaceAll { f ->
                if (!f.isOperational) f else f.copy(healthPercent = (f.healthPercent - DAILY_WEAR).coerceAtLeast(0f)).also { changed = true }
            }
            // Is true whenever at least one facility was operational, since each of those loses
            // health.
            return changed
        }
    }
}
