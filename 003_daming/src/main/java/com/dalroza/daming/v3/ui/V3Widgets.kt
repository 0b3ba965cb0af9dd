/*
 * Holds the shared widgets and helpers for the game screens: colour aliases, the stock button, a
 * volume row, and the site card with its worker assignment. It also holds map helpers that place
 * site pins at fixed fractional positions and pan the map by drag. The button chooses fill and
 * text colour from its flags in a fixed priority. The site card derives the free slot and eligible
 * people from the state and routes each assignment through the controller. Map pins convert a
 * site's fractional point to pixels against the measured map size, and the drag handler forwards
 * raw drag deltas to the caller.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ui.theme.MingColors
import com.dalroza.daming.v3.data.V3CountySite
import com.dalroza.daming.v3.data.V3CountySiteType
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3Person
import com.dalroza.daming.v3.data.V3TaskType
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine
import kotlin.math.roundToInt

/**
 * Short aliases for the theme colours used across the game screens.
 */
val V3Red = MingColors.Red
val V3Gold = MingColors.Gold
val V3Muted = MingColors.TextMuted
val V3Ink = MingColors.TextPrimary
val V3Green = MingColors.Green

@Composable
fun V3SmallButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    primary: Boolean = false,
    selected: Boolean = false,
    red: Boolean = false,
    onClick: () -> Unit,
) {
    // Priority decides the fill when flags overlap. Disabled beats red, red beats primary, and
    // primary beats selected. For example, primary plus selected gives the primary fill, white
    // text and the GoldDark border.
    val fill = when {
        !enabled -> MingColors.Border
        red -> V3Red
        primary -> MingColors.Primary
        selected -> V3Gold
        else -> MingColors.BgWhite
    }
    // White text on any coloured fill, normal ink on the white fill, and muted text when disabled.
    val ink = if (enabled && (red || primary || selected)) Color.White else if (enabled) V3Ink else V3Muted
    Box(
        modifier
            .background(fill, RoundedCornerShape(8.dp))
            .border(1.dp, if (selected) MingColors.GoldDark else MingColors.Border, RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = ink, fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}

/**
 * A primary-styled V3SmallButton.
 */
@Composable
fun V3Button(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    V3SmallButton(text, modifier, primary = true, onClick = onClick)

@Composable
fun V3VolumeRow(label: String, value: Float, onChange: (Float) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        // The value is expected in 0..1, the Slider's default range. For example, 0.456 is shown
        // as 46%.
        Text("$label ${(value * 100).roundToInt()}%", color = V3Ink, fontSize = 13.sp, modifier = Modifier.width(110.dp))
        Slider(value = value, onValueChange = onChange, modifier = Modifier.weight(1f))
    }
}

/**
 * Lists the tasks offered per site type. getValue throws for a type missing here, so every site
 * type passed to V3SiteCard must have an entry.
 */
private val taskTypes = mapOf(
    V3CountySiteType.Farmland to listOf(V3TaskType.Manage, V3TaskType.Patrol),
    V3CountySiteType.Market to listOf(V3TaskType.Manage, V3TaskType.Patrol),
    V3CountySiteType.Clinic to listOf(V3TaskType.Heal, V3TaskType.Patrol),
    V3CountySiteType.Academy to listOf(V3TaskType.Study),
    V3CountySiteType.Barracks to listOf(V3TaskType.Patrol),
    V3CountySiteType.Pass to listOf(V3TaskType.Patrol),
)

/** A site's level, risk and task slots, and a button per idle adult and task for the first free slot (a full site refuses). */
@Composable
fun V3SiteCard(site: V3CountySite, state: V3GameState, controller: V3GameController, modifier: Modifier = Modifier) {
    // Indexed by id for the slot lookups. A slot holding an id with no person, such as -1, shows
    // as vacant.
    val people = state.people.associateBy { it.id }
    Column(modifier.fillMaxWidth().background(MingColors.BgPanel, RoundedCornerShape(8.dp)).padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("${site.type.label} · 等级 ${site.level} · 风险 ${site.risk}", color = V3Gold, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        site.workers.forEachIndexed { slot, id ->
            val name = people[id]?.name?.let { "$it（${site.tasks[slot]?.label}）" } ?: "空缺"
            Text("差事位${slot + 1}：$name", color = V3Ink, fontSize = 12.sp)
        }
        // A locked site lists its slots and the rank it needs, then returns before any dispatch
        // buttons are built.
        if (!V3GameEngine.isSiteUnlocked(state, site.type)) {
            Text("需品第${V3GameEngine.siteRequiredRank(site.type)}方可派遣", color = V3Red, fontSize = 12.sp)
            return@Column
        }
        // -1 marks a free slot. With none free, indexOf gives -1, which is raised to 0, so the
        // request names slot 0 and the controller decides the outcome.
        val slot = site.workers.indexOf(-1).coerceAtLeast(0)
        // One row per adult not already assigned anywhere, with one button per task type the site
        // allows.
        V3GameEngine.adultPeople(state).filter { !V3GameEngine.isAssigned(state, it.id) }.forEach { person ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                taskTypes.getValue(site.type).forEach { type ->
                    V3SmallButton("派${person.name}${type.label}", Modifier.weight(1f),
                        onClick = V3AssignTaskAction(site, controller, person, type, slot) {})
                }
            }
        }
    }
}

@Composable
fun V3ClinicPanel(state: V3GameState, controller: V3GameController) {
    // Null when no healer is found, which shows the no-one-on-duty text.
    val healer = V3GameEngine.clinicHealer(state)
    Text(
        healer?.let { "坐诊：${it.name} · 医术 ${V3GameEngine.healSkill(it)} · 疲劳 ${it.fatigue}" } ?: "无人坐诊",
        color = V3Gold, fontSize = 12.sp,
    )
}

/**
 * Assigns through the controller first, then runs the follow-up, so the follow-up sees the updated
 * state.
 */
fun V3SiteTaskAction(site: V3CountySite, controller: V3GameController, person: V3Person, type: V3TaskType, slot: Int, then: () -> Unit) {
    controller.assignTask(site.id, person.id, type, slot)
    then()
}

/**
 * Fractions of map width and height, keyed by site id; x and y both lie between 0.24 and 0.78.
 */
private val mapPoints = mapOf(
    "farmland" to Offset(0.32f, 0.58f), "market" to Offset(0.55f, 0.42f), "clinic" to Offset(0.46f, 0.30f),
    "academy" to Offset(0.68f, 0.24f), "barracks" to Offset(0.24f, 0.36f), "pass" to Offset(0.78f, 0.70f),
)

/** Where a site sits on the county map, as fractions of the map's width and height. */
fun siteMapPoint(siteId: String): Offset = mapPoints[siteId] ?: Offset(0.5f, 0.5f)

/**
 * Returns a modifier that reports each drag delta to the caller and consumes the change.
 */
@Composable
fun rememberFreeMapDragHandler(onDrag: (Offset) -> Unit): Modifier {
    // pointerInput(Unit) never restarts, so reading onDrag through updated state makes the running
    // detector always call the latest lambda.
    val current = rememberUpdatedState(onDrag)
    return Modifier.pointerInput(Unit) {
        detectDragGestures { change, delta ->
            change.consume()
            current.value(delta)
        }
    }
}

@Composable
fun V3MapSitePin(
    site: V3CountySite, mapWidth: Float, mapHeight: Float, unlocked: Boolean, requiredRank: Int,
    modifier: Modifier = Modifier, onClick: () -> Unit,
) {
    val point = siteMapPoint(site.id)
    Column(
        Modifier
            .offset { IntOffset((mapWidth * point.x).roundToInt() - 60.dp.roundToPx(), (mapHeight * point.y).roundToInt() - 24.dp.roundToPx()) }
            .then(modifier)
            .width(120.dp)
            .background(if (unlocked) MingColors.BgWhite else MingColors.Border, RoundedCornerShape(10.dp))
            .border(2.dp, if (site.risk >= 55) V3Red else MingColors.BorderGold, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(site.name, color = V3Ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(if (unlocked) "风险 ${site.risk}" else "品第${requiredRank}解锁", color = if (site.risk >= 55) V3Red else V3Muted, fontSize = 11.sp)
    }
}

/**
 * Looks up the receiver as a roots key; unknown keys give the not-selected text.
 */
fun String.createRootEffect(): String = V3GameEngine.roots[this]?.let { "${it.label}，${it.effect}" } ?: "未选"

/**
 * Same lookup as above, against the creeds map.
 */
fun String.createCreedEffect(): String = V3GameEngine.creeds[this]?.let { "${it.label}，${it.effect}" } ?: "未选"
