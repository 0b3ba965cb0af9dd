/*
 * Draws the small pieces shown in the teacher screen's lists: the label of a sort chip, a card for
 * an ongoing training with a progress bar, and a dated line for one development event. The card
 * and the event line are kept as private composable lambdas. TrainingCard and TeacherDevEventRow
 * run them by casting to ComposableLambda and passing in the caller's Composer and changed mask,
 * so they can be called from code that holds a Composer but is not itself a composable function
 * body.
 */
package com.dalroza.xiao.ui.teacher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.teacherdev.ActiveTraining
import com.dalroza.xiao.domain.teacherdev.TeacherDevEvent

/** 排序筛选条的文字。 */
@Composable
fun TeacherSortModeLabel(mode: TeacherSortMode) {
    Text(mode.label, fontSize = 12.sp)
}

// 培训卡与发展事件行由列表项以显式 Composer 调用（见 ActiveTrainingItem、TeacherDevEventItem）。
private val trainingCard: @Composable (ActiveTraining) -> Unit = { training ->
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF12283C))
            .padding(10.dp)
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The left side joins teacher name and program name, and the right side shows months
            // left over total months.
            Text("${training.teacherName} · ${training.program.displayName}", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text("剩余${training.remainingMonths}/${training.totalMonths}月", color = Color(0xFF8FA6BB), fontSize = 11.sp)
        }
        // Progress is the share of the training already done. With 2 of 6 months left it is 1 −
        // 2/6 ≈ 0.67. A total of 0 is divided as 1, so a training with 0 months left shows a full
        // bar and nothing divides by zero.
        LinearProgressIndicator(
            progress = { 1f - training.remainingMonths.toFloat() / training.totalMonths.coerceAtLeast(1) },
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
            color = Color(0xFF7ED8A0),
        )
    }
}

private val teacherDevEventRow: @Composable (TeacherDevEvent) -> Unit = { event ->
    Text(
        "${event.year}年${event.month}月  ${event.message}",
        color = Color(0xFFB8C7D6),
        fontSize = 12.sp,
        modifier = Modifier.padding(vertical = 2.dp),
    )
}

/** 一项进行中的培训：教师、项目与剩余月数。 */
fun TrainingCard(training: ActiveTraining, composer: Composer, changed: Int) {
    (trainingCard as ComposableLambda).invoke(training, composer, changed)
}

/** 一条教师发展事件。 */
fun TeacherDevEventRow(event: TeacherDevEvent, composer: Composer, changed: Int) {
    (teacherDevEventRow as ComposableLambda).invoke(event, composer, changed)
}
