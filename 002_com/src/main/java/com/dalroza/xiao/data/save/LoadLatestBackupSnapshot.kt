package com.dalroza.xiao.data.save

import java.io.File

/**
 * Restore a backup snapshot through a temporary slot: the backup is copied,
 * validated, moved into place and loaded like a regular slot. The backup file
 * itself is only read; the temporary slot is removed afterwards.
 */
internal class LoadLatestBackupSnapshot(
    private val manager: SaveManager,
    private val source: File,
) {
    suspend operator fun invoke(): Boolean {
        // Slot 99 serves as scratch space; anything already stored there is overwritten and then
        // deleted.
        val slotDir = File(manager.saveDir, "slot_${SaveManager.SCRATCH_SLOT}").also { it.mkdirs() }
        val dbFile = File(slotDir, "school_tycoon_db")
        val writingFile = File(slotDir, "school_tycoon_db.writing")

        // The finally block also runs after a successful load, so the scratch slot never keeps the
        // restored file.
        try {
            source.copyTo(writingFile, overwrite = true)
            // Only the copy is validated, so an invalid backup never reaches dbFile.
            if (!manager.validateSnapshot(writingFile)) return false

            manager.replaceFileAtomically(writingFile, dbFile)
            return manager.loadGameUnlocked(SaveManager.SCRATCH_SLOT)
        } finally {
            writingFile.delete()
            dbFile.delete()
            // File.delete() removes only an empty directory, so other files left in slot_99 keep
            // it.
            slotDir.delete()
        }
    }
}
