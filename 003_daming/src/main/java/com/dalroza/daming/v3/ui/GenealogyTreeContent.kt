/*
 * Renders a pannable genealogy layout: a fixed-size box is centered horizontally in the viewport,
 * shifted by the pan offset, and layered with a faded background image, elbow connector lines from
 * each parent to its children, and one mini node per person. Coordinates in `positions` are keyed
 * by person id and scaled by density when drawn on the canvas. The first person in `people` is
 * also registered as the guide target for `V3GuideFocus.Genealogy`.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.dalroza.daming.ui.components.AssetImage
import com.dalroza.daming.v3.data.V3Person

import kotlin.math.roundToInt

@Composable
internal fun BoxWithConstraintsScope.GenealogyTreeContent(
    contentWidthPx: Float,
    contentWidth: Int,
    contentHeight: Int,
    viewportSize: MutableState<IntSize>,
    pan: MutableState<Offset>,
    people: List<V3Person>,
    positions: Map<Int, GenealogyNodePosition>,
    density: Density,
    nodeHeight: Int,
    guideTargets: Map<V3GuideFocus, Rect>,
    guideActions: Map<V3GuideFocus, () -> Unit>,
    onSelect: (Int) -> Unit,
) {
    // Can be negative: with a 400px viewport and 600px content this is -100, so the content starts
    // 100px left of the viewport before panning.
    val centeredX = (viewportSize.value.width - contentWidthPx) / 2f
    // content
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.TopStart, unbounded = true)
            .requiredSize(Dp(contentWidth.toFloat()), Dp(contentHeight.toFloat()))
            .offset {
                // The pan is read inside the offset lambda, so pan changes are applied at
                // placement rather than by recomposing this content.
                IntOffset(
                    (pan.value.x + centeredX).roundToInt(),
                    pan.value.y.roundToInt()
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // background
        AssetImage(
            path = "image/v3_genealogy_light_bg.png",
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds,
            alpha = 0.72f,
        )
        // connector lines from each parent down to its children
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = {
                people.forEach({ person ->
                    val parentId = person.parentId ?: return@forEach
                    // A connector is drawn only when both the parent and the child have a
                    // position; otherwise this person gets no line.
                    val parent = positions[parentId] ?: return@forEach
                    val current = positions[person.id] ?: return@forEach
                    // Shadows the `density` parameter with its scale factor, turning the stored
                    // positions into canvas pixels.
                    val density = density.density
                    // Starts at the parent's bottom edge (y plus nodeHeight), 56 units right of
                    // its left edge; the end uses the same horizontal offset at the child's top
                    // edge.
                    val start = Offset(
                        (parent.x + 56f) * density,
                        (parent.y + nodeHeight) * density
                    )
                    val end = Offset(
                        (current.x + 56f) * density,
                        current.y * density
                    )
                    // The horizontal run sits 45% of the way down the gap: a start at 100px and an
                    // end at 300px give a middle of 190px.
                    val middleY = start.y + (end.y - start.y) * 0.45f
                    val lineColor = V3Gold.copy(alpha = 0.68f)
                    // Three segments form the elbow: down from the parent, across to the child's
                    // column, then down to the child.
                    drawLine(
                        color = lineColor,
                        start = start,
                        end = Offset(start.x, middleY),
                        strokeWidth = 3f,
                    )
                    drawLine(
                        color = lineColor,
                        start = Offset(start.x, middleY),
                        end = Offset(end.x, middleY),
                        strokeWidth = 3f,
                    )
                    drawLine(
                        color = lineColor,
                        start = Offset(end.x, middleY),
                        end = end,
                        strokeWidth = 3f,
                    )
                })
            },
        )
        // Taken from the unsorted list, so the guide target does not change with the draw order
        // below.
        val guidePerson = people.firstOrNull()
        // Sorting by y and then x sets the draw order, so later nodes draw over earlier ones;
        // people without a position sort as 0.
        val sortedPeople = people.sortedWith(
            compareBy<V3Person> { person ->
                positions[person.id]?.y ?: 0
            }.thenBy { person ->
                positions[person.id]?.x ?: 0
            }
        )
        sortedPeople.forEach({ person ->
            val position = positions[person.id] ?: GenealogyNodePosition(0, 0)
            V3FamilyMiniNode(
                person = person,
                x = position.x,
                y = position.y,
                modifier = if (guidePerson != null && person.id == guidePerson.id) {
                    Modifier.guideTarget(
                        V3GuideFocus.Genealogy,
                        guideTargets,
                        guideActions,
                        remember(onSelect, person) {
                            {
                                onSelect(person.id)
                            }
                        }
                    )
                } else {
                    Modifier
                },
                onSelect = onSelect,
            )
        })
    }
}
