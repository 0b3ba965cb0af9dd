/*
 * Lays a family out as a tree and shows it in a pannable area, with a details panel for the
 * selected person underneath. genealogyLayout maps each person id to a dp position.
 * V3GenealogyView remembers that map for each people list, sizes the content and clamps the pan
 * offset from it, and hands the drawing to GenealogyTreeContent. Tapping a node sends the id to
 * controller.selectPerson, and the panel reads it back from controller.selectedPersonId.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ui.theme.MingColors
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3Gender
import com.dalroza.daming.v3.data.V3Person
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine

/** A node's top-left corner in the tree, in dp. */
data class GenealogyNodePosition(val x: Int, val y: Int)

/**
 * Leaf columns are spaced by this width plus NodeGap, and the content width adds it to the
 * rightmost x.
 */
private const val NodeWidth = 112
private const val NodeGap = 16

/** One person in the tree: name, identity and age; the dead are greyed. */
@Composable
fun BoxScope.V3FamilyMiniNode(person: V3Person, x: Int, y: Int, modifier: Modifier = Modifier, onSelect: (Int) -> Unit) {
    // The position offset comes before the caller's modifier, so the node is a 112 by 52 dp box at
    // (x, y); 52 matches the nodeHeight the view passes to the layout.
    Column(
        Modifier.offset(x.dp, y.dp).then(modifier).size(NodeWidth.dp, 52.dp)
            .background(if (person.alive) MingColors.BgWhite else MingColors.Border, RoundedCornerShape(8.dp))
            .border(1.dp, if (person.gender == V3Gender.Female) V3Red else MingColors.BorderGold, RoundedCornerShape(8.dp))
            .clickable { onSelect(person.id) }
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(person.name, color = V3Ink, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Text(if (person.alive) "${person.identity} · ${person.age}岁" else "已故", color = V3Muted, fontSize = 10.sp)
    }
}

/** Children under their parents: each leaf takes a column, a parent sits over the middle of its children. */
fun genealogyLayout(people: List<V3Person>, nodeHeight: Int): Map<Int, GenealogyNodePosition> {
    val ids = people.map { it.id }.toSet()
    // A person counts as a child only if their parent is also in the list; anyone else is placed
    // as a root below.
    val children = people.filter { it.parentId in ids }.groupBy { it.parentId }
    // Rows count from the smallest generation present, so the top row sits at y 24 whatever its
    // number; an empty list falls back to 1 and yields no positions.
    val minGeneration = people.minOfOrNull { it.generation } ?: 1
    val positions = mutableMapOf<Int, GenealogyNodePosition>()
    var column = 0
    fun place(person: V3Person): Int {
        val kids = children[person.id].orEmpty().sortedBy { it.id }
        // A leaf takes the next column, x = 16 + 128 * column, so columns 0, 1 and 2 give 16, 144
        // and 272. A parent takes the midpoint of its first and last child, so children at 16 and
        // 144 put it at 80. The column counter carries across all subtrees.
        val x = if (kids.isEmpty()) NodeGap + NodeWidth.plus(NodeGap) * column++
        else kids.map { place(it) }.let { (it.first() + it.last()) / 2 }
        // Each generation adds nodeHeight + 56, which is 108 dp for 52, so the second generation
        // sits at y 132.
        positions[person.id] = GenealogyNodePosition(x, 24 + (person.generation - minGeneration) * (nodeHeight + 56))
        return x
    }
    // Roots are placed in id order, which sets the left-to-right order of the family lines.
    people.filter { it.parentId !in ids }.sortedBy { it.id }.forEach { place(it) }
    return positions
}

/** The family tree, pannable, with the chosen person's details under it. */
@Composable
fun V3GenealogyView(state: V3GameState, controller: V3GameController, guideTargets: Map<V3GuideFocus, Rect>, guideActions: Map<V3GuideFocus, () -> Unit>) {
    val density = LocalDensity.current
    val nodeHeight = 52
    val positions = remember(state.people) { genealogyLayout(state.people, nodeHeight) }
    // The width reaches one node and one gap past the rightmost node's left edge; with that node
    // at 272, this gives 400 dp.
    val contentWidth = (positions.values.maxOfOrNull { it.x } ?: 0) + NodeWidth + NodeGap
    val contentHeight = (positions.values.maxOfOrNull { it.y } ?: 0) + nodeHeight + 24
    val contentWidthPx = with(density) { contentWidth.dp.toPx() }
    val viewportSize = remember { mutableStateOf(IntSize.Zero) }
    val pan = remember { mutableStateOf(Offset.Zero) }
    Column(Modifier.fillMaxSize()) {
        BoxWithConstraints(
            Modifier.weight(1f).fillMaxWidth().clipToBounds().onSizeChanged { viewportSize.value = it }
                .then(rememberFreeMapDragHandler { delta ->
                    val limitX = contentWidthPx
                    // Horizontal pan is kept within plus or minus the content width, and vertical
                    // pan only between minus the content height and 0.
                    val limitY = with(density) { contentHeight.dp.toPx() }
                    pan.value = Offset((pan.value.x + delta.x).coerceIn(-limitX, limitX), (pan.value.y + delta.y).coerceIn(-limitY, 0f))
                }),
        ) {
            GenealogyTreeContent(contentWidthPx, contentWidth, contentHeight, viewportSize, pan, state.people, positions, density, nodeHeight, guideTargets, guideActions, controller::selectPerson)
        }
        // The hint text shows when nothing is selected or when the selected id is not in the list.
        val person = state.people.firstOrNull { it.id == controller.selectedPersonId }
        Column(Modifier.fillMaxWidth().background(MingColors.BgPanel).padding(10.dp)) {
            if (person == null) {
                Text("点选族人查看详情", color = V3Muted, fontSize = 12.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
            } else {
                val kids = state.people.filter { it.parentId == person.id }.joinToString("、") { it.name }.ifEmpty { "无" }
                Text("${person.name} · ${person.identity}${if (person.alive) "" else "（已故）"}", color = V3Red, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text("${person.age}岁 · 第${person.generation}代 · 军功 ${person.merit} · 武${person.martial} 谋${person.diplomacy} 文${person.study}", color = V3Ink, fontSize = 12.sp)
                // A branch key shows its name from V3GameEngine.branchNames, or the key itself
                // when it has no name there.
                Text("配偶：${person.spouse ?: "无"} · 子女：$kids · 支脉：${person.branch?.let { V3GameEngine.branchNames[it] ?: it } ?: "本房"}", color = V3Ink, fontSize = 12.sp)
                // Equipment is matched to the person by ownerId.
                val gear = state.equipment.filter { it.ownerId == person.id }.joinToString("、") { "${it.name}（战攻 +${it.attack} · 战防 +${it.defense} · 耐久 ${it.durability}）" }
                Text("装备与兵册：${gear.ifEmpty { "无" }}", color = V3Ink, fontSize = 12.sp)
            }
        }
    }
}
