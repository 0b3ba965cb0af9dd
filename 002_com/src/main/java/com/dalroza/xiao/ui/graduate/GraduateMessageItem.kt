/*
 * Shows a message as a full-width banner with white text, and tapping it calls the view model's
 * consumeMessage. The text is fixed at construction, so a new message needs a new item.
 */
package com.dalroza.xiao.ui.graduate

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class GraduateMessageItem(private val viewModel: GraduateViewModel, private val msg: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val boxModifier = Modifier.fillMaxWidth().background(Color(3423888524L)).padding(10.dp)
        val boxHandler = viewModel::consumeMessage
        // Clickable wraps the background and padding, so the whole padded box responds to taps.
        val clickableModifier = boxModifier.clickable(onClick = boxHandler)
        Text(msg, clickableModifier, Color.White, fontSize = 13.sp)
    }

}
