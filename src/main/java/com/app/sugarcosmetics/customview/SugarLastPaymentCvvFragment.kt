package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.app.sugarcosmetics.R

/**
 * Asks for the CVV of the card last paid with (dialog_last_payment_card_cvv) before paying with it
 * again: submitting or cancelling calls back the screen that opened it.
 */
class SugarLastPaymentCvvFragment : AppCompatDialogFragment() {

    interface Callback {
        fun onTapped()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(R.layout.dialog_last_payment_card_cvv)
            .setPositiveButton(R.string.title_ok) { _, _ -> submit?.onTapped() }
            .setNegativeButton(R.string.title_cancel) { _, _ -> cancel?.onTapped() }
            .create()

    companion object {
        private const val TAG = "last_payment_cvv"
        private var cancel: Callback? = null
        private var submit: Callback? = null

        fun show(activity: AppCompatActivity, paymentToken: String?) {
            SugarLastPaymentCvvFragment().apply { arguments = bundleOf("payment_token" to paymentToken) }
                .show(activity.supportFragmentManager, TAG)
        }

        fun onCancel(callback: Callback) {
            cancel = callback
        }

        fun onSubmit(callback: Callback) {
            submit = callback
        }
    }
}
