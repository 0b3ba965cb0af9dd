/*
 * Holds three fixed composable lambdas for lazy-list item bodies: two bold titleMedium section
 * headers and a closing spacer, each kept as one object-level instance reused across
 * recompositions.
 */
package com.dalroza.xiaozhang.ui.conference

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ConferenceScreenComposableSingletons {
  /**
   * The LazyItemScope receiver means this can only run as a lazy list item's content.
   */
  val partnerNetworkTitle: @Composable LazyItemScope.() -> Unit = @Composable {
    Text(
      text = "学术合作网络",
      style = MaterialTheme.typography.titleMedium,
      fontWeight = FontWeight.Bold,
    )
  }

  val academicUpdatesTitle: @Composable LazyItemScope.() -> Unit = @Composable {
    Text(
      text = "学术动态",
      style = MaterialTheme.typography.titleMedium,
      fontWeight = FontWeight.Bold,
    )
  }

  /**
   * Gives the list 32 dp of empty space below its content.
   */
  val bottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(32.dp))
  }
}
