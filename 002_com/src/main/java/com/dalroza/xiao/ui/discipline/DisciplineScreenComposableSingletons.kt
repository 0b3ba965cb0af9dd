/*
 * Holds two prebuilt composable lambdas for lazy-list item content: a title-and-subtitle header
 * and a 24 dp spacer. Each is built once by composableLambdaInstance with a fixed group key and
 * tracking off. Each is then cast to the item-scope, composer and changed-flags function form, so
 * screens reuse the same instances on every composition.
 */
package com.dalroza.xiao.ui.discipline

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable items used by the discipline screen list.
// Named apart from the Compose compiler's own ComposableSingletons$DisciplineScreenKt for DisciplineScreen.kt.
@Suppress("UNCHECKED_CAST")
internal object DisciplineScreenComposableSingletons {

    internal var header: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        681159875,
        false,
        @Composable { _: LazyItemScope ->

            Text(
                text = "学科建设", color = Color.White,
                fontSize = 20.sp, fontWeight = FontWeight.Bold,
            )
            // The subtitle, in muted blue-grey, explains the loop. Money builds disciplines, a
            // grade from D to A+ is assessed in June every two years, and a higher grade raises
            // intake quality, reputation and financial rewards.
            Text(
                text = "投钱建设学科 → 每两年 6 月评估定级（D~A+）→ 评级提高生源质量、声誉并发放财政奖励",
                color = Color(0xFFB8C7D6), fontSize = 13.sp
            )
        },
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Draws nothing and only takes 24 dp of height to separate sections.
     */
    internal var sectionGap: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -593775477,
        false,
        @Composable { _: LazyItemScope ->

            Spacer(Modifier.height(24.dp))
        },
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
