package com.dalroza.xiao.data.save

import java.io.File

/**
 * Create a validated SQLite snapshot of the live database in a slot and update its metadata.
 * A failed or invalid write never replaces the previous slot file.
 *
 * Strategy (each step validated before proceeding):
 * 1. Checkpoint the live database so its main file is complete.
 * 2. VACUUM INTO a temporary file in the slot directory.
 * 3. Validate the temporary snapshot; if invalid, delete it and fail.
 * 4. Set the schema version on the temporary snapshot.
 * 5. Replace the slot's DB file with the temporary snapshot.
 * 6. Write the slot metadata only after that path succeeds.
 */
internal class SaveGameSnapshot(
    private val manager: SaveManager,
    private val slotId: Int,
    private val schoolName: String,
    private val currentYear: Int,
    private val currentMonth: Int,
    private val cash: Double,
    private val reputation: Long,
    private val schoolId: String,
) {
    suspend operator fun invoke(): Boolean {
        return try {
            // Step 1: Ensure all data is in the main DB file.
            manager.checkpointDatabase()

            val saveDir = File(manager.saveDir, "slot_$slotId").also { it.mkdirs() }
            val dbFile = File(saveDir, "school_tycoon_db")
            val tempFile = File(saveDir, "school_tycoon_db.writing")
            // Clears a leftover from an interrupted save, since VACUUM INTO refuses a non-empty
            // existing target.
            tempFile.delete()

            // Step 2: VACUUM INTO a fresh target file; quotes in the path are escaped.
            manager.database.openHelper.writableDatabase.execSQL(
                "VACUUM INTO '${tempFile.absolutePath.replace("'", "''")}'"
            )

            // Step 3: Prove the freshly generated snapshot before touching the slot file.
            if (!manager.validateSnapshot(tempFile)) {
                // Deleting here keeps an invalid snapshot from lingering beside the slot file.
                tempFile.delete()
                // Throwing hands control to the catch below, so neither dbFile nor the metadata is
                // touched.
                throw IllegalStateException("Generated save snapshot is invalid")
            }

            // Step 4: Stamp the validated snapshot with the DB version the runtime will open.
            android.database.sqlite.SQLiteDatabase.openDatabase(
                tempFile.absolutePath, null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE
            ).use { it.version = manager.database.openHelper.readableDatabase.version }

            // Step 5: Replace the file only after the snapshot has been proven.
            manager.replaceFileAtomically(tempFile, dbFile)

            // Step 6: Write metadata only after the database replacement path succeeds.
            manager.updateMeta(slotId, schoolName, currentYear, currentMonth,
                cash, reputation, schoolId)

            // dbFile now holds the snapshot, so its length is the saved size.
            android.util.Log.i("SaveManager", "Saved validated snapshot to slot $slotId (${dbFile.length()} bytes)")
            true

        } catch (e: Exception) {
            // Any failure in the steps above, including the validation throw, ends as false
            // instead of propagating.
            e.printStackTrace()
            false
        }
    }
}
