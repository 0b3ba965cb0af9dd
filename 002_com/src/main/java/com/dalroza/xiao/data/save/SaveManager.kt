/*
 * Keeps numbered save slots on disk and moves game state between them and the live Room database.
 * saveGame and loadGame take the mutex, prepare the engine, then run a one-shot helper object on
 * the IO dispatcher. loadLatestBackup tries recovery candidates in order until one restores.
 * recoveryCandidates scans the slot directories and is reused by the backup check and by
 * updateMeta's numbering, so revisions rise across all slots rather than per slot.
 */
package com.dalroza.xiao.data.save

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.School
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Save slots: `saves/slot_<N>/school_tycoon_db` (a validated copy of the live database) beside its
 * `meta.json`. A load copies a slot's rows into the open database, table by table, in one
 * transaction, so the live Room instance and its observers stay valid. One operation at a time.
 * A save first writes every manager's state into the school; a load stops the game loop first and
 * clears the engine's in-memory state after, so the next start restores the managers from the
 * loaded school.
 */
class SaveManager(
    context: Context,
    val database: AppDatabase,
    private val settingsDataStore: SettingsDataStore,
    private val gameEngine: GameEngine,
) {
    /**
     * The directory is created at construction; mkdirs does nothing when it already exists.
     */
    val saveDir: File = File(context.filesDir, "saves").also { it.mkdirs() }

    /**
     * The Mutex is not reentrant, so code already running under it must call the Unlocked
     * variants, or it will wait on itself.
     */
    private val lock = Mutex()

    /**
     * revision is 0 for a slot whose meta is missing or unreadable.
     */
    class RecoveryCandidate(val file: File, val revision: Long)

    /**
     * Serialized as the slot's meta.json; revision orders slots for recovery.
     */
    @Serializable
    data class SlotMeta(
        val slotId: Int,
        val schoolName: String,
        val currentYear: Int,
        val currentMonth: Int,
        val cash: Double,
        val reputation: Long,
        val schoolId: String,
        val revision: Long,
    )

    suspend fun saveGame(slotId: Int, school: School): Boolean = lock.withLock {
        // This runs under the lock and before the IO switch, so the managers' states are in the
        // school before the snapshot is written.
        gameEngine.saveManagerStates()
        withContext(Dispatchers.IO) {
            SaveGameSnapshot(
                this@SaveManager, slotId, school.name, school.currentYear, school.currentMonth,
                school.cash, school.reputation, school.id,
            )()
        }
    }

    suspend fun loadGame(slotId: Int): Boolean = lock.withLock {
        gameEngine.stopAndJoin()
        // resetForNewGame runs after the copy whether the load succeeded or failed.
        withContext(Dispatchers.IO) { LoadGameSlot(this@SaveManager, slotId)() }.also { gameEngine.resetForNewGame() }
    }

    /** Restores the newest valid slot (highest revision, then newest file). */
    suspend fun loadLatestBackup(): Boolean = lock.withLock {
        // The game loop is stopped and joined before any candidate is read.
        gameEngine.stopAndJoin()
        withContext(Dispatchers.IO) {
            // any stops at the first candidate that restores, so slots later in the order are
            // never touched. With no candidates the result is false, and the engine is still
            // reset.
            recoveryCandidates().any { LoadLatestBackupSnapshot(this@SaveManager, it.file)() }
        }.also { gameEngine.resetForNewGame() }
    }

    /**
     * Only checks that a slot has a database file, without validating it, so this can be true
     * while loadLatestBackup returns false.
     */
    fun hasAnyBackupData(): Boolean = recoveryCandidates().isNotEmpty()

    /**
     * A missing file and unparseable JSON both give null.
     */
    fun getSlotMeta(slotId: Int): SlotMeta? = metaFile(slotId).takeIf { it.exists() }?.let { file ->
        runCatching { json.decodeFromString<SlotMeta>(file.readText()) }.getOrNull()
    }

    /**
     * Example: directories slot_0, slot_3, slot_99 and tmp yield slots 0 and 3, because tmp fails
     * the number parse and 99 is the scratch slot. If saveDir cannot be listed, listFiles returns
     * null, which is treated as no slots.
     */
    internal fun recoveryCandidates(): List<RecoveryCandidate> =
        (saveDir.listFiles() ?: emptyArray())
            .mapNotNull { dir -> dir.name.removePrefix("slot_").toIntOrNull()?.takeIf { it != SCRATCH_SLOT } }
            .map { slot -> RecoveryCandidate(File(slotDir(slot), DB_FILE), getSlotMeta(slot)?.revision ?: 0L) }
            .filter { it.file.isFile }
            .sortedWith(LastModifiedDescendingComparator(RevisionDescendingComparator()))

    /** Copies the slot's rows over the live tables; the caller holds the lock. */
    internal suspend fun loadGameUnlocked(slotId: Int): Boolean {
        val file = File(slotDir(slotId), DB_FILE)
        // A missing or invalid snapshot returns false before anything in the live database
        // changes.
        if (!file.isFile || !validateSnapshot(file)) return false
        val live = database.openHelper.writableDatabase
        // The table list comes from the live database. Tables found only in the snapshot are
        // ignored, and live tables absent from the snapshot end up empty.
        val liveTables = live.query(TABLES_SQL).use { it.strings() }
        SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { snapshot ->
            val snapshotTables = snapshot.rawQuery(TABLES_SQL, null).use { it.strings() }.toSet()
            // Delete and copy run in one transaction, so an exception mid-copy rolls back and
            // leaves the live rows as they were. Inserts use the snapshot's column names, so each
            // must exist in the live table.
            database.runInTransaction {
                for (table in liveTables) {
                    live.execSQL("DELETE FROM `$table`")
                    if (table in snapshotTables) copyRows(snapshot, table)
                }
            }
        }
        // Makes Room's invalidation tracker check the tables now and run its observers
        // synchronously, so flows re-query the copied rows before this returns.
        database.invalidationTracker.refreshVersionsSync()
        // The stored school id follows the loaded data; when there is no school row, the id is
        // cleared.
        val schoolId = live.query("SELECT `id` FROM `schools` LIMIT 1").use { it.strings().firstOrNull() }
        if (schoolId != null) settingsDataStore.setSchoolId(schoolId) else settingsDataStore.clearSchoolId()
        return true
    }

    /** An intact SQLite file holding a school row. */
    internal fun validateSnapshot(file: File): Boolean = runCatching {
        SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            val intact = db.rawQuery("PRAGMA quick_check", null).use { it.strings() } == listOf("ok")
            intact && db.rawQuery("SELECT COUNT(*) FROM `schools`", null).use { it.moveToFirst() && it.getInt(0) > 0 }
        }
    }.getOrDefault(false)

    internal fun replaceFileAtomically(from: File, to: File) {
        // ATOMIC_MOVE makes the target show either the old or the new content, never a partial
        // file. It throws if the filesystem cannot move atomically, which is why updateMeta writes
        // its temporary file in the same directory.
        Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
    }

    internal fun checkpointDatabase() {
        database.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
    }

    internal fun updateMeta(
        slotId: Int,
        schoolName: String,
        currentYear: Int,
        currentMonth: Int,
        cash: Double,
        reputation: Long,
        schoolId: String,
    ) {
        // Example: slots with revisions 4 and 7 give revision 8 to the slot being written, even if
        // that slot itself held 4.
        val revision = (recoveryCandidates().maxOfOrNull { it.revision } ?: 0L) + 1
        val meta = SlotMeta(slotId, schoolName, currentYear, currentMonth, cash, reputation, schoolId, revision)
        val target = metaFile(slotId)
        // If writing is interrupted, only the temporary file is damaged and the previous meta.json
        // stays intact.
        val temp = File(target.parentFile, "$META_FILE.writing")
        temp.writeText(json.encodeToString(meta))
        replaceFileAtomically(temp, target)
    }

    /**
     * Rows are copied one at a time through a statement compiled once per table.
     */
    private fun copyRows(snapshot: SQLiteDatabase, table: String) {
        val live = database.openHelper.writableDatabase
        snapshot.rawQuery("SELECT * FROM `$table`", null).use { rows ->
            val columns = rows.columnNames.joinToString(",") { "`$it`" }
            val insert = live.compileStatement(
                "INSERT INTO `$table` ($columns) VALUES (${rows.columnNames.joinToString(",") { "?" }})",
            )
            while (rows.moveToNext()) {
                insert.clearBindings()
                for (i in 0 until rows.columnCount) {
                    // Each value is bound by the storage type SQLite reports for that cell, so
                    // integers, reals and blobs keep their type. Bind indices are 1-based, while
                    // cursor columns are 0-based.
                    when (rows.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> insert.bindNull(i + 1)
                        Cursor.FIELD_TYPE_INTEGER -> insert.bindLong(i + 1, rows.getLong(i))
                        Cursor.FIELD_TYPE_FLOAT -> insert.bindDouble(i + 1, rows.getDouble(i))
                        Cursor.FIELD_TYPE_BLOB -> insert.bindBlob(i + 1, rows.getBlob(i))
                        else -> insert.bindString(i + 1, rows.getString(i))
                    }
                }
                insert.executeInsert()
            }
            insert.close()
        }
    }

    /**
     * Reads column 0 of every remaining row as text; on a fresh cursor that covers all rows.
     */
    private fun Cursor.strings(): List<String> = buildList { while (moveToNext()) add(getString(0)) }

    private fun slotDir(slotId: Int) = File(saveDir, "slot_$slotId")

    private fun metaFile(slotId: Int) = File(slotDir(slotId), META_FILE)

    internal companion object {
        const val DB_FILE = "school_tycoon_db"
        const val META_FILE = "meta.json"
        // Slot 99 is left out of the recovery candidates, and therefore also out of revision
        // numbering.
        const val SCRATCH_SLOT = 99

        /** The game's own tables: Room's bookkeeping and SQLite's are left alone. */
        const val TABLES_SQL = "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' " +
            "AND name NOT LIKE 'room_%' AND name != 'android_metadata'"

        // ignoreUnknownKeys lets a meta.json with extra fields still parse as SlotMeta.
        val json = Json { ignoreUnknownKeys = true }
    }
}
