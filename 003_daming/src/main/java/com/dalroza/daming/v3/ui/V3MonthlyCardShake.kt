/*
 * Suspends while animating the given `Animatable` to 1f over 600 ms, using a keyframes spec with
 * no intermediate frames declared.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

suspend fun shakeMonthlyCard(shake: Animatable<Float, AnimationVector1D>) {
    shake.animateTo(
            targetValue = 1f,
            animationSpec = keyframes {
                durationMillis = 600
            }
    )
}
