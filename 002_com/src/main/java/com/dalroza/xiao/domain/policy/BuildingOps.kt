/*
 * Holds a serializable set of seventeen activity flags, all off by default, plus an extraWindows
 * count. activationScore folds them into one number, so a default instance scores zero and the
 * score grows with each enabled activity.
 */
package com.dalroza.xiao.domain.policy

import kotlinx.serialization.Serializable

/**
 * Building activities that one action can switch on together, plus a number of extra windows.
 */
@Serializable
data class BuildingOps(
    val scienceLabOpen: Boolean = false,
    val liberalOpenDay: Boolean = false,
    val engineeringWorkshop: Boolean = false,
    val businessFair: Boolean = false,
    val artsShow: Boolean = false,
    val medicineRounds: Boolean = false,
    val hospitalClinic: Boolean = false,
    val libraryNight: Boolean = false,
    val sportsMeet: Boolean = false,
    val jobFair: Boolean = false,
    val conferenceHost: Boolean = false,
    val multimediaDrill: Boolean = false,
    val gardenFestival: Boolean = false,
    val auditoriumNight: Boolean = false,
    val gateReception: Boolean = false,
    val incubatorIntern: Boolean = false,
    val intlExchange: Boolean = false,
    val extraWindows: Int = 0
) {
    // Extra windows plus one for each enabled activity.
    fun activationScore(): Int {
        // The count starts from extraWindows as given and is not clamped, so a negative value
        // lowers the total.
        var n = extraWindows
        // Each flag adds exactly one, giving at most extraWindows + 17; for example, extraWindows
        // = 2 with only scienceLabOpen and jobFair on returns 4.
        if (scienceLabOpen) n++
        if (liberalOpenDay) n++
        if (engineeringWorkshop) n++
        if (businessFair) n++
        if (artsShow) n++
        if (medicineRounds) n++
        if (hospitalClinic) n++
        if (libraryNight) n++
        if (sportsMeet) n++
        if (jobFair) n++
        if (conferenceHost) n++
        if (multimediaDrill) n++
        if (gardenFestival) n++
        if (auditoriumNight) n++
        if (gateReception) n++
        if (incubatorIntern) n++
        if (intlExchange) n++
        return n
    }
}
