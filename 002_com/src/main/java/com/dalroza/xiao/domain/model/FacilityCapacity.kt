/*
 * Turns the facility list into capacities and bonuses. FacilityCapacity sums capacity times level
 * over operational facilities of the given types. FacilityBonusCalculator splits operational
 * facilities into teaching, research and the rest, and each adds an amount per level weighted by
 * health.
 */
package com.dalroza.xiao.domain.model

/** Places the operational facilities give: each counts its type's capacity once per level. */
object FacilityCapacity {
    /** Seats each extra serving window of the canteen adds. */
    const val SEATS_PER_EXTRA_WINDOW = 50

    /**
     * Facilities under construction or at 0 health add nothing. For example, two level-2
     * classrooms and a level-1 multimedia room give 50*2*2 + 60 = 260 class slots.
     */
    fun total(facilities: List<Facility>, vararg types: FacilityType): Int =
        facilities.filter { it.isOperational && it.type in types }.sumOf { it.type.capacity * it.level }

    fun totalCanteenSeats(facilities: List<Facility>, extraWindows: Int): Int =
        total(facilities, FacilityType.CANTEEN) + extraWindows * SEATS_PER_EXTRA_WINDOW

    fun totalBeds(facilities: List<Facility>): Int = total(facilities, FacilityType.DORMITORY)

    fun totalClassSlots(facilities: List<Facility>): Int =
        total(facilities, FacilityType.CLASSROOM, FacilityType.MULTIMEDIA_ROOM)

    fun totalLibrarySeats(facilities: List<Facility>): Int = total(facilities, FacilityType.LIBRARY)

    fun totalLabBenches(facilities: List<Facility>): Int = total(facilities, FacilityType.LABORATORY)

    fun totalComputerSeats(facilities: List<Facility>): Int = total(facilities, FacilityType.COMPUTER_LAB)

    fun totalSportsCapacity(facilities: List<Facility>): Int = total(facilities, FacilityType.SPORTS_FIELD)

    fun totalStudioCapacity(facilities: List<Facility>): Int = total(facilities, FacilityType.ART_STUDIO, FacilityType.AUDITORIUM)

    fun totalClinicSlots(facilities: List<Facility>): Int = total(facilities, FacilityType.CLINIC)

    fun totalCounselingSlots(facilities: List<Facility>): Int = total(facilities, FacilityType.COUNSELING_ROOM)
}

/** Fractions added to teaching quality, research and enrollment (0.05 is +5 %). */
data class FacilityBonus(val teachingQualityBonus: Float, val researchBonus: Float, val enrollmentBonus: Float)

/** Each operational facility adds 2 % per level to its category's bonus, scaled by its health. */
object FacilityBonusCalculator {
    private val TEACHING = setOf(FacilityType.CLASSROOM, FacilityType.MULTIMEDIA_ROOM, FacilityType.LIBRARY)
    private val RESEARCH = setOf(FacilityType.LABORATORY, FacilityType.COMPUTER_LAB)

    fun calculate(facilities: List<Facility>): FacilityBonus {
        fun bonus(types: (FacilityType) -> Boolean) = facilities.filter { it.isOperational && types(it.type) }
            .sumOf { 0.02 * it.level * it.healthPercent / 100.0 }.toFloat()
        return FacilityBonus(
            teachingQualityBonus = bonus { it in TEACHING },
            researchBonus = bonus { it in RESEARCH },
            enrollmentBonus = bonus { it !in TEACHING && it !in RESEARCH },
        )
    }
}
