/*
 * Handles the dialog's confirm button by opening login for a result with the product screen's
 * request code and a source-screen name of "product screen", then dismissing the dialog.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import navigation.Navigator

class ProductFragmentDialogConfirmListener(private val fragment: ProductFragment) :
    SugarDialogFragment.OnButtonClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "product screen")
        Navigator.openLoginForResult(fragment.activity as AppCompatActivity, Constants.RequestCode.productScreenActivity, bundle)
        // Dismissal comes after navigation starts. fragment.activity must be an AppCompatActivity,
        // or the cast above throws.
        SugarDialogFragment.dismissDialog()
    }
}
