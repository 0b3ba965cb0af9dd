package com.dalroza.xiao.ui.gameover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.engine.GameOverResult

@Composable
fun GameOverScreen(result: GameOverResult, viewModel: GameOverViewModel, onRestart: () -> Unit) {
    val school by viewModel.school.collectAsState()
    val students by viewModel.studentCount.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("游戏结束：${result.reason.displayName}", fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(result.reason.description)
        school?.let { Text("${it.name} · ${it.gameYearOrigin}年至${result.year}年${result.month}月 · 在读学生 $students 人") }
        Button(onClick = { viewModel.acknowledge(onRestart) }) { Text("重新开始") }
    }
}
