/*
 * Reads only two inputs: the whole StudentLifeState for its overall satisfaction, and the caller's
 * list of open issues, used only for its size. Nothing here filters that list, so the count shown
 * is whatever the caller passes in.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.studentlife.LifeIssue
import com.dalroza.xiao.domain.studentlife.StudentLifeState
import com.dalroza.xiao.ui.components.PixelHardPanel
import com.dalroza.xiaozhang.ui.theme.PanelInk as panelInk
import com.dalroza.xiaozhang.ui.theme.PanelMuted as panelMuted

// Header card of the complaint desk: title, hint and overall satisfaction with the open-issue count.
@Composable
internal fun LazyItemScope.ComplaintDeskSummaryItem(
    state: StudentLifeState,
    openIssues: List<LifeIssue>
) {
    PixelHardPanel {
        Text(
            "生活投诉",
            color = panelInk,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            "从治院或行政楼进学生生活后，积压投诉在这一栏处理。点按钮会直接加床、加窗口、换菜或开辅导，做完再检查结案。",
            color = panelMuted,
            fontSize = 12.sp
        )
        // If overallSatisfaction is a floating value, toInt() drops the fraction toward zero, so
        // 72.9 shows as 72; an empty openIssues list shows a count of 0.
        Text(
            "全校生活满意度 ${state.overallSatisfaction.toInt()} · 未结案 ${openIssues.size} 件",
            color = panelInk,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
