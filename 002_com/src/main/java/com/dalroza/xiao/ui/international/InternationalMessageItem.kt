/*
 * Shows one pending message as a full-width strip of white text. Tapping it calls the view model's
 * consumeMessage, which is the only way this item changes any state.
 */
package com.dalroza.xiao.ui.international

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

class InternationalMessageItem(
    private val viewModel: InternationalViewModel,
    private val msg: String,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // clickable comes after padding in the chain, so only the area inside the 10dp padding
        // reacts to taps.
        Text(text = msg, modifier = Modifier.fillMaxWidth().background(Color(3423888524L)).padding(10.dp).clickable {
            viewModel.consumeMessage()
        }, color = Color.White, fontSize = 13.sp)
    }
}
