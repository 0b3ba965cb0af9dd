/*
 * Builds the principal-ledger quick-entry grid as one lazy list item. Seven entries, each with a
 * title, hint, icon, optional game module and navigation callback, are laid out two per row.
 * Entries tied to a module are checked against the campus level from stats. Locked ones get a lock
 * mark and the config's lock reason in place of their hint.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalroza.xiao.R
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.engine.GameModule

/**
 * 校长台账（速览卡片）。
 */
internal class SchoolLedgerItem(
    private val onNavigateToReport: () -> Unit,
    private val onNavigateToPolicy: () -> Unit,
    private val onNavigateToScholarship: () -> Unit,
    private val onNavigateToAlumni: () -> Unit,
    private val onNavigateToStudent: () -> Unit,
    private val onNavigateToNotification: () -> Unit,
    private val onNavigateToAchievement: () -> Unit,
    private val stats: State<OverviewViewModel.SchoolOverviewStats>
) {
    @Composable
    fun LazyItemScope.invoke() {
        SectionHeader(
            title = "校长台账",
            subtitle = "只保留会改钱、声誉、招生或培养质量的入口"
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Entries with a null module are never locked; the four with modules depend on campus
        // level.
        val entries = listOf(
                LedgerEntry("办学报表", "看收支、招生和满意度走势", R.drawable.ic_clipboard, GameModule.REPORT, onNavigateToReport),
                LedgerEntry("大学政策", "学费、考试难度、招生定位", R.drawable.ic_policy_tuition, GameModule.POLICY, onNavigateToPolicy),
                LedgerEntry("奖助学金", "直接影响生源与口碑", R.drawable.ic_scholarship, GameModule.SCHOLARSHIP, onNavigateToScholarship),
                LedgerEntry("校友与就业", "毕业去向会回写声誉和捐赠", R.drawable.ic_graduation, GameModule.ALUMNI, onNavigateToAlumni),
                LedgerEntry("在校生名册", "班级、年级和在读情况", R.drawable.ic_student_roster, null, onNavigateToStudent),
                LedgerEntry("通知待办", "周报、事件和待处理事项", R.drawable.ic_notification, null, onNavigateToNotification),
                LedgerEntry("成就墙", "解锁给经费和声誉，不是空牌子", R.drawable.ic_trophy, null, onNavigateToAchievement)
            )
        // Rows are stacked with 12 dp gaps, matching the 12 dp horizontal spacing between cards.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // chunked(2) turns the seven entries into rows of 2, 2, 2 and 1.
            entries.chunked(2).forEach { chunk ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // An entry is locked only when it has a module and GameBalanceConfig reports
                    // that module not unlocked at the current campus level.
                    chunk.forEach { item ->
                        val isLocked = item.module?.let { module ->
                            !GameBalanceConfig.isModuleUnlocked(module, stats.value.campusLevel)
                        } ?: false
                        val title = if (isLocked) "${item.title} 🔒" else item.title
                        // A locked entry shows its module's lock reason, falling back to its own
                        // description if the lock reason comes back null.
                        val description = if (isLocked) {
                            item.module?.let(GameBalanceConfig::getModuleLockReason)
                                ?: item.description
                        } else {
                            item.description
                        }
                        // weight(1f) gives each card an equal share, half of the row width.
                        QuickEntryCard(
                            modifier = Modifier.weight(1f),
                            iconRes = item.iconRes,
                            title = title,
                            description = description,
                            onClick = item.onClick,
                            isLocked = isLocked
                        )
                    }
                    // An odd final chunk holds one entry; a weighted spacer keeps that card at
                    // half width instead of stretching across the row.
                    if (chunk.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
