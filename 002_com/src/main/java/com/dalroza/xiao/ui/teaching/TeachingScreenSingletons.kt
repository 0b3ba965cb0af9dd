/*
 * Supplies fixed section headers, a bottom spacer and 16 dp minus and plus icons for a teaching
 * screen. Each composable function is wrapped once in a lambda held as a val of the object, so
 * callers get the same lambda instance on every use rather than a new one. The header and spacer
 * lambdas take a LazyItemScope receiver, so they can go straight into a lazy list's item content.
 * The icon lambdas take no receiver. Each lambda only forwards to its matching function below, so
 * editing a function also changes what its lambda draws.
 */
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
 * Because the lambdas live in an object, each is built once, when the object is first accessed,
 * and then reused.
 */
internal object TeachingScreenSingletons {
    // Section titles and bottom spacer, used as lazy list items
    val capacityTitle: @Composable LazyItemScope.() -> Unit = { CapacityTitle() }
    val intensityTitle: @Composable LazyItemScope.() -> Unit = { IntensityTitle() }
    val collegesTitle: @Composable LazyItemScope.() -> Unit = { CollegesTitle() }
    val scheduleTitle: @Composable LazyItemScope.() -> Unit = { ScheduleTitle() }
    val programsTitle: @Composable LazyItemScope.() -> Unit = { ProgramsTitle() }
    val otherTitle: @Composable LazyItemScope.() -> Unit = { OtherTitle() }
    /**
     * The spacer has the same receiver type as the titles, so it can be passed anywhere a title
     * lambda is accepted.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = { BottomSpacer() }

    // Decrement / increment button icons
    val peMinusIcon: @Composable () -> Unit = { PeMinusIcon() }
    val pePlusIcon: @Composable () -> Unit = { PePlusIcon() }
    val homeworkMinusIcon: @Composable () -> Unit = { HomeworkMinusIcon() }
    val homeworkPlusIcon: @Composable () -> Unit = { HomeworkPlusIcon() }

    @Composable
    internal fun CapacityTitle() {
        // The six title functions differ only in the fixed string they pass to SectionTitle.
        SectionTitle("招生容量")
    }

    @Composable
    internal fun IntensityTitle() {
        SectionTitle("教学强度")
    }

    @Composable
    internal fun CollegesTitle() {
        SectionTitle("学院培养质量（按报考大类与专业）")
    }

    @Composable
    internal fun ScheduleTitle() {
        SectionTitle("作息政策")
    }

    @Composable
    internal fun ProgramsTitle() {
        SectionTitle("特殊项目")
    }

    @Composable
    internal fun OtherTitle() {
        SectionTitle("其他")
    }

    @Composable
    internal fun BottomSpacer() {
        // This sets only a height of 32 dp and leaves the width at its default.
        Spacer(Modifier.height(32.dp))
    }

    @Composable
    internal fun PeMinusIcon() {
        // With contentDescription null, the icon gives screen readers no label of its own.
        Icon(Icons.Default.Remove, contentDescription = null, modifier = Modifier.size(16.dp))
    }

    @Composable
    internal fun PePlusIcon() {
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
    }

    @Composable
    internal fun HomeworkMinusIcon() {
        // This draws the same icon at the same size as PeMinusIcon, but editing one leaves the other
        // unchanged.
        Icon(Icons.Default.Remove, contentDescription = null, modifier = Modifier.size(16.dp))
    }

    @Composable
    internal fun HomeworkPlusIcon() {
        // This matches PePlusIcon and is edited separately.
        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
    }
}
