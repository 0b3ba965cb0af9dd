package com.dalroza.xiao.domain.teacherdev

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/** 教师故事里程碑：教龄达到月数时触发一次。 */
enum class TeacherStoryBeat(val months: Int, val template: String, val loyaltyGain: Int) {
    FIRST_TERM(6, "%s完成了第一个学期的教学，逐渐站稳讲台", 2),
    FIRST_YEAR(12, "%s在学校任教满一年，同事们为其庆祝", 3),
    VETERAN(36, "%s成为学校的骨干教师，带出了第一届毕业生", 5),
    DECADE(120, "%s执教十年，桃李满天下", 10)
}

@Serializable
data class TeacherStory(val teacherId: String, val beat: TeacherStoryBeat, val year: Int, val month: Int, val text: String)

@Serializable
data class TeacherStoryState(val stories: List<TeacherStory> = emptyList())

@Singleton
class TeacherStoryManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private var state = TeacherStoryState()

    val stories: List<TeacherStory> get() = state.stories

    /**
     * 按教龄（月）检查每位教师的里程碑；每个里程碑只触发一次。teachers: id → (姓名, 教龄月数)。
     */
    fun advanceMonth(year: Int, month: Int, teachers: Map<String, Pair<String, Int>>, random: Random = Random.Default): List<TeacherStory> {
        val fresh = teachers.flatMap { (id, info) ->
            TeacherStoryBeat.entries.filter { b -> info.second >= b.months && state.stories.none { it.teacherId == id && it.beat == b } }
                .map { b -> TeacherStory(id, b, year, month, b.template.format(info.first)) }
        }.shuffled(random).take(MAX_PER_MONTH)
        if (fresh.isNotEmpty()) state = state.copy(stories = (state.stories + fresh).takeLast(MAX_STORIES))
        return fresh
    }

    fun toJson(): String = json.encodeToString(state)

    fun restore(json: String?) {
        state = if (json.isNullOrBlank()) TeacherStoryState() else this.json.decodeFromString<TeacherStoryState>(json)
    }

    companion object {
        const val MAX_PER_MONTH = 3
        const val MAX_STORIES = 200
    }
}
