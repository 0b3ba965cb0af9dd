/*
 * Shows the current school's name, cash, reputation, date and campus level as labelled rows, and
 * renders nothing while the school state is null.
 */
package com.dalroza.xiao.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiaozhang.ui.settings.InfoRow

/**
 * 学校信息行组件
 *
 * 展示当前学校的基本信息.
 *
 * @param schoolState 学校状态
 */
@Composable
fun SchoolInfoRows(schoolState: State<School?>) {
    val school = schoolState.value ?: return

    InfoRow("学校", school.name)
    // Cash is shown with one decimal in the default locale, so 12.345 becomes "12.3万元".
    InfoRow("资金", "${String.format("%.1f", school.cash)}万元")
    InfoRow("声誉", school.reputation.toString())
    // Year 3, month 9, day 1 reads "3年9月1日".
    InfoRow("日期", "${school.currentYear}年${school.currentMonth}月${school.currentDay}日")
    InfoRow("校园等级", "Lv.${school.campusLevel}")
}
