/*
 * Provides card composables for the overview. Most wrap their content in the shared OverviewCard
 * frame and lay out figures as StatLine rows, while QuickEntryCard builds its own Card. Each card
 * only formats the values and OverviewViewModel types it is given; button presses, registration
 * and message dismissal go back to the caller as callbacks.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.competition.CompetitionEntry
import com.dalroza.xiao.domain.competition.CompetitionOffer
import com.dalroza.xiao.domain.competition.CompetitionTier

@Composable
fun SectionHeader(title: String, subtitle: String? = null) {
    Column {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // The subtitle line is drawn only when a subtitle is given, in the muted onSurfaceVariant
        // color.
        if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Shared frame: a full-width card with 12dp inner padding and 4dp between children.
 */
@Composable
private fun OverviewCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(modifier.fillMaxWidth()) { Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) { content() } }
}

@Composable
private fun StatLine(label: String, value: String) {
    // SpaceBetween pins the label to the left edge and the bold value to the right.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun MetricCard(modifier: Modifier, icon: ImageVector, label: String, value: String, color: Color) {
    OverviewCard(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The same color tints both the icon and the large value below it; the icon has no
            // content description.
            Icon(icon, contentDescription = null, tint = color)
            Text(" $label", style = MaterialTheme.typography.bodySmall)
        }
        Text(value, style = MaterialTheme.typography.titleLarge, color = color, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun PrincipalAgendaCard(
    stats: OverviewViewModel.SchoolOverviewStats,
    onNavigateToPolicy: () -> Unit,
    onNavigateToTeacher: () -> Unit,
    onNavigateToResearch: () -> Unit,
    onNavigateToRanking: () -> Unit
) {
    OverviewCard {
        Text("校长议程 · ${stats.currentYear}年${stats.currentMonth}月 ${stats.seasonName}", fontWeight = FontWeight.Bold)
        // Empty values fall back to placeholders: no goal shows 未设定, no colleges shows 无, and
        // several colleges are joined with 、.
        StatLine("年度目标", stats.annualGoalName.ifEmpty { "未设定" })
        StatLine("已建学院", stats.foundedCollegeNames.joinToString("、").ifEmpty { "无" })
        // The budget keeps one decimal and satisfaction none, so 12.34 shows as 12.3万 and 87.6 as
        // 88.
        StatLine("专项预算/月", "%.1f万".format(stats.monthlySpecialBudgetCost))
        StatLine("学生满意度", "%.0f".format(stats.satisfactionPercent))
        // The health row appears only when there is a report, and the largest-major row only when
        // that major has at least one student.
        stats.healthReport?.let { StatLine("经营健康", "${it.score} 分") }
        if (stats.largestMajorCount > 0) StatLine("最大专业", "${stats.largestMajor}（${stats.largestMajorCount}人）")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onNavigateToPolicy) { Text("定政策") }
            OutlinedButton(onClick = onNavigateToTeacher) { Text("招教师") }
            OutlinedButton(onClick = onNavigateToResearch) { Text("抓科研") }
            OutlinedButton(onClick = onNavigateToRanking) { Text("看排名") }
        }
    }
}

@Composable
fun GrowthCard(reputation: Long, starRating: Float, campusLevel: Int, researchUnlocked: Int, totalResearch: Int) {
    OverviewCard {
        StatLine("声望", "$reputation")
        StatLine("星级", "%.1f ★".format(starRating))
        StatLine("校园等级", "Lv.$campusLevel")
        StatLine("教学方法", "$researchUnlocked/$totalResearch")
    }
}

@Composable
fun CourseQualityCard(activeCourses: Int, preparingCourses: Int, avgQuality: Float, topCourseQuality: Float, totalRevenue: Double) {
    OverviewCard {
        StatLine("开课科目", "$activeCourses 门（筹备 $preparingCourses）")
        StatLine("平均质量", "%.1f / 10".format(avgQuality))
        StatLine("最高质量", "%.1f / 10".format(topCourseQuality))
        StatLine("累计收入", "%.1f万".format(totalRevenue))
    }
}

@Composable
fun TeacherTeamCard(
    teacherCount: Int, avgSkill: Float, sCount: Int, aCount: Int, bCount: Int, cCount: Int,
    avgFatigue: Float, avgLoyalty: Float, facultyCoverageRatio: Float, facultyCoverageSummary: String
) {
    OverviewCard {
        StatLine("教师", "$teacherCount 人 · 平均能力 %.1f".format(avgSkill))
        StatLine("等级", "S$sCount A$aCount B$bCount C$cCount")
        StatLine("疲劳 / 忠诚", "%.0f / %.0f".format(avgFatigue, avgLoyalty))
        // The ratio is a fraction, so 0.756 is scaled and rounded to 76%; %% prints a literal
        // percent sign.
        StatLine("学院师资覆盖", "%.0f%%".format(facultyCoverageRatio * 100))
        // The gap summary is shown only when it is non-empty.
        if (facultyCoverageSummary.isNotEmpty()) Text(facultyCoverageSummary, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun QuickEntryCard(modifier: Modifier, iconRes: Int, title: String, description: String, onClick: () -> Unit, isLocked: Boolean) {
    // isLocked only dims the card to 60% opacity; the click handler is attached either way, so
    // onClick still fires on a locked card.
    Card(modifier.clickable(onClick = onClick).alpha(if (isLocked) 0.6f else 1f)) {
        Column(Modifier.padding(10.dp)) {
            Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(28.dp))
            Text(title, fontWeight = FontWeight.Bold)
            Text(description, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun TipsCard(tips: List<String>) {
    // Each tip gets a bullet prefix; an empty list leaves an empty card.
    OverviewCard { tips.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) } }
}

@Composable
fun CompetitionCard(
    state: OverviewViewModel.CompetitionUiState,
    onRegister: (CompetitionEntry, CompetitionTier) -> Unit,
    onMessageConsumed: () -> Unit
) {
    OverviewCard {
        Text("对标竞赛", fontWeight = FontWeight.Bold)
        // A pending message is shown with a dismiss button that calls onMessageConsumed, so the
        // caller can clear it.
        state.message?.let { msg ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(msg, Modifier.weight(1f), color = MaterialTheme.colorScheme.primary)
                TextButton(onClick = onMessageConsumed) { Text("知道了") }
            }
        }
        state.active?.let { Text("进行中：${it.name}，还剩${it.monthsLeft}个月") }
        if (state.lastResultSummary.isNotEmpty()) Text("上次结果：${state.lastResultSummary}", style = MaterialTheme.typography.bodySmall)
        if (state.catalog.isEmpty()) Text("暂无可报名的竞赛", style = MaterialTheme.typography.bodySmall)
        // Every catalog track gets one button per allowed tier; when no tiers are allowed, a track
        // shows only its name.
        state.catalog.forEach { track ->
            Text(track.name, fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                state.tiers.forEach { tier ->
                    OutlinedButton(onClick = { onRegister(track, tier) }) {
                        // The fee comes from a fresh CompetitionOffer for the pair and is
                        // truncated by toInt, so 2.8 shows as 2万.
                        Text("${tier.displayName} ${CompetitionOffer(track, tier).entryFee.toInt()}万")
                    }
                }
            }
        }
    }
}
