/*
 * Draws the campus map on a Canvas from CampusUiState plus local view state: zoom, camera offset,
 * ghost cell, pending spec or tile, and walking students. A cell with indices (x, y) is drawn at
 * camera + (x, y) × cell, where cell is 22dp × zoom. Gesture code receives rememberUpdatedState
 * holders, because its pointerInput is keyed only on screen size and must still see the current
 * zoom, mode and level. A top bar shows cash and messages. The bottom bar shows one panel chosen
 * by priority: placement, painting, build menu, selected building, then selected tile. A
 * LaunchedEffect moves the walkers every 120 ms.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.R
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * The walker's phase indexes these eight frames.
 */
private val walkFrames = intArrayOf(
    R.drawable.student_walk_0, R.drawable.student_walk_1, R.drawable.student_walk_2, R.drawable.student_walk_3,
    R.drawable.student_walk_4, R.drawable.student_walk_5, R.drawable.student_walk_6, R.drawable.student_walk_7,
)

/**
 * The when is exhaustive over TileKind, so every kind has a colour.
 */
private fun tileColor(kind: CampusBuildTypes.TileKind): Color = when (kind) {
    CampusBuildTypes.TileKind.GRASS -> Color(0xFF7CC46A)
    CampusBuildTypes.TileKind.PATH -> Color(0xFFC9B58C)
    CampusBuildTypes.TileKind.PLAZA -> Color(0xFFD8D2C4)
    CampusBuildTypes.TileKind.TREE -> Color(0xFF2E7D32)
    CampusBuildTypes.TileKind.FLOWERBED -> Color(0xFFE57399)
    CampusBuildTypes.TileKind.WATER -> Color(0xFF4FA3E0)
    CampusBuildTypes.TileKind.LAMP -> Color(0xFFF2D64B)
}

/**
 * `*` and `%` bind left to right before `+`: a college with ordinal 7 gets hue 30 + (350 % 330) =
 * 50. Facilities get hue (ordinal × 27) mod 360. The `!!` relies on a spec carrying either a
 * college or a facility type.
 */
private fun buildingColor(spec: CampusBuildTypes.Spec): Color =
    if (spec.college != null) Color.hsv(30f + spec.college.ordinal * 50f % 330f, 0.55f, 0.8f)
    else Color.hsv((spec.facilityType!!.ordinal * 27f) % 360f, 0.5f, 0.85f)

