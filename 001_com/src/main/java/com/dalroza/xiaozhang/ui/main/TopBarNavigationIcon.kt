package com.dalroza.xiaozhang.ui.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** Back to the home tab from any tab past the five bottom tabs. */
@Composable
internal fun TopBarNavigationIcon(selectedTab: MutableState<Int>) {
    if (selectedTab.value > 4) {
        IconButton(onClick = { selectedTab.value = 0 }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = Color.White)
        }
    }
}
