/*
 * Shows images decoded from bundled assets. AssetImage opens game/assets/ plus a relative path,
 * decodes it once per path and draws it. AssetBackground stretches such an image behind its own
 * content inside a Box.
 */
package com.dalroza.daming.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

/**
 * Joined directly to every path, so callers pass paths relative to it with no leading slash:
 * "bg.png" opens "game/assets/bg.png".
 */
private const val AssetRoot = "game/assets/"

/** Loads an image from the app's assets under game/assets/<path>. */
@Composable
fun AssetImage(
    path: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    filter: ColorFilter? = null
) {
    val context = LocalContext.current
    // Keyed on path, so the asset is reopened and decoded only when path changes; decoding runs
    // synchronously during composition.
    val bitmap = remember(path) {
        // use closes the asset stream after decoding, even if decoding throws.
        context.assets.open(AssetRoot + path).use { BitmapFactory.decodeStream(it).asImageBitmap() }
    }
    Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale,
        alpha = alpha,
        colorFilter = filter
    )
}

/** Full-bleed background image; content draws on top. */
@Composable
fun AssetBackground(
    path: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier = modifier) {
        // matchParentSize sizes the image after the content is measured, so the content alone sets
        // the Box size and the image just fills it.
        AssetImage(path, contentDescription = null, modifier = Modifier.matchParentSize(), scale = scale)
        // Emitted after the image, so it draws on top.
        content()
    }
}
