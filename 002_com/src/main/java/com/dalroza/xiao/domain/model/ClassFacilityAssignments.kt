package com.dalroza.xiao.domain.model

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 班级运动设施指定的编解码 + 自动调整。纯 Kotlin,无 Android/安卓依赖。
 *
 * 存储形态:`Map<classId, facilityName>`,以 JSON 编码存储。
 */
object ClassFacilityAssignments {

    private val json = Json { ignoreUnknownKeys = true }

    /** 解码已存的编码串;失败/空串 → 空表 */
    fun decode(raw: String): Map<String, String> {
        // Whitespace-only input also returns an empty map without parsing.
        if (raw.isBlank()) return emptyMap()
        return runCatching {
            json.decodeFromString<Map<String, String>>(raw)
        }.getOrElse { emptyMap() }
    }

    /** 编码;失败退回空串 */
    fun encode(assignments: Map<String, String>): String {
        return runCatching {
            json.encodeToString(assignments)
        }.getOrElse { "" }
    }

    /**
     * 按"尽量保留 + 满员跳下一可用"重算 [existing]:
     *  - 已分配且该设施仍存在且仍有容量 → 原样保留
     *  - 设施被删/容量不足 → 找下一可用:按 [rooms] 顺序第一个未占满的设施
     *  - 实在没有可用项 → 丢弃该班的指定(返回的映射里就是没有这条)
     *
     * @param classIds 当前班级 id 列表,按此顺序分配
     * @param rooms 设施名 -> 容量 列表(缺项视作"设施被删")
     * @param existing 已存的 [classId -> facilityName] 映射
     * @return 调整后的 [classId -> facilityName] 映射
     */
    fun reconcile(
        classIds: List<String>,
        rooms: List<Pair<String, Int>>,
        existing: Map<String, String>,
    ): Map<String, String> {
        val classSet = classIds.toSet()
        // For duplicate names, toMap keeps the last capacity.
        val capacityByFacility: Map<String, Int> = rooms.toMap()
        // 各设施已被占用的数量;缺项视作 0
        val usedByFacility = mutableMapOf<String, Int>()
        val out = mutableMapOf<String, String>()

        // 第一遍:保留有效的现有指定
        for (cid in classIds) {
            // Only ids in classIds are read, so existing entries for other classes never reach the
            // result.
            val name = existing[cid] ?: continue
            // 设施被删,丢弃
            val capacity = capacityByFacility[name] ?: continue
            val used = usedByFacility[name] ?: 0
            if (cid in classSet && used < capacity) {
                out[cid] = name
                usedByFacility[name] = used + 1
            }
        }

        // 第二遍:对没指定的班,找下一可用设施(未占满,按 rooms 的声明顺序)
        val unassigned = classIds.filter { it !in out }
        for (cid in unassigned) {
            // Every unassigned class rescans rooms from the start. With rooms [(A,1),(B,2)],
            // existing {c1:A, c2:A} and classIds [c1,c2,c3], c1 keeps A, while c2 and c3 both land
            // in B. A room whose capacity is zero or less is never picked.
            val free = rooms.firstOrNull { (name, cap) -> (usedByFacility[name] ?: 0) < cap }
            if (free != null) {
                out[cid] = free.first
                usedByFacility[free.first] = (usedByFacility[free.first] ?: 0) + 1
            }
        }
        return out
    }
}
