/*
 * Builds the university policy page as a lazy column of five section items and supplies the shared
 * pieces they draw with. PolicyScreen collects the policies and operation-message flows as State
 * objects and hands those holders, not their values, to the section objects, so each section reads
 * the current value itself when it draws. PolicySection is the card frame and PolicyOption a
 * selectable row. AdmissionTrackRow and ReservedBedsStepper are stateless steppers whose limits
 * come from their inputs or RESERVED_BED_STEP, reporting changes through callbacks.
 */
package com.dalroza.xiao.ui.policy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dalroza.xiao.domain.model.AdmissionTrack
import com.dalroza.xiao.domain.policy.SchoolPolicies
import com.dalroza.xiao.ui.governance.StepButton

/**
 * 大学政策 (tab 16): 招生策略、年度招生定位、课外活动、报考大类计划与学院经营.
 */
@Composable
fun PolicyScreen(viewModel: PolicyViewModel = hiltViewModel()) {
    val policies = viewModel.policies.collectAsState()
    val operationMessage = viewModel.operationMessage.collectAsState()
    // remember keyed on viewModel builds these section objects once per view model; because they
    // keep the State references, later updates reach them without rebuilding.
    val admission = remember(viewModel) { AdmissionPolicyItem(viewModel, policies) }
    val enrollment = remember(viewModel) { EnrollmentPlanItem(viewModel, policies) }
    val extracurricular = remember(viewModel) { ExtracurricularPolicyItem(viewModel, policies) }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF3F6FA))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { admission(this) }
        item { enrollment(this) }
        item { extracurricular(this) }
        // These two item objects are created again on each recomposition of PolicyScreen, unlike
        // the three remembered above.
        item(content = PlanSectionItem(policies, viewModel))
        item(content = CollegeSectionItem(operationMessage, policies, viewModel))
    }
}

/**
 * Card frame shared by the sections: bold title, grey subtitle, a 10 dp gap, then content laid out
 * in the card's ColumnScope.
 */
@Composable
internal fun PolicySection(title: String, subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(14.dp),
    ) {
        Text(title, color = Color(0xFF182635), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = Color(0xFF617386), fontSize = 12.sp)
        Spacer(Modifier.height(10.dp))
        content()
    }
}

/**
 * Selection changes only the look: a thicker coloured border, a tinted background and the 已选
 * label. The whole row calls onClick whether or not it is already selected.
 */
@Composable
internal fun PolicyOption(icon: String, title: String, description: String, selected: Boolean, onClick: () -> Unit) {
    // Modifier order matters: the 4 dp vertical padding sits outside the border, and clickable
    // comes after border and background, so the touch area matches the card while the 10 dp inner
    // padding stays inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .border(if (selected) 2.dp else 1.dp, if (selected) Color(0xFF2F80ED) else Color(0xFFD6DEE8), RoundedCornerShape(10.dp))
            .background(if (selected) Color(0xFFEAF3FF) else Color.White, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(icon, fontSize = 22.sp)
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = Color(0xFF182635), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(description, color = Color(0xFF617386), fontSize = 12.sp)
        }
        if (selected) Text("已选", color = Color(0xFF2F80ED), fontSize = 12.sp)
    }
}

/**
 * Holds no state: the points and whether each button is enabled come from the caller, and the
 * buttons only invoke onDecrease or onIncrease.
 */
@Composable
internal fun AdmissionTrackRow(
    track: AdmissionTrack,
    points: Int,
    canIncrease: Boolean,
    canDecrease: Boolean,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(track.displayName, color = Color(0xFF182635), fontSize = 13.sp)
            Text(track.description, color = Color(0xFF617386), fontSize = 11.sp)
        }
        StepButton("−", enabled = canDecrease, onClick = onDecrease)
        Text(points.toString(), color = Color(0xFF182635), fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 10.dp))
        StepButton("+", enabled = canIncrease, onClick = onIncrease)
    }
}

/** 为下一届新生预留的宿舍床位, 每次加减 [RESERVED_BED_STEP] 张. */
@Composable
internal fun ReservedBedsStepper(count: Int, onCountChange: (Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("预留宿舍床位", color = Color(0xFF182635), fontSize = 13.sp)
            Text("九月新生优先入住", color = Color(0xFF617386), fontSize = 11.sp)
        }
        // The minus button is off at zero, and coerceAtLeast stops a step from going negative: 5
        // beds minus 10 gives 0, not -5. The plus button has no upper bound here.
        StepButton("−", enabled = count > 0) { onCountChange((count - RESERVED_BED_STEP).coerceAtLeast(0)) }
        Text("$count 张", color = Color(0xFF182635), fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 10.dp))
        StepButton("+", enabled = true) { onCountChange(count + RESERVED_BED_STEP) }
    }
}

private const val RESERVED_BED_STEP = 10

/**
 * remember keyed on the State holder and viewModel keeps one AdmissionTrackPlanContent, which is
 * then invoked to draw the plan section.
 */
@Composable
internal fun PlanSectionContent(policiesState: State<SchoolPolicies>, viewModel: PolicyViewModel) {
    val content = remember(policiesState, viewModel) { AdmissionTrackPlanContent(policiesState, viewModel) }
    content()
}
