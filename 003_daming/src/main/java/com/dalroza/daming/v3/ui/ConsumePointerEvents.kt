package com.dalroza.daming.v3.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.consumePointerEvents() {
    // Never returns; it runs until its coroutine is cancelled.
    while (true) {
        // Consume every pointer change so nothing underneath receives the input.
        for (item in awaitPointerEvent().changes) {
            item.consume()
        }

    }
}
