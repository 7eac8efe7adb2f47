package com.app.sugarcosmetics.entity.juspay

/**
 * true keeps a payment section collapsed. A toggle builds a new object, so every other
 * section falls back to collapsed.
 */
data class HideOtherPayments(
    var hideVPA: Boolean = true,
    var hideCard: Boolean = true,
    var hideWallet: Boolean = true,
    var hidePaylater: Boolean = true,
    var hideCOD: Boolean = true
)
