/*
 * Binding adapter that copies the bound Boolean into View.isSelected for app:setViewSelected.
 */
@file:JvmName("PlaybackViewModelKt")

package com.velsalin.fireworklibrary

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["app:setViewSelected", "selectedValueAttrChanged"],
    requireAll = false)
fun setViewSelected(
    v: View,
    newValue: Boolean
) {
    v.isSelected = newValue!!
}
