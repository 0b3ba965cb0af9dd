/*
 * Reports whether the save manager holds any backup data.
 */
package com.dalroza.xiao.ui.main

/**
 * Check backup availability.
 */
suspend fun MainViewModel.backupAvailable(): Boolean {
    return saveManager.hasAnyBackupData()
}
