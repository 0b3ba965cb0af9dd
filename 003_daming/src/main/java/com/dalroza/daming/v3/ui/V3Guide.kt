package com.dalroza.daming.v3.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

/** The places the guide can point at. */
enum class V3GuideFocus { FarmlandPin, SiteOverview, SiteActions, SiteClose, MonthlyCard, MonthlyReportDismiss, Genealogy }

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
    if (action != null) (actions as? MutableMap<V3GuideFocus, () -> Unit>)?.put(focus, action)
    return onGloballyPositioned { (targets as? MutableMap<V3GuideFocus, Rect>)?.put(focus, it.boundsInRoot()) }
}

@JvmName("guideTargetOf")
fun guideTarget(
    modifier: Modifier,
    focus: V3GuideFocus,
    targets: Map<V3GuideFocus, Rect>,
    actions: Map<V3GuideFocus, () -> Unit>,
    action: () -> Unit,
): Modifier = modifier.guideTarget(focus, targets, actions, action)
