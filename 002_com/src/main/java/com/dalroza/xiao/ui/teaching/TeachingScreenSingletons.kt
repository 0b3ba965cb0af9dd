package com.dalroza.xiao.ui.teaching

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

/**
 * Being object properties, these lambdas are created once and every composition passes the same
 * instances, so callers get stable references instead of a new lambda on each recomposition.
 */
internal object TeachingScreenSingletons {
    // Section titles and bottom spacer, used as lazy list items
    val lambda_1: @Composable LazyItemScope.() -> Unit = { Lambda_1() }
    val lambda_2: @Composable LazyItemScope.() -> Unit = { Lambda_2() }
    val lambda_3: @Composable LazyItemScope.() -> Unit = { Lambda_3() }
    val lambda_4: @Composable LazyItemScope.() -> Unit = { Lambda_4() }
    val lambda_5: @Composable LazyItemScope.() -> Unit = { Lambda_5() }
    val lambda_6: @Composable LazyItemScope.() -> Unit = { Lambda_6() }
    val lambda_7: @Composable LazyItemScope.() -> Unit = { Lambda_7() }

    // Decrement / increment button icons
    val lambda_8: @Composable () -> Unit = { Lambda_8() }
    val lambda_9: @Composable () -> Unit = { Lambda_9() }
    val lambda_10: @Composable () -> Unit = { Lambda_10() }
    val lambda_11: @Composable () -> Unit = { Lambda_11() }

    @Composable
    internal fun Lambda_1() {
        SectionTitle("招生容量")
    }

    @Composable
    internal fun Lambda_2() {
        SectionTitle("教学强度")
    }

    @Composable
    internal fun Lambda_3() {
        SectionTitle("学院培养质量（按报考大类与专业）")
    }

    @Composable
    internal fun Lambda_4() {
        SectionTitle("作息政策")
    }

    @Composable
    internal fun Lambda_5() {
        SectionTitle("特殊项目")
    }

    @Composable
    internal fun Lambda_6() {
        SectionTitle("其他")
    }

    @Composable
    internal fun Lambda_7() {
        Spacer(Modifier.height(32.dp))
    }

    @Composable
    internal fun Lambda_8() {
        // With a null contentDescription, accessibility services skip the icon, so the enclosing
        // button has to describe the action itself.
        Icon(Icons.Default.Remove, contentDescription = null, modifier = Modifier.size(16.dp))
    }

    @Composable
    internal fun Lambda_9() {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
    }

    @Composable
    internal fun Lambda_10() {
        // This draws the same icon at the same size as Lambda_8, but editing one leaves the other
        // unchanged.
        Icon(Icons.Default.Remove, contentDescription = null, modifier = Modifier.size(16.dp))
    }

    @Composable
    internal fun Lambda_11() {
        // This matches Lambda_9 and is edited separately.
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
    }
}
