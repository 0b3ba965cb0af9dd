package com.dalroza.xiao.data.save

/**
 * Load a saved game from the specified slot.
 */
internal class LoadGameSlot(private val manager: SaveManager, private val slotId: Int) {
    /**
     * The manager's result for this slot is returned unchanged; this class adds no checks.
     */
    suspend operator fun invoke(): Boolean = manager.loadGameUnlocked(slotId)
}
