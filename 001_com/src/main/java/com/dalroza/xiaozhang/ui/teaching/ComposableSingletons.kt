/*
 * Holds composable lambdas shared by the teaching screen: section headers and a bottom spacer
 * typed as LazyItemScope extensions, plus minus and plus icons in an 18dp labelled size and a 16dp
 * unlabelled size. Because they are vals of an object, each lambda is built once and the same
 * instance is passed wherever it is used.
 */
package com.dalroza.xiaozhang.ui.teaching

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.ui.teaching.SectionTitle

// 教学界面中复用的可组合 lambda 单例
internal object ComposableSingletons {
    /**
     * The LazyItemScope receiver lets these be passed straight as item content in a lazy list; the
     * body never uses the receiver and only draws SectionTitle with fixed text.
     */
    val intensityTitle: @Composable LazyItemScope.() -> Unit = @Composable { SectionTitle("教学强度") }
    val trackTitle: @Composable LazyItemScope.() -> Unit = @Composable { SectionTitle("文理方向（高二起生效）") }
    val schedulePolicyTitle: @Composable LazyItemScope.() -> Unit = @Composable { SectionTitle("作息政策") }
    val specialProgramsTitle: @Composable LazyItemScope.() -> Unit = @Composable { SectionTitle("特殊项目") }
    val otherTitle: @Composable LazyItemScope.() -> Unit = @Composable { SectionTitle("其他") }
    /**
     * Adds 32dp of empty space, meant to sit as the last list item.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable { Spacer(Modifier.height(32.dp)) }
    val decreaseIcon: @Composable () -> Unit = @Composable { 
        // The contentDescription gives screen readers a spoken label for this 18dp icon.
        Icon(Icons.Default.Remove, contentDescription = "减少", modifier = Modifier.size(18.dp)) 
    }
    val increaseIcon: @Composable () -> Unit = @Composable { 
        Icon(Icons.Default.Add, contentDescription = "增加", modifier = Modifier.size(18.dp)) 
    }
    val smallDecreaseIcon: @Composable () -> Unit = @Composable { 
        // A null contentDescription marks this 16dp icon as decorative, so accessibility services
        // skip it.
        Icon(Icons.Default.Remove, contentDescription = null, modifier = Modifier.size(16.dp)) 
    }
    val smallIncreaseIcon: @Composable () -> Unit = @Composable { 
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp)) 
    }
    /**
     * Same content as smallDecreaseIcon and smallIncreaseIcon, but separate instances, so editing
     * one pair leaves the other unchanged.
     */
    val secondSmallDecreaseIcon: @Composable () -> Unit = @Composable { 
        Icon(Icons.Default.Remove, contentDescription = null, modifier = Modifier.size(16.dp)) 
    }
    val secondSmallIncreaseIcon: @Composable () -> Unit = @Composable { 
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp)) 
    }
}
