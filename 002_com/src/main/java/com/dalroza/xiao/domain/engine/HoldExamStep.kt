/*
 * Runs one exam through the engine's managers. The coaching bonus is set before conductExam so
 * that it feeds into the scores. Each score row is saved with the student's class, the rows are
 * averaged into academic scores, and the exam state is written to the school. A null return means
 * nobody was eligible to sit.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.data.local.entity.SchoolManagerStateKeys
import com.dalroza.xiao.domain.exam.ExamRecord
import com.dalroza.xiao.domain.exam.ExamType
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity

/**
 * 考试月举行考试：在读学生各科成绩与名次写入 exam_scores，各科得分率的平均记为学生的学业分，考试记录随 examJson 存档。
 * 教学配置的学习效率高出常规的部分折成辅导加分。
 */
internal suspend fun GameEngine.holdExam(school: School, type: ExamType): ExamRecord? {
    val students = studentRepository.getActiveStudents()
    // A learning multiplier of 1.25 gives a bonus of 10. ExamManager clamps the bonus to 0..20, so
    // multipliers of 1 or below give nothing and those above 1.5 are capped.
    examManager.setCoachingBonus((teachingManager.effects().learningMultiplier - 1f) * 40f)
    val record = examManager.conductExam(students, type, school.currentYear, school.currentMonth) ?: return null
    val classOf = students.associate { it.id to it.classId }
    studentRepository.saveExamScores(examManager.scoresOf(record.id).map {
        ExamScoreEntity(school.id, record.id, it.studentId, it.studentName, classOf[it.studentId], it.subject, it.score, it.maxScore, it.rank, record.year, record.month)
    })
    val results = examManager.scoresOf(record.id).groupBy({ it.studentId }, { it.score / it.maxScore * 100f })
    // Students with no results keep their previous academic score.
    studentRepository.updateStudyProgress(students.mapNotNull { s -> results[s.id]?.let { s.copy(academicScore = it.average().toFloat()) } })
    if (SchoolManagerStateKeys.EXAM !in managerRestoreFailedFields) {
        schoolRepository.mutateSchool { s -> s.examJson = examManager.toJson(); true }
    }
    return record
}
