/*
 * Renders the college-management part of the policy page from two State holders read here. It
 * shows a tappable notice, one selectable option per UniversityStrategy, the finished colleges,
 * the colleges under construction and the monthly cost of building activities. Picking a strategy
 * or tapping the notice calls back into PolicyViewModel, which updates the flows behind these
 * states.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.policy.SchoolPolicies
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.policy.UniversityStrategy

/** 学院经营: 操作提示、办学方针、已竣工与在建学院、建筑活动的月开销. */
@Composable
internal fun CollegeSectionContent(
    operationMessageState: State<String?>,
    policiesState: State<SchoolPolicies>,
    viewModel: PolicyViewModel,
) {
    // The notice and its spacer show only while a message exists; tapping it calls consumeMessage,
    // which sets the message to null and so removes it.
    operationMessageState.value?.let { message ->
        Text(
            message,
            color = Color(0xFF7A4B00),
            fontSize = 12.sp,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFF3D6), RoundedCornerShape(8.dp))
                .clickable { viewModel.consumeMessage() }
                .padding(8.dp),
        )
        Spacer(Modifier.height(8.dp))
    }
    val policies = policiesState.value
    Text("办学方针", color = Color(0xFF182635), fontSize = 14.sp, fontWeight = FontWeight.Bold)
    UniversityStrategy.entries.forEach { strategy ->
        PolicyOption(
            icon = strategy.icon,
            title = strategy.displayName,
            description = strategy.description + "\n" + strategy.effectSummary,
            selected = policies.strategy == strategy,
            onClick = { viewModel.setStrategy(strategy) },
        )
    }
    Spacer(Modifier.height(8.dp))
    val development = policies.collegeDevelopment
    // Filtering the enum entries, rather than mapping the founded set, lists colleges in
    // declaration order and at most once each.
    val founded = CollegeType.entries.filter { it in development.founded }
    Text(
        if (founded.isEmpty()) "已竣工学院: 暂无" else "已竣工学院: " + founded.joinToString("、") { it.displayName },
        color = Color(0xFF182635),
        fontSize = 13.sp,
    )
    // Each name/days entry is matched to a CollegeType by enum name; an entry with no match is
    // skipped, as return@forEach moves on to the next one.
    development.constructingColleges.forEach { (name, days) ->
        val college = CollegeType.entries.firstOrNull { it.name == name } ?: return@forEach
        Text("${college.displayName} 在建, 还需 $days 天", color = Color(0xFF617386), fontSize = 12.sp)
    }
    // Monthly cost is the activity count times the per-activity rate, shown with one decimal, e.g.
    // 3 activities at 0.5 give 1.5.
    val ops = development.buildingOps.activationScore()
    Text(
        "建筑活动 $ops 项 · 每月 ${"%.1f".format(ops * SchoolPolicyManager.BUILDING_OP_COST_WAN)} 万",
        color = Color(0xFF617386),
        fontSize = 12.sp,
    )
}
