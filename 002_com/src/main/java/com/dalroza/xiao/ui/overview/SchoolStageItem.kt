/*
 * Builds the school-stage section: a header whose subtitle names the next stage and what it
 * unlocks, or the top-stage message, followed by fixed early-game advice.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig

@Composable
internal fun LazyItemScope.SchoolStageItem(
    stats: State<OverviewViewModel.SchoolOverviewStats>
) {
    val nextLevel = GameBalanceConfig.getNextStageUnlocks(stats.value.campusLevel)
    // The next stage is campusLevel + 1, capped at MAX_SCHOOL_LEVEL, so the name lookup never goes
    // past the top; for example, level 2 gives 3.
    val effectiveLevel = (stats.value.campusLevel + 1).coerceAtMost(GameBalanceConfig.MAX_SCHOOL_LEVEL)
    // An empty unlock list selects the top-stage message; otherwise unlock display names are
    // joined with 、.
    val subtitle = if (nextLevel.isEmpty()) {
        "已进入最高办学阶段，继续追求世界一流大学"
    } else {
        "下一阶段 ${GameBalanceConfig.getSchoolLevelName(effectiveLevel)} 将开放：${nextLevel.joinToString("、") { it.displayName }}"
    }
    SectionHeader("办学阶段", subtitle)
    Spacer(Modifier.height(8.dp))
    Text(
        "前期先把师资、教室、宿舍和招生做稳。用地不够点行政楼升级校园；缺钱去外联接企业委托。",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}
