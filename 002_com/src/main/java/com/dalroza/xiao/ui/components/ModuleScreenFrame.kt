package com.dalroza.xiao.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.School

/** A module screen in its plainest form: its title, then one line per fact its ViewModel holds. */
@Composable
fun ModuleScreenFrame(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        content()
    }
}

/** The school line a module screen shows: name, cash, reputation, campus level. */
@Composable
fun SchoolSummaryLine(school: School?) {
    if (school == null) Text("尚未建校")
    else Text("${school.name} · 资金 ${"%.1f".format(school.cash)}万 · 声望 ${school.reputation} · 校区 Lv.${school.campusLevel}")
}
