/*
 * Draws one alert row of a lazy list. The entry at items[index] is cast to EmergencyAlert, so any
 * other type throws.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.renvano.parent.data.models.EmergencyAlert
import com.renvano.parent.ui.viewmodel.ParentViewModel

internal class AlertItemContent(
    private val items: List<Any?>,
    private val confirmingAlertId: MutableState<String?>,
    private val viewModel: ParentViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val alert = items[index] as EmergencyAlert
        // Reading confirmingAlertId.value here ties the highlight to that state. Only the card
        // whose alertId matches is shown as confirming, and the click handler gets the same state
        // holder.
        AlertCard(
            alert = alert,
            isConfirmingThis = confirmingAlertId.value == alert.alertId,
            onConfirm = AlertConfirmClick(alert, viewModel, confirmingAlertId),
        )
    }
}
