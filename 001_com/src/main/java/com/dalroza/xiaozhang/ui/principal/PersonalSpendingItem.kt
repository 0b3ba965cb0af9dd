/*
 * Feeds the principal's personal funds and purchased luxury items into PersonalSpendingSection as
 * a lazy-list item.
 */
package com.dalroza.xiaozhang.ui.principal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dalroza.xiao.domain.model.Principal

/**
 * 私人消费项
 * 
 * 功能：展示私人采购区块，采购回调交给 ViewModel 的 purchasePersonalItem
 */
@Composable
fun LazyItemScope.PersonalSpendingItem(
    viewModel: PrincipalOfficeViewModel,
    principal: Principal
) {
    // The bound reference sends each purchase straight to the view model, so this item holds no
    // state.
    PersonalSpendingSection(
        personalFunds = principal.personalFunds,
        purchasedItems = principal.purchasedLuxuryItems,
        onPurchase = viewModel::purchasePersonalItem
    )
}