/** 校园地图（根标签 0）：可平移缩放的网格、建筑与地块、放置幽灵、走动的学生、建造菜单与建筑面板。 */
@Composable
fun CampusView(onNavigate: (Int) -> Unit, viewModel: CampusViewModel = hiltViewModel()) {
    // The State object itself is kept so helpers can read the latest state after this composition.
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val pendingSpec = remember { mutableStateOf<CampusBuildTypes.Spec?>(null) }
    val pendingTile = remember { mutableStateOf<CampusBuildTypes.TileKind?>(null) }
    val moveTarget = remember { mutableStateOf<CampusBuildTypes.PlacedBuilding?>(null) }
    val zoom = remember { mutableFloatStateOf(1f) }
    val camera = remember { mutableStateOf(Offset.Zero) }
    val ghost = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // Holds drag distance smaller than one cell until it adds up to a whole step for the ghost.
    val ghostDragRemain = remember { mutableStateOf(Offset.Zero) }
    // Remembers the cell last painted so a drag paints each cell once.
    val lastPaintCell = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    val walkers = remember { mutableStateOf<List<Walker>>(emptyList()) }
    // The base cell size is in pixels at zoom 1.
    val baseCell = with(LocalDensity.current) { 22.dp.toPx() }
    val textMeasurer = rememberTextMeasurer()
    val frames = walkFrames.map { ImageBitmap.imageResource(it) }

    BoxWithConstraints(Modifier.fillMaxSize().clipToBounds().background(Color(0xFF35603A))) {
        val screenW = constraints.maxWidth
        val screenH = constraints.maxHeight
        // At zoom 2, each cell is 44dp in pixels.
        val cell = baseCell * zoom.floatValue
        val cellNow = rememberUpdatedState(cell)
        val placementNow = rememberUpdatedState(state.placementMode)
        val campusLevelNow = rememberUpdatedState(state.campusLevel)
        // A pending tile reaches the gesture handler only in paint mode, so leftover tiles outside
        // paint mode paint nothing.
        val pendingTileNow = rememberUpdatedState(if (state.paintMode) pendingTile.value else null)
        val pendingSpecNow = rememberUpdatedState(pendingSpec.value)

        // Runs once and centres the grid only if the camera is still at zero. On a 1080-px-wide
        // screen with a 66-px cell, x = 540 - 48 × 66 / 2 = -1044.
        LaunchedEffect(Unit) {
            if (camera.value == Offset.Zero) {
                camera.value = Offset(screenW / 2f - CampusBuildTypes.GRID_W * baseCell / 2, screenH / 2f - CampusBuildTypes.GRID_H * baseCell / 2)
            }
        }
        // Reruns on every placement-mode change. On entering, it copies the view model's pending
        // spec; on leaving, it clears the move target; then it hands over to
        // campusViewPlacementEffect.
        LaunchedEffect(state.placementMode) {
            if (state.placementMode && viewModel.pendingSpec != null) pendingSpec.value = viewModel.pendingSpec
            if (!state.placementMode) moveTarget.value = null
            campusViewPlacementEffect(state.placementMode, screenW, screenH, cell, ghost, camera, stateDelegate, pendingSpec, ghostDragRemain)
        }
        // 走动的学生：人数随在校生增减（最多 8 人），在已解锁区内随机择点行走
        LaunchedEffect(state.studentCount > 0, state.campusLevel) {
            val rect = CampusBuildTypes.unlockedRect(state.campusLevel)
            // The generator is seeded with the level, so the same level always produces the same
            // start points.
            val rnd = Random(state.campusLevel)
            // Creates at most 8 walkers; each starts at a random cell of the unlocked rect with
            // its own random target.
            walkers.value = List(state.studentCount.coerceAtMost(8)) { i ->
                Walker(i % 8, (rect.x0 + rnd.nextInt(rect.x1 - rect.x0)).toFloat(), (rect.y0 + rnd.nextInt(rect.y1 - rect.y0)).toFloat(),
                    rect.x0 + rnd.nextInt(rect.x1 - rect.x0), rect.y0 + rnd.nextInt(rect.y1 - rect.y0))
            }
            // The loop never runs when there are no students, and it stops if the list becomes
            // empty.
            while (walkers.value.isNotEmpty()) {
                delay(120)
                walkers.value = walkers.value.map { w -> stepWalker(w, rect, rnd) }
            }
        }

        // pointerInput restarts only when the screen size changes; everything else reaches it
        // through State holders.
        Canvas(
            Modifier.fillMaxSize().pointerInput(screenW, screenH) {
                campusViewPointerInput(
                    baseCell, pendingTileNow, cellNow, camera, viewModel, placementNow, campusLevelNow, pendingSpecNow,
                    lastPaintCell, zoom, camera, screenW, screenH, ghost, ghostDragRemain,
                )
            }
        ) {
            val cam = camera.value
            // Converts cell indices, whole or fractional, into a screen offset using the current
            // camera and cell size.
            fun at(x: Number, y: Number) = Offset(cam.x + x.toFloat() * cell, cam.y + y.toFloat() * cell)
            // The whole grid is painted darker first, then the unlocked rect is painted lighter on
            // top.
            drawRect(Color(0xFF4E7A4F), at(0, 0), Size(CampusBuildTypes.GRID_W * cell, CampusBuildTypes.GRID_H * cell))
            val rect = CampusBuildTypes.unlockedRect(state.campusLevel)
            drawRect(Color(0xFF8FCB78), at(rect.x0, rect.y0), Size((rect.x1 - rect.x0) * cell, (rect.y1 - rect.y0) * cell))
            (state.terrain + state.decor).forEach { (k, kind) ->
                val pad = if (kind.isGround) 0f else cell * 0.15f
                // Key 5012 unpacks to x 12, y 5. Decor kinds are inset by 15% of a cell on each
                // side, so ground shows around them.
                drawRect(tileColor(kind), at(k % 1000, k / 1000) + Offset(pad, pad), Size(cell - 2 * pad, cell - 2 * pad))
            }
            // Buildings draw in list order, so a later one covers an earlier one where they
            // overlap.
            state.placed.forEach { b ->
                val spec = CampusBuildTypes.specByKey(b.key) ?: return@forEach
                // A building still under construction is drawn gray, and its label adds the days
                // left.
                val building = b.constructionDaysLeft > 0
                val size = Size(spec.w * cell, spec.h * cell)
                drawRect(if (building) Color(0xFF9E9E9E) else buildingColor(spec), at(b.x, b.y), size)
                // The yellow outline marks the record equal to selectedPlaced, compared with
                // data-class equality.
                drawRect(if (b == state.selectedPlaced) Color.Yellow else Color(0xFF3E2723), at(b.x, b.y), size, style = Stroke(2f))
                drawLabel(textMeasurer, if (building) "${spec.displayName}·${b.constructionDaysLeft}天" else spec.displayName, at(b.x, b.y) + Offset(4f, 4f))
            }
            walkers.value.forEach { w ->
                val img = frames[w.phase % frames.size]
                val p = at(w.fx, w.fy)
                // Walker positions are fractional cells, truncated to whole pixels; each sprite is
                // one cell square.
                drawImage(img, dstOffset = IntOffset(p.x.toInt(), p.y.toInt()), dstSize = IntSize(cell.toInt(), cell.toInt()))
            }
            // The ghost is drawn only while both a ghost cell and a pending spec exist.
            ghost.value?.let { (gx, gy) ->
                val spec = pendingSpec.value ?: return@let
                // canPlaceAt returning null means the spot is valid. The last argument identifies
                // the building being moved (its facilityId, or its key when that is blank), and it
                // is empty when building something new.
                val ok = viewModel.canPlaceAt(spec, gx, gy, state.placed, state.terrain + state.decor, state.campusLevel,
                    moveTarget.value?.let { it.facilityId.ifBlank { it.key } } ?: "") == null
                drawRect((if (ok) Color.Green else Color.Red).copy(alpha = 0.45f), at(gx, gy), Size(spec.w * cell, spec.h * cell))
            }
        }

        // The status bar overlays the top of the map.
        Column(Modifier.fillMaxWidth().background(Color(0xAA000000)).padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Text("经费 ${CampusViewModel.formatWan(state.cash)} · 校园 ${state.campusLevel} 级 · 设施 ${state.facilities.size}/${state.maxFacilities}", color = Color.White, fontSize = 12.sp)
                Button(onClick = { viewModel.openBuildMenu() }) { Text("建造") }
            }
            if (state.campusStatusHint.isNotEmpty()) Text(state.campusStatusHint, color = Color(0xFFFFE082), fontSize = 11.sp)
            (state.saveStatusMessage ?: state.message.takeIf { !state.buildMenuOpen && state.selectedPlaced == null })?.let {
                // A save-status message takes priority. The general message shows only while
                // neither the build menu nor a selection is open.
                Text(it, color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }

        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            // Only the first true branch shows, so placement mode hides any open menu or
            // selection.
            when {
                state.placementMode -> PlacementBar(viewModel, state, ghost.value, pendingSpec.value, moveTarget.value)
                state.paintMode -> Row(Modifier.fillMaxWidth().background(Color(0xDD1B2A3A)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("铺设${pendingTile.value?.displayName ?: ""}：在地图上拖动涂抹", color = Color.White, modifier = Modifier.weight(1f))
                    // Finishing paint mode also clears the local tile, so a later paint session
                    // does not reuse it.
                    Button(onClick = { viewModel.cancelPlacement(); pendingTile.value = null }) { Text("完成") }
                }
                state.buildMenuOpen -> Column(Modifier.fillMaxWidth().background(Color(0xF0202830))) {
                    TextButton(onClick = { viewModel.closeBuildMenu() }) { Text("关闭", color = Color.White) }
                    CampusViewSheetContent(viewModel, state, pendingSpec, pendingTile)
                }
                state.selectedPlaced != null -> Column(Modifier.fillMaxWidth().background(Color(0xF0202830))) {
                    // The non-null assertion holds because this branch runs only when
                    // selectedPlaced is not null in the same state snapshot.
                    val placed = state.selectedPlaced!!
                    TextButton(onClick = { viewModel.clearSelection() }) { Text("关闭", color = Color.White) }
                    // Pairs the facility whose id matches the placed record with the spec found by
                    // its key; either may be null.
                    val building = CampusViewModel.CampusBuilding(
                        state.facilities.firstOrNull { it.id == placed.facilityId }, CampusBuildTypes.specByKey(placed.key),
                    )
                    // Receives moveTarget so it can mark the building that is about to be moved.
                    BuildingSheetContent(viewModel, building, onNavigate, stateDelegate, moveTarget)
                }
                state.selectedTile != null -> Row(Modifier.fillMaxWidth().background(Color(0xDD1B2A3A)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    val tile = state.selectedTile!!
                    Text(tile.displayName, color = Color.White, modifier = Modifier.weight(1f))
                    // The refund is half the tile's per-cell cost.
                    Button(onClick = { viewModel.removeTile() }) { Text("拆除（返还 ${CampusViewModel.formatWan(tile.costWan * 0.5)}）") }
                    TextButton(onClick = { viewModel.clearSelection() }) { Text("取消", color = Color.White) }
                }
            }
        }
    }
}

@Composable
private fun PlacementBar(
    viewModel: CampusViewModel,
    state: CampusViewModel.CampusUiState,
    ghostCell: Pair<Int, Int>?,
    spec: CampusBuildTypes.Spec?,
    moving: CampusBuildTypes.PlacedBuilding?,
) {
    // Moving costs nothing; with no spec, the cost is 0.
    val cost = if (moving != null) 0.0 else spec?.costWan ?: 0.0
    // The spot counts as invalid when there is no spec, no ghost cell, or canPlaceAt returns a
    // reason.
    val invalid = spec == null || ghostCell == null || viewModel.canPlaceAt(
        spec, ghostCell.first, ghostCell.second, state.placed, state.terrain + state.decor, state.campusLevel,
        moving?.let { it.facilityId.ifBlank { it.key } } ?: "",
    ) != null
    // The bar sits at the bottom of the map while placing.
    Row(Modifier.fillMaxWidth().background(Color(0xDD1B2A3A)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Cancel hands off to the view model; the placement-mode effect then clears the local move
        // target.
        TextButton(onClick = { viewModel.cancelPlacement() }) { Text("取消", color = Color.White) }
        // The button is never disabled. A red colour marks missing cash or an invalid spot, and a
        // tap with no ghost cell does nothing.
        Button(
            onClick = { ghostCell?.let { viewModel.confirmPlacement(it.first, it.second) } },
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(containerColor = if (state.cash < cost || invalid) Color(0xFF8D3B3B) else Color(0xFF2E7D32)),
        ) {
            // The label text comes from the missing-cash and invalid-spot flags and the move or
            // build verb.
            CampusButtonLabel(
                insufficient = state.cash < cost,
                costText = CampusViewModel.formatWan(cost),
                positionInvalid = invalid,
                verb = if (moving != null) "搬移${spec?.displayName ?: ""}" else "建造${spec?.displayName ?: ""}",
            )
        }
    }
}

/**
 * Labels are drawn in black at 9sp from the given top-left point.
 */
private fun DrawScope.drawLabel(measurer: androidx.compose.ui.text.TextMeasurer, text: String, topLeft: Offset) {
    drawText(measurer, text, topLeft, TextStyle(color = Color.Black, fontSize = 9.sp))
}

/** 走一步：到达目标后停几拍再择新目标；行走时翻动八帧的走路图。 */
private fun stepWalker(w: Walker, rect: CampusBuildTypes.Rect, rnd: Random): Walker {
    // While waiting, the walker only counts down and is not marked as moving, so its frame stays
    // unchanged.
    if (w.waitTicks > 0) return w.copy(waitTicks = w.waitTicks - 1, moving = false)
    val dx = w.tx - w.fx
    val dy = w.ty - w.fy
    // Within 0.2 cells of the target on both axes counts as arrived. The walker then picks a new
    // target in the rect, stores the old target as y × 1000 + x, and waits 0 to 9 ticks.
    if (kotlin.math.abs(dx) < 0.2f && kotlin.math.abs(dy) < 0.2f) {
        return w.copy(
            tx = rect.x0 + rnd.nextInt(rect.x1 - rect.x0), ty = rect.y0 + rnd.nextInt(rect.y1 - rect.y0),
            prevKey = w.ty * 1000L + w.tx, waitTicks = rnd.nextInt(10), moving = false,
        )
    }
    // Each axis moves at most 0.15 cells per 120 ms tick, about 1.25 cells a second, so diagonal
    // paths cover more ground per tick.
    val step = 0.15f
    // The frame advances only while moving and wraps at 8; facingRight follows the sign of dx.
    return w.copy(
        fx = w.fx + dx.coerceIn(-step, step), fy = w.fy + dy.coerceIn(-step, step),
        phase = (w.phase + 1) % 8, moving = true, facingRight = dx >= 0,
    )
}
