package com.app.sugarcosmetics.entity.categoriesV3

/**
 * The row that stays in colour while the others are greyed out.
 */
data class MakeOthersGrey(val position: Int = 0)
