/*
 * Builds and stores weekly timetables of 5 days by 8 periods for each class, in a TimetableData
 * StateFlow that toJson and restore persist. Weekly hours come from getSubjectHours, which lays
 * class overrides from setCustomHours over defaults whose PE value comes from
 * setConfiguredPEHours. regenerateAllTimetables expands those hours with spread, fills each class
 * grid, and assigns teachers using a busy set shared by all classes. swapSlots edits one class
 * afterwards while checking other classes for clashes, and getTimetable turns stored subject names
 * back into Subject values.
 */
package com.dalroza.xiao.domain.timetable

import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Subject
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherRole
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

data class DaySchedule(val dayName: String, val dayOfWeek: Int, val periods: List<TimetableSlot>)

data class WeeklyTimetable(val classId: String, val className: String, val gradeLevelName: String, val days: List<DaySchedule>)

/**
 * 课表：每班每周 5 天 × 8 节。按各科周课时排课，每科从任课教师与班主任中轮流取人，教师同一时段只排一个班。
 */
@Singleton
class TimetableManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _data = MutableStateFlow(TimetableData())
    val data: StateFlow<TimetableData> = _data.asStateFlow()
    /**
     * Starts at the PE default and is clamped to 0..MAX_SUBJECT_HOURS when set.
     */
    private var configuredPEHours = DEFAULT_HOURS.getValue(Subject.PE)

    fun setConfiguredPEHours(hours: Int) {
        configuredPEHours = hours.coerceIn(0, MAX_SUBJECT_HOURS)
    }

    /** 某班各科周课时：班级自定义优先，否则为默认值（体育取教学配置）。 */
    fun getSubjectHours(classId: String): Map<Subject, Int> {
        // Custom hours are stored by enum name. A subject missing from the class's map keeps its
        // default, so a custom map of only MATH to 8 changes MATH alone.
        val custom = _data.value.customHours?.get(classId).orEmpty()
        return getDefaultHours().mapValues { (s, h) -> custom[s.name] ?: h }
    }

    fun getDefaultHours(): Map<Subject, Int> =
        Subject.entries.associateWith { s -> if (s == Subject.PE) configuredPEHours else DEFAULT_HOURS.getValue(s) }

    /** 交换某班两节课；任课教师在新时段已在别班上课时不换，返回原因。 */
    fun swapSlots(classId: String, day1: Int, period1: Int, day2: Int, period2: Int): String? {
        val all = _data.value.timetables
        val t = all[classId] ?: return "暂无课表"
        val periods = t.days.map { it.periods.toMutableList() }
        val dayIndex1 = t.days.indexOfFirst { it.dayOfWeek == day1 }
        val dayIndex2 = t.days.indexOfFirst { it.dayOfWeek == day2 }
        // An unknown day gives index −1, which getOrNull turns into the no-such-period message,
        // just like an out-of-range period.
        val a = periods.getOrNull(dayIndex1)?.getOrNull(period1) ?: return "无此节次"
        val b = periods.getOrNull(dayIndex2)?.getOrNull(period2) ?: return "无此节次"
        // Looks only at other classes at the target slot, so a move within this class never
        // blocks; a slot without a teacher never blocks.
        fun busy(name: String?, day: Int, period: Int) = name != null && all.values.any { o ->
            o.classId != classId && o.days.firstOrNull { it.dayOfWeek == day }?.periods?.getOrNull(period)?.teacherName == name
        }
        if (busy(a.teacherName, day2, period2)) return "调课失败：${a.teacherName}在该时段已有课"
        if (busy(b.teacherName, day1, period1)) return "调课失败：${b.teacherName}在该时段已有课"
        // Slots move with their teacher names, then every day of the class is rebuilt from the
        // edited lists.
        periods[dayIndex1][period1] = b
        periods[dayIndex2][period2] = a
        _data.value = _data.value.copy(timetables = all + (classId to t.copy(days = t.days.mapIndexed { i, d -> d.copy(periods = periods[i]) })))
        return null
    }

    /** 设置某班的周课时；总课时超过每周节数时返回错误信息且不保存。 */
    fun setCustomHours(classId: String, hours: Map<Subject, Int>): String? {
        // A valid map replaces the class's previous custom map as a whole. The total must fit
        // within 40 periods, and single subjects are not limited to MAX_SUBJECT_HOURS here.
        if (hours.values.any { it < 0 }) return "课时不能为负数"
        val total = hours.values.sum()
        if (total > DAYS.size * PERIODS_PER_DAY) return "每周总课时${total}超过上限${DAYS.size * PERIODS_PER_DAY}"
        val custom = _data.value.customHours.orEmpty() + (classId to hours.mapKeys { it.key.name })
        _data.value = _data.value.copy(customHours = custom)
        return null
    }

    fun regenerateAllTimetables(classes: List<SchoolClass>, teachers: List<Teacher>) {
        // Only working subject teachers and head teachers can be assigned. The busy set spans all
        // classes, so no teacher is placed in two classes at the same day and period.
        val teaching = teachers.filter { it.isWorking && (it.role == TeacherRole.SUBJECT_TEACHER || it.role == TeacherRole.HEAD_TEACHER) }
        val busy = HashSet<Triple<String, Int, Int>>()
        val result = LinkedHashMap<String, SerializableTimetable>()
        for (cls in classes) {
            val queue = spread(getSubjectHours(cls.id))
            val grid = Array(DAYS.size) { arrayOfNulls<SerializableSlot>(PERIODS_PER_DAY) }
            var i = 0
            // Periods form the outer loop and days the inner one, so queue position i lands on day
            // i % 5 and period i / 5. Positions 0..4 fill the first period of each day, and
            // position 7 lands on day index 2, period 1.
            for (period in 0 until PERIODS_PER_DAY) for (day in DAYS.indices) {
                val subject = queue.getOrNull(i++)
                // The search starts at teaching[ordinal % size] and walks forward with
                // wrap-around; with 4 teachers, a subject of ordinal 5 tries indexes 1, 2, 3, 0.
                // If no teacher is free, or there are no teachers at all, the slot keeps its
                // subject with no teacher.
                val teacher = subject?.let { s -> teaching.indices.map { teaching[(s.ordinal + it) % teaching.size] }.firstOrNull { Triple(it.id, day, period) !in busy } }
                teacher?.let { busy += Triple(it.id, day, period) }
                // Positions past the end of the queue become slots with no subject and no teacher.
                grid[day][period] = SerializableSlot(subject?.name, teacher?.name)
            }
            result[cls.id] = SerializableTimetable(cls.id, cls.displayName, cls.gradeLevel.name,
                DAYS.mapIndexed { d, name -> SerializableDay(name, d + 1, grid[d].map { it ?: SerializableSlot() }) })
        }
        // Replaces all stored timetables, so classes not in the list lose theirs; custom hours are
        // kept.
        _data.value = _data.value.copy(timetables = result)
    }

    /** 按周课时展开科目，并轮流交错，避免同一科目连排。 */
    private fun spread(hours: Map<Subject, Int>): List<Subject> {
        val left = hours.filterValues { it > 0 }.toMutableMap()
        val out = mutableListOf<Subject>()
        // Each round adds one of every subject still owed hours, in map order, so CHINESE 2 and
        // MATH 1 give CHINESE, MATH, CHINESE. The output is cut at 40 entries, and hours beyond
        // that are dropped.
        while (left.isNotEmpty() && out.size < DAYS.size * PERIODS_PER_DAY) {
            for (s in left.keys.toList()) {
                out += s
                if (left.getValue(s) == 1) left.remove(s) else left[s] = left.getValue(s) - 1
            }
        }
        return out.take(DAYS.size * PERIODS_PER_DAY)
    }

    fun getTimetable(classId: String): WeeklyTimetable? {
        val t = _data.value.timetables[classId] ?: return null
        return WeeklyTimetable(t.classId, t.className, t.gradeLevelName, t.days.map { d ->
            DaySchedule(d.dayName, d.dayOfWeek, d.periods.map { p ->
                TimetableSlot(Subject.entries.firstOrNull { it.name == p.subject }, p.teacherName)
            })
        })
    }

    fun toJson(): String = json.encodeToString(_data.value)

    fun restore(json: String?) {
        _data.value = if (json.isNullOrBlank()) TimetableData() else this.json.decodeFromString<TimetableData>(json)
    }

    companion object {
        val DAYS = listOf("周一", "周二", "周三", "周四", "周五")
        const val PERIODS_PER_DAY = 8
        const val MAX_SUBJECT_HOURS = 10
        /**
         * The defaults sum to 40, exactly filling 5 × 8 periods; the PE entry also seeds
         * configuredPEHours.
         */
        val DEFAULT_HOURS = mapOf(
            Subject.CHINESE to 6, Subject.MATH to 6, Subject.ENGLISH to 6, Subject.PHYSICS to 3, Subject.CHEMISTRY to 3,
            Subject.BIOLOGY to 3, Subject.HISTORY to 2, Subject.GEOGRAPHY to 3, Subject.POLITICS to 2, Subject.PE to 2,
            Subject.ART to 2, Subject.MUSIC to 2
        )
    }
}
