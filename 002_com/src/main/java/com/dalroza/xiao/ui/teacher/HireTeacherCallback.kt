/*
 * Adapts chargeHiringFee to a one-argument school callback by capturing the fee amount, view
 * model, teacher and a Ref.LongRef. The holder is mutable, so whatever the callee stores in it is
 * visible to whoever built the callback.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.Teacher

import kotlin.jvm.internal.Ref

class HireTeacherCallback(private val amount: Double, private val viewModel: TeacherViewModel, private val teacher: Teacher, private val ref: Ref.LongRef) : (School) -> Any? {
    override fun invoke(school: School): Any? {
        return chargeHiringFee(
            amount,
            viewModel,
            teacher,
            ref,
            school
        )
    }
}
