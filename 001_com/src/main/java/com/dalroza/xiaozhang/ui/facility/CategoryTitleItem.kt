/*
 * Lazy-list item that titles a facility category with its displayName, using the theme's
 * titleMedium style in bold.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.model.FacilityCategory

// ---------------------------------------------------------------------------
// 分类标题
// ---------------------------------------------------------------------------

@Composable
internal fun LazyItemScope.CategoryTitleItem(category: FacilityCategory) {
    // Padding is added above the title only, 8 dp, so it stands apart from whatever item precedes
    // it; any spacing below it must come from the surrounding list.
    Text(
        text = category.displayName,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 8.dp)
    )
}
