/*
 * Builds the body of a mini-game question dialog inside a column. It shows the question's type
 * label, title, optional event context, prompt and one button per option. Tapping an option sends
 * that option's index to the controller's `answerMiniGame`. A fixed note under the options closes
 * the body.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.daming.v3.data.V3MiniGameQuestion
import com.dalroza.daming.v3.data.V3MiniGameSession
import com.dalroza.daming.v3.logic.V3GameController

@Composable
fun ColumnScope.V3MiniGameDialogContent(
    question: V3MiniGameQuestion,
    session: V3MiniGameSession,
    controller: V3GameController
) {
    // The height is capped at 430 dp and scrolls vertically, so a long prompt or many options stay
    // inside the dialog instead of stretching it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 430.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(question.type.label, color = V3Red, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Text(question.title, color = V3Red, fontSize = 21.sp, fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            // The event line appears only when `eventTitle` has non-blank text; `choiceLabel` is
            // shown beside it without a check of its own.
            if (session.eventTitle.isNotBlank()) Text("事件：${session.eventTitle} · 方案：${session.choiceLabel}", color = V3Gold, fontSize = 12.sp, lineHeight = 17.sp)
            Text(question.prompt, color = V3Ink, fontSize = 16.sp, lineHeight = 24.sp)
            // Each option's position in `question.options` is the value sent to `answerMiniGame`;
            // for example, tapping the third option sends 2.
            question.options.forEachIndexed { index, option ->
                V3SmallButton(option, Modifier.fillMaxWidth(), onClick = { controller.answerMiniGame(index) })
            }
            Text("答对后才会结算事件奖励；答错会显示正确答案，本次不发奖励。", color = V3Muted, fontSize = 12.sp, lineHeight = 17.sp)
        }
    }
}
