/*
 * Handles a dialog button only by dismissing the shared dialog through SugarDialogFragment's
 * static dismissDialog.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import com.app.sugarcosmetics.customview.SugarDialogFragment

class ProductFragmentDialogDismissListener : SugarDialogFragment.OnButtonClickListener {
    override fun onClick(view: View) {
        SugarDialogFragment.dismissDialog()
    }
}
