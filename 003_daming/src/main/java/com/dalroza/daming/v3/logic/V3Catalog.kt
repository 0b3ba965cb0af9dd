/*
 * Decodes three JSON arrays from assets under game/data into the events, questions and items lists
 * at construction. Unknown keys are ignored, and a missing file or malformed JSON throws from the
 * constructor.
 */
package com.dalroza.daming.v3.logic

import android.content.Context
import com.dalroza.daming.v3.data.V3ActiveEvent
import com.dalroza.daming.v3.data.V3Item
import com.dalroza.daming.v3.data.V3MiniGameQuestion
import kotlinx.serialization.json.Json

/** The game's data: events, mini-game questions and items, read from assets/game/data. */
class V3Catalog(context: Context) {
    private val json = Json { ignoreUnknownKeys = true }
    private val assets = context.assets

    private inline fun <reified T> read(name: String): List<T> =
        assets.open("game/data/$name").bufferedReader().use { json.decodeFromString<List<T>>(it.readText()) }

    /**
     * These must stay below json and assets, because property initialisers run in order and read
     * both.
     */
    val events: List<V3ActiveEvent> = read("v3_events.json")
    val questions: List<V3MiniGameQuestion> = read("v3_questions.json")
    val items: List<V3Item> = read("v3_items.json")
}
