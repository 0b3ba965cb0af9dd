/*
 * Points the player at one on-screen element for each tutorial step. Screens tag elements with
 * guideTarget, which writes each element's bounds, in root coordinates, and its guided tap into
 * shared maps keyed by V3GuideFocus. V3GuideOverlay looks up the current step in guideSteps, dims
 * everything except the recorded bounds, and shows a card with buttons to advance the step, run
 * the recorded action or skip the guide.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ui.theme.MingColors
import com.dalroza.daming.v3.logic.V3GameController
import kotlin.math.roundToInt

/** The places the guide can point at. */
enum class V3GuideFocus { FarmlandPin, SiteOverview, SiteActions, SiteClose, GenealogyTab, Genealogy, MapTab, MonthlyCard, MonthlyReportDismiss }

/**
 * Records this element's bounds under [focus] in [targets] (when the map is writable) and the guided
 * tap [action] in [actions], so the guide overlay can point at the element and pass its tap on.
 */
@Suppress("UNCHECKED_CAST")
fun Modifier.guideTarget(
    focus: V3GuideFocus,
    targets: Map<V3GuideFocus, Rect>,
    actions: Map<V3GuideFocus, () -> Unit>? = null,
    action: (() -> Unit)? = null,
): Modifier {
    // The action is stored while the modifier is built, replacing any earlier action under the
    // same focus.
    if (action != null) (actions as? MutableMap<V3GuideFocus, () -> Unit>)?.put(focus, action)
    // The bounds are rewritten on every global placement, so the hole follows the element when it
    // moves.
    return onGloballyPositioned { (targets as? MutableMap<V3GuideFocus, Rect>)?.put(focus, it.boundsInRoot()) }
}

/**
 * The extension above compiles to a static method with the same JVM parameters as this function,
 * so this one needs its own JVM name.
 */
@JvmName("guideTargetOf")
fun guideTarget(
    modifier: Modifier,
    focus: V3GuideFocus,
    targets: Map<V3GuideFocus, Rect>,
    actions: Map<V3GuideFocus, () -> Unit>,
    action: () -> Unit,
): Modifier = modifier.guideTarget(focus, targets, actions, action)

/**
 * Maps each tutorial step number to the element to highlight and the card text.
 */
private val guideSteps = mapOf(
    5 to (V3GuideFocus.FarmlandPin to "县域图已移到田庄。点田庄，看看这处家业。"),
    6 to (V3GuideFocus.SiteOverview to "这里是地点概况：等级、风险与差事位。点成年族人的按钮即可派遣。"),
    7 to (V3GuideFocus.SiteActions to "每处地点的差事各不相同，风险高的地点宜派人巡防。"),
    8 to (V3GuideFocus.SiteClose to "看完了，点「关闭」回到县域图。"),
    9 to (V3GuideFocus.GenealogyTab to "点「族谱」，看看一族的人丁。"),
    10 to (V3GuideFocus.Genealogy to "点选一位族人，查看年岁、配偶与子女。"),
    11 to (V3GuideFocus.MapTab to "点「县域」回到县域图。"),
    16 to (V3GuideFocus.MonthlyCard to "一切就绪，点「过月」推进一个月。"),
    17 to (V3GuideFocus.MonthlyReportDismiss to "月报记下本月的收支与族中大事。点「知道了」，引导到此结束。"),
)

/**
 * Dims the screen around the current step's target and swallows taps there; the target itself stays
 * open to taps. The card tells the step, runs the target's guided action, goes on or skips the guide.
 */
@Composable
fun V3GuideOverlay(controller: V3GameController, targets: Map<V3GuideFocus, Rect>, actions: Map<V3GuideFocus, () -> Unit>) {
    val step = controller.state.tutorialStep
    // Steps without an entry in guideSteps draw nothing.
    val (focus, text) = guideSteps[step] ?: return
    val hole = targets[focus]
    val density = LocalDensity.current
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val w = with(density) { maxWidth.toPx() }
        val h = with(density) { maxHeight.toPx() }
        // If the target has no recorded bounds, this empty rect at the bottom-left makes the first
        // scrim cover the whole screen and leaves the other three empty, and the card moves to the
        // top.
        val r = hole ?: Rect(0f, h, 0f, h)
        @Composable
        fun scrim(left: Float, top: Float, right: Float, bottom: Float) {
            // Empty or inverted bands are skipped instead of being drawn with a negative size.
            if (right <= left || bottom <= top) return
            Box(
                Modifier.offset { IntOffset(left.roundToInt(), top.roundToInt()) }
                    .size(with(density) { (right - left).toDp() }, with(density) { (bottom - top).toDp() })
                    .background(Color(0x99000000))
                    .pointerInput(Unit) { awaitPointerEventScope { consumePointerEvents() } }
            )
        }
        // Four bands frame the hole. On a 1080 by 2000 screen with a hole from (100, 500) to (400,
        // 700), the full-width bands cover y 0–500 and y 700–2000, and between y 500 and 700 the
        // side strips cover x 0–100 and x 400–1080.
        scrim(0f, 0f, w, r.top)
        scrim(0f, r.bottom, w, h)
        scrim(0f, r.top, r.left, r.bottom)
        scrim(r.right, r.top, w, r.bottom)
        // The card goes to the half of the screen away from the hole's centre.
        Column(
            Modifier.align(if (r.center.y > h / 2) Alignment.TopCenter else Alignment.BottomCenter)
                .padding(16.dp).fillMaxWidth()
                .background(MingColors.BgWhite, RoundedCornerShape(12.dp)).border(2.dp, V3Gold, RoundedCornerShape(12.dp))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("引导", color = V3Red, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(text, color = V3Ink, fontSize = 13.sp, lineHeight = 19.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val action = actions[focus]
                // Steps 6 and 7 advance through advanceTutorial with the current step. Other steps
                // offer 前往 only when an action is registered for the focus, and 跳过引导 is always
                // shown.
                if (step == 6 || step == 7) V3SmallButton("下一步", Modifier.weight(1f), primary = true) { controller.advanceTutorial(step) }
                else if (action != null) V3SmallButton("前往", Modifier.weight(1f), primary = true, onClick = action)
                V3SmallButton("跳过引导", Modifier.weight(1f), onClick = controller::skipTutorial)
            }
        }
    }
}
