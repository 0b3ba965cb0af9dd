/*
 * The principal's office screen and its two cards. PrincipalOfficeScreen collects the view model's
 * state and shows the principal's funds and monthly act count, any pending message, the offered
 * corrupt acts and the personal spending item. Choosing an act only stores it in pending. The
 * confirm dialog then calls performCorruptAction, and every way out of the dialog clears pending.
 */
package com.dalroza.xiaozhang.ui.principal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiaozhang.domain.engine.CorruptionOption

/** 校长办公室：从概况的校长议程进入，[onBack] 回到概况。 */
@Composable
fun PrincipalOfficeScreen(onBack: () -> Unit, viewModel: PrincipalOfficeViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    // Holds the act waiting for confirmation; null means no dialog is shown. It lives in remember,
    // so it is lost if the screen leaves composition.
    var pending by remember { mutableStateOf<CorruptionOption?>(null) }
    val actions = state.availableActions
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text("← 返回") }
                Text("校长办公室", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            }
            // Funds show one decimal, so 12.34 appears as 12.3万.
            Text("${state.principal.name} · 个人资金 ${"%.1f".format(state.principal.personalFunds)}万 · 本月操作 ${state.principal.corruptActsThisMonth} 次")
        }
        // The message row appears only while a message is set; 知道了 calls consumeMessage, which
        // clears the message and removes the row.
        state.message?.let { msg ->
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(msg, Modifier.weight(1f), color = MaterialTheme.colorScheme.primary)
                    TextButton(onClick = viewModel::consumeMessage) { Text("知道了") }
                }
            }
        }
        item { Text("昏招", fontWeight = FontWeight.Bold) }
        // When no act is offered, for example after this month's single act has been used,
        // MessageCardItem is shown with the principal instead.
        if (actions.isEmpty()) item { MessageCardItem(state.principal) }
        // Shows one item per offered act; its callback stores the chosen option in pending, which
        // opens the dialog below.
        items(actions.size) { index -> CorruptActionItem(index, actions) { pending = it } }
        item { PersonalSpendingItem(viewModel, state.principal) }
    }
    // Confirming calls performCorruptAction before clearing pending. The view model re-checks that
    // the option is still offered, so a stale choice does nothing.
    pending?.let { option ->
        AlertDialog(
            onDismissRequest = { pending = null },
            title = { Text("确定${option.type.displayName}？") },
            text = { Text(option.description) },
            confirmButton = {
                TextButton(onClick = { viewModel.performCorruptAction(option); pending = null }) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = { pending = null }) { Text("算了") } },
        )
    }
}

/**
 * A card showing the act's name and description, with an execute button that calls onClick.
 */
@Composable
fun CorruptActionCard(option: CorruptionOption, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(option.type.displayName, fontWeight = FontWeight.Bold)
                Text(option.description, style = MaterialTheme.typography.bodySmall)
            }
            OutlinedButton(onClick = onClick) { Text("执行") }
        }
    }
}

/**
 * Lists every LuxuryItem in declaration order, with its price truncated to whole 万.
 */
@Composable
fun PersonalSpendingSection(personalFunds: Double, purchasedItems: List<String>, onPurchase: (LuxuryItem) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("私人消费 · 可用 ${"%.1f".format(personalFunds)}万", fontWeight = FontWeight.Bold)
            LuxuryItem.entries.forEach { item ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${item.displayName} ${item.price.toInt()}万", Modifier.weight(1f))
                    // Ownership is matched by display name against purchasedItems; an owned item
                    // shows 已拥有 instead of a buy button.
                    if (item.displayName in purchasedItems) Text("已拥有")
                    else OutlinedButton(onClick = { onPurchase(item) }) { Text("购买${item.displayName}") }
                }
            }
        }
    }
}
