/*
 * Shared visual pieces: a dark palette, two pixel font families loaded from the app's font
 * resources, and small composables for cards, labelled values, round timings, lane rows and a
 * muscle-sensor bar. Most take plain values. Only MuscleSensor reads ExternalViewModel itself,
 * collecting its state and comparing the level against the view model's threshold.
 */
package com.dalroza.xiao.ui.external

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.R

/**
 * In this file SiFg is the main text color, SiSub secondary text, SiCard the card fill, SiLine the
 * borders and SiAlt the sensor bar track, while Green, Orange3 and the others serve as accents.
 */
val SiFg = Color(0xFFE8F1F8)
val SiSub = Color(0xFF8BA3B8)
val SiCard = Color(0xFF13263A)
val SiLine = Color(0xFF24415C)
val SiDark = Color(0xFF061018)
val SiAlt = Color(0xFF1C3550)
val Green = Color(0xFF3DDC97)
val Orange = Color(0xFFFF8A3D)
val Orange3 = Color(0xFFFFB36B)
val Yellow = Color(0xFFFFD84D)
val Ice = Color(0xFF8FD8FF)

/**
 * The regular and bold weights map to separate font files, so FontWeight.Bold picks the bold file.
 */
val SiDisplayFont = FontFamily(
    Font(R.font.fusion_pixel_zh_regular, FontWeight.Normal),
    Font(R.font.fusion_pixel_zh_bold, FontWeight.Bold)
)
/**
 * A single-face family used for labels and numbers.
 */
val SiMonoFont = FontFamily(Font(R.font.fusion_pixel_zh_mono))

/** 深色圆角卡片。 */
@Composable
fun SiCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // Inside this function the name SiCard refers to the color value, not to the function, so the
    // card fill is that color.
    Column(
        modifier
            .fillMaxWidth()
            .clip(shape)
            .background(SiCard)
            .border(1.dp, SiLine, shape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content
    )
}

@Composable
fun DiffText(text: String, color: Color, fontSize: TextUnit, fontFamily: FontFamily) {
    // A thin wrapper over Text that makes all four style values required.
    Text(text, color = color, fontSize = fontSize, fontFamily = fontFamily)
}

/** 肌电读数条：超过阈值（30%）的部分记为触发。 */
@Composable
fun MuscleSensor(model: ExternalViewModel) {
    val state by model.state.collectAsState()
    // The sensor counts as fired at or above the threshold, so 0.3 fires and 0.29 does not.
    val fired = state.muscleLevel >= ExternalViewModel.MUSCLE_THRESHOLD
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("EMG", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
        // The percentage uses the raw level, so 1.2 reads 120% while the bar below stays clamped
        // at full width.
        Text("%.0f%%".format(state.muscleLevel * 100), color = if (fired) Green else SiSub, fontSize = 12.sp, fontFamily = SiMonoFont)
    }
    Box(Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)).background(SiAlt)) {
        // The inner bar's width fraction is the level clamped to 0..1, so 0.42 fills 42% of the
        // track, green if fired and orange otherwise.
        Box(Modifier.fillMaxWidth(state.muscleLevel.coerceIn(0f, 1f)).height(8.dp).background(if (fired) Green else Orange3))
    }
}

@Composable
fun RoundCard(round: Int, avgMs: Double) {
    Column(
        Modifier.clip(RoundedCornerShape(10.dp)).background(SiCard).border(1.dp, SiLine, RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows the round number with an R prefix and the average rounded to whole milliseconds,
        // with no unit.
        Text("R$round", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
        Text("%.0f".format(avgMs), color = SiFg, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun AbStat(label: String, value: String, color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
        Text(value, color = color, fontSize = 12.sp, fontFamily = SiMonoFont)
    }
}

/** 时间线上的一条赛道：序号、名称、状态与用时。 */
@Composable
fun RoundLaneRow(name: String, status: String, index: Int, totalMs: Double) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("${index + 1}", color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont, modifier = Modifier.width(16.dp))
        // Only the first lane is drawn green; every other index is orange.
        Text(name, color = if (index == 0) Green else Orange3, fontSize = 12.sp, fontFamily = SiMonoFont, modifier = Modifier.weight(1f))
        Text(status, color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont, modifier = Modifier.padding(horizontal = 8.dp))
        // The time is rounded to whole milliseconds, so 123.6 shows as 124ms.
        Text("%.0fms".format(totalMs), color = SiFg, fontSize = 12.sp, fontFamily = SiMonoFont)
    }
}

@Composable
fun MetricRow(label: String, value: String) {
    // The label and the value are pushed to opposite edges.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = SiSub, fontSize = 11.sp, fontFamily = SiMonoFont)
        Text(value, color = SiFg, fontSize = 12.sp, fontFamily = SiMonoFont)
    }
}

@Composable
fun RoundTiming(label: String, ms: Double, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = SiSub, fontSize = 10.sp, fontFamily = SiMonoFont)
        Text("%.0fms".format(ms), color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
