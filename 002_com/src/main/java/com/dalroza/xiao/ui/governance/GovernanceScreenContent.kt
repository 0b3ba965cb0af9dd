/*
 * Renders the budget tab: a header with the summed weights, then one row per BudgetLine showing
 * its name, description and current weight between minus and plus step buttons. All values are
 * read from the passed SchoolPolicies, and every change goes through policyViewModel.adjustBudget
 * with a delta of −1 or +1, so the shown numbers update only when new policies arrive on
 * recomposition.
 */
package com.dalroza.xiao.ui.governance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.xiao.domain.policy.BudgetLine
import com.dalroza.xiao.domain.policy.SchoolPolicies
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.ui.policy.PolicyViewModel

@Composable
internal fun BudgetTab(
    policies: SchoolPolicies,
    policyViewModel: PolicyViewModel,
) {
    val allocation = policies.budgetAllocation
    // Sum of the four line weights for the header, e.g. weights 3, 2, 4 and 1 give "已分配 10/10".
    val weightTotal = allocation.teachingWeight + allocation.researchWeight +
        allocation.campusLifeWeight + allocation.societyWeight

    Text(
        text = "已分配 $weightTotal/10 · 每点每月 0.8 万",
        color = Color(0xFF617386),
        fontSize = 12.sp,
    )
    Spacer(Modifier.height(6.dp))

    BudgetLine.entries.forEach { line ->
        val weight = when (line) {
            BudgetLine.TEACHING -> allocation.teachingWeight
            BudgetLine.RESEARCH -> allocation.researchWeight
            BudgetLine.CAMPUS_LIFE -> allocation.campusLifeWeight
            BudgetLine.SOCIETY -> allocation.societyWeight
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(line.displayName, color = Color(0xFF182635), fontSize = 13.sp)
                Text(line.description, color = Color(0xFF617386), fontSize = 11.sp)
            }
            // Disabled at zero, so this button never requests a negative weight.
            StepButton("−", enabled = weight > 0) {
                policyViewModel.adjustBudget(line, -1)
            }
            Text(
                text = weight.toString(),
                color = Color(0xFF182635),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 10.dp),
            )
            // Both the allocation's totalPoints and this line's weight must be below
            // MAX_BUDGET_POINTS; once the total reaches the maximum, every plus button is disabled
            // together.
            StepButton("+", enabled = allocation.totalPoints() < SchoolPolicyManager.MAX_BUDGET_POINTS && weight < SchoolPolicyManager.MAX_BUDGET_POINTS) {
                policyViewModel.adjustBudget(line, +1)
            }
        }
    }
}
