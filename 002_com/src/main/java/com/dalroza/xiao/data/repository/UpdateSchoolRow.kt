/*
 * Writes a whole School snapshot only if it has the stored school's id and is not older than the
 * stored save; a rejected update is logged and dropped.
 */
package com.dalroza.xiao.data.repository

import android.util.Log
import com.dalroza.xiao.domain.model.School

internal suspend fun SchoolRepositoryImpl.updateSchoolRow(school: School) {
    val current = schoolDao.getSchoolCore()
    if (current == null || current.id != school.id) {
        Log.e("SchoolRepo", "Rejected whole-row update for missing/different school ${school.id}")
        return
    }
    // An older snapshot must not overwrite a newer save.
    if (school.lastSaveTime < current.lastSaveTime) {
        Log.e("SchoolRepo", "Rejected stale whole-row update for ${school.id}: snapshot=${school.lastSaveTime}, current=${current.lastSaveTime}")
        return
    }
    // Equal save times pass the check, so a snapshot with the same lastSaveTime still overwrites.
    persistSchool(school)
}
