/*
 * Renders the TeacherDevEvent at a given index of a lazy list as a TeacherDevEventRow, using the
 * same skip check as the training item. The index must be in range and the element must be a
 * TeacherDevEvent, or the lookup or the cast throws.
 */
package com.dalroza.xiao.ui.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dalroza.xiao.domain.teacherdev.TeacherDevEvent

internal class TeacherDevEventItem(
    private val items: List<Any>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // When the 0x30 bits are clear, the index is compared: 32 if it changed, 16 if not. With
        // changed 0 and nothing changed, dirty becomes 2 then 18, which does not match 146, so the
        // row is still composed.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip recomposition when neither the scope nor the index changed.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            val item = items[index] as TeacherDevEvent
            composer.startReplaceGroup(-483248609)
            TeacherDevEventRow(event = item, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
