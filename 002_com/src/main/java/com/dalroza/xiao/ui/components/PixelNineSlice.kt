/*
 * Draws a bitmap resource scaled to fill a box by nine-slice stretching, with optional content
 * layered over it. PixelNineSlice decodes the resource and hands it to a Canvas sized to the Box.
 * drawPixelNineSlice picks one corner size and issues up to nine drawSlice calls. drawSlice skips
 * empty rectangles and draws with no filtering.
 */
package com.dalroza.xiao.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * 像素九宫格拉伸：四角原样绘制，四边沿单一方向拉伸，中心双向拉伸。
 */
@Composable
fun PixelNineSlice(
    resId: Int,
    modifier: Modifier = Modifier,
    slice: Int = 32,
    alpha: Float = 1f,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed only on resId, so the resource is decoded again only when resId changes.
    val bitmap = remember(resId) { BitmapFactory.decodeResource(context.resources, resId).asImageBitmap() }

    Box(modifier = modifier) {
        Canvas(modifier = Modifier.matchParentSize()) {
            drawPixelNineSlice(
                bmp = bitmap,
                slice = slice,
                alpha = alpha
            )
        }
        // Placed after the Canvas so the content draws on top of the stretched image, over the
        // same area.
        content?.let { Box(Modifier.matchParentSize(), content = it) }
    }
}

private fun DrawScope.drawPixelNineSlice(
    bmp: ImageBitmap,
    slice: Int,
    alpha: Float
) {
    // The canvas size is truncated to whole pixels and kept at least 1.
    val dstW = size.width.toInt().coerceAtLeast(1)
    val dstH = size.height.toInt().coerceAtLeast(1)
    val srcW = bmp.width
    val srcH = bmp.height

    // The corner size must fit twice into both the source and the destination. For example, slice
    // 32, a 48x48 bitmap and a 200x40 box give min(32, 24, 24, 100, 20), so s is 20.
    val s = slice.coerceAtMost(srcW / 2).coerceAtMost(srcH / 2).coerceAtMost(dstW / 2).coerceAtMost(dstH / 2)
        .coerceAtLeast(1)
    val srcMidW = srcW - 2 * s
    val srcMidH = srcH - 2 * s
    val dstMidW = dstW - 2 * s
    val dstMidH = dstH - 2 * s

    // 四角：原样绘制（像素清晰）
    drawSlice(bmp, 0, 0, s, s, 0, 0, s, s, alpha)
    // Corners keep their s by s size on both sides, so they are never scaled.
    drawSlice(bmp, srcW - s, 0, s, s, dstW - s, 0, s, s, alpha)
    drawSlice(bmp, 0, srcH - s, s, s, 0, dstH - s, s, s, alpha)
    drawSlice(bmp, srcW - s, srcH - s, s, s, dstW - s, dstH - s, s, s, alpha)

    // 四边：沿单一方向拉伸
    if (dstMidW > 0) {
        drawSlice(bmp, s, 0, srcMidW, s, s, 0, dstMidW, s, alpha)
        drawSlice(bmp, s, srcH - s, srcMidW, s, s, dstH - s, dstMidW, s, alpha)
    }
    // With the 200x40 example above, dstMidH is 0, so the left and right edges and the center are
    // skipped.
    if (dstMidH > 0) {
        drawSlice(bmp, 0, s, s, srcMidH, 0, s, s, dstMidH, alpha)
        drawSlice(bmp, srcW - s, s, s, srcMidH, dstW - s, s, s, dstMidH, alpha)
    }
    // 中心：双向拉伸
    if (dstMidW > 0 && dstMidH > 0) {
        drawSlice(bmp, s, s, srcMidW, srcMidH, s, s, dstMidW, dstMidH, alpha)
    }
}

private fun DrawScope.drawSlice(
    bitmap: ImageBitmap,
    srcX: Int,
    srcY: Int,
    srcW: Int,
    srcH: Int,
    dstX: Int,
    dstY: Int,
    dstW: Int,
    dstH: Int,
    alpha: Float
) {
    // An empty region is skipped, such as a middle strip when the bitmap is exactly 2s wide.
    if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0) return
    // FilterQuality.None uses nearest-neighbour sampling, so stretched pixels stay hard-edged.
    drawImage(
        image = bitmap,
        srcOffset = IntOffset(srcX, srcY),
        srcSize = IntSize(srcW, srcH),
        dstOffset = IntOffset(dstX, dstY),
        dstSize = IntSize(dstW, dstH),
        alpha = alpha,
        filterQuality = FilterQuality.None
    )
}
