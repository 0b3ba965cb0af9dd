/*
 * Emits one TraitChip per entry in the student's traits, in list order, inside a flow row; an
 * empty list emits nothing.
 */
package com.dalroza.xiao.ui.student

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.model.Student

@Suppress("unused")
internal class StudentCardTraits(
    private val student: Student
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        student.traits.forEach { trait ->
            TraitChip(trait = trait)
        }
    }
}
