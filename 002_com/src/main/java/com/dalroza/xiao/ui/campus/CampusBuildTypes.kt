/*
 * Builds the catalogue for the campus grid and converts the saved building and terrain data to and
 * from JSON. It makes one Spec per facility type and per college type, each once from the enum
 * entries, and looks them up by key. unlockedRect returns the buildable area for a campus level,
 * always centred on the map. The decode functions turn blank or unreadable text into an empty list
 * instead of failing. Construction progress is not kept in the saved buildings, so every decoded
 * building starts with 0 days left.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.policy.PlacedBuildingRecord
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 校园地图的建造类型：建筑规格、地块种类、已放置建筑，以及 collegeDevelopment 中
 * placedBuildings（[PlacedBuildingRecord] 列表）与 terrainMap（[TerrainCell] 列表）两段 JSON 的读写。
 * 地图共 [GRID_W]×[GRID_H] 格，校园等级越高，中心的可建区越大。
 */
object CampusBuildTypes {
    /**
     * x must stay below 1000, because terrain keys pack a cell as y * 1000 + x and unpack it with
     * % 1000 and / 1000.
     */
    const val GRID_W = 48
    const val GRID_H = 32

    /**
     * ignoreUnknownKeys lets saved JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** 建筑规格：设施建筑带 [facilityType]，学院建筑带 [college]。 */
    data class Spec(
        val key: String,
        val displayName: String,
        val w: Int,
        val h: Int,
        val costWan: Double,
        val buildDays: Int,
        val facilityType: FacilityType? = null,
        val college: CollegeType? = null,
    )

    /** 地块：地面类（道路、广场、草坪）铺进 terrain，其余（树木、水池、花坛、路灯）进 decor。 */
    enum class TileKind(val displayName: String, val costWan: Double, val isGround: Boolean) {
        /**
         * costWan is the price per painted cell. isGround sorts a kind into terrain or decor, and
         * the map view uses it to pick the drawing inset.
         */
        GRASS("草坪", 0.2, true),
        PATH("道路", 0.5, true),
        PLAZA("广场", 1.0, true),
        TREE("树木", 0.3, false),
        FLOWERBED("花坛", 0.4, false),
        WATER("水池", 1.5, false),
        LAMP("路灯", 0.2, false),
    }

    /**
     * x and y give the top-left cell of the footprint.
     */
    data class PlacedBuilding(
        val key: String,
        val facilityId: String,
        val x: Int,
        val y: Int,
        val level: Int = 1,
        val constructionDaysLeft: Int = 0,
        val rotation: Int = 0,
    )

    /**
     * kind stores the TileKind enum name as text.
     */
    @Serializable
    data class TerrainCell(val x: Int, val y: Int, val kind: String)

    /** 可建区：左上 (x0, y0)，右下不含 (x1, y1)。 */
    data class Rect(val x0: Int, val y0: Int, val x1: Int, val y1: Int) {
        /**
         * Gives the area in cells; the level 1 rect Rect(16, 10, 32, 22) gives 16 × 12 = 192.
         */
        val cells: Int get() = (x1 - x0) * (y1 - y0)
    }

    /**
     * Makes exactly one spec per FacilityType, keyed "fac_" plus the lowercased enum name; any
     * type not listed in the when gets a 3×2 footprint.
     */
    val facilitySpecs: List<Spec> = FacilityType.entries.map { t ->
        val (w, h) = when (t) {
            FacilityType.SPORTS_FIELD, FacilityType.AUDITORIUM -> 4 to 3
            FacilityType.DORMITORY, FacilityType.CANTEEN, FacilityType.LIBRARY -> 3 to 2
            FacilityType.GARDEN, FacilityType.CLINIC, FacilityType.COUNSELING_ROOM -> 2 to 2
            else -> 3 to 2
        }
        // Build days are half the base cost, truncated, with a minimum of 5: a base cost of 30
        // gives 15 days, and 6 gives 3, which is raised to 5.
        Spec("fac_" + t.name.lowercase(), t.displayName, w, h, t.baseCost, (t.baseCost / 2).toInt().coerceAtLeast(5), facilityType = t)
    }

    val collegeSpecs: List<Spec> = CollegeType.entries.map { c ->
        Spec("college_" + c.name.lowercase(), c.displayName, 4, 4, c.foundingCostWan, c.buildDays, college = c)
    }

    /**
     * The "fac_" and "college_" prefixes keep the two lists from sharing a key. The result is null
     * when neither list holds the key.
     */
    fun specByKey(key: String): Spec? = facilitySpecs.firstOrNull { it.key == key } ?: collegeSpecs.firstOrNull { it.key == key }

    fun facilitySpec(type: FacilityType): Spec? = facilitySpecs.firstOrNull { it.facilityType == type }

    /** 等级 1 为中心 16×12，每升一级四周放宽，6 级为整张地图。 */
    fun unlockedRect(level: Int): Rect {
        // The level is clamped to 1..6. Level 3 gives w = 32, h = 20, x0 = 8, y0 = 6, so Rect(8,
        // 6, 40, 26). At level 5 the width already reaches 48, and at level 6 both sizes are
        // capped to the full 48×32.
        val l = level.coerceIn(1, 6)
        val w = (16 + (l - 1) * 8).coerceAtMost(GRID_W)
        val h = (12 + (l - 1) * 4).coerceAtMost(GRID_H)
        val x0 = (GRID_W - w) / 2
        val y0 = (GRID_H - h) / 2
        return Rect(x0, y0, x0 + w, y0 + h)
    }

    /**
     * Tests a half-open footprint from (b.x, b.y), spec.w cells wide and spec.h cells tall.
     */
    fun occupies(b: PlacedBuilding, spec: Spec, cx: Int, cy: Int): Boolean =
        cx >= b.x && cx < b.x + spec.w && cy >= b.y && cy < b.y + spec.h

    /**
     * Blank text is read as "[]", and any parse error yields an empty list.
     */
    fun decodeBuildings(text: String): List<PlacedBuilding> =
        runCatching { json.decodeFromString<List<PlacedBuildingRecord>>(text.ifBlank { "[]" }) }.getOrDefault(emptyList())
            .map { PlacedBuilding(it.key, it.facilityId, it.x, it.y, it.level, 0, it.rotation) }

    /**
     * constructionDaysLeft is not written to the JSON.
     */
    fun encodeBuildings(list: List<PlacedBuilding>): String =
        json.encodeToString(list.map { PlacedBuildingRecord(it.key, it.x, it.y, it.level, it.facilityId, it.rotation) })

    /**
     * kind stays a string here, and cells with any kind name are kept.
     */
    fun decodeTerrain(text: String): List<TerrainCell> =
        runCatching { json.decodeFromString<List<TerrainCell>>(text.ifBlank { "[]" }) }.getOrDefault(emptyList())

    /** 键为 y * 1000 + x。 */
    fun encodeTerrain(terrain: Map<Long, TileKind>): String =
        json.encodeToString(terrain.map { (k, v) -> TerrainCell((k % 1000).toInt(), (k / 1000).toInt(), v.name) })
}
