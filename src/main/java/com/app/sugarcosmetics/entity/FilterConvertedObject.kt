/*
 * One filter value and whether it is selected; either may be null.
 */
package com.app.sugarcosmetics.entity

data class FilterConvertedObject(
    val value: String? = null,
    val isValueSelected: Boolean? = null
)
