/*
 * Shows a student's health status display name as a small label in the accent red color. The
 * student is fixed at construction, so a different student needs a new instance.
 */
package com.dalroza.xiao.ui.student

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiaozhang.ui.theme.AccentRed as accentRed

@Suppress("unused")
internal class ClassStudentRowLabel(
    private val student: Student
) {
    @Composable
    operator fun invoke() {
        Text(
            text = student.healthStatus.displayName,
            style = MaterialTheme.typography.labelSmall,
            color = accentRed,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp)
        )
    }
}
