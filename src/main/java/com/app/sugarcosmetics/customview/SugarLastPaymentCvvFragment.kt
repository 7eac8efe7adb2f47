/*
 * Builds the CVV dialog from an inflated frame with a data-bound input inside it. The binding gets
 * a CvvInputViewModel scoped to the host activity, so the entered value lives in the activity's
 * instance. The cancel and submit callbacks sit in companion fields set through onCancel and
 * onSubmit, separately from show(), and are read only when a button is tapped. The OK button gets
 * no listener while the dialog is built and is wired up once the dialog shows.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.CvvInputBinding
import app.viewmodel.CvvInputViewModel
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R

/**
 * Asks for the CVV of the card last paid with (dialog_last_payment_card_cvv) before paying with it
 * again: a CVV that is missing or not 3 to 4 digits is refused (the field shows why); submitting a
 * valid one or cancelling calls back the screen that opened it.
 */
class SugarLastPaymentCvvFragment : AppCompatDialogFragment() {

    interface Callback {
        fun onTapped()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val frame = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_last_payment_card_cvv, null) as FrameLayout
        val binding = DataBindingUtil.inflate<CvvInputBinding>(LayoutInflater.from(requireContext()), R.layout.adapter_available, frame, true)
        // The view model comes from the activity's store, so the screen that opened the dialog can
        // read the same instance.
        binding.setViewModel(ViewModelProvider(requireActivity()).get(CvvInputViewModel::class.java))
        // This applies the bound values at once rather than on the next frame.
        binding.executePendingBindings()
        val dialog = AlertDialog.Builder(requireContext())
            .setView(frame)
            .setPositiveButton(R.string.title_ok, null)
            .setNegativeButton(R.string.title_cancel) { _, _ -> cancel?.onTapped() }
            .create()
        // The buttons are reached in the show listener because getButton has nothing to return
        // before the dialog is shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Replacing the button's own click handling keeps the dialog open when validate()
                // returns false, since AlertDialog would otherwise dismiss it on any tap.
                if (Validator(binding).validate()) {
                    dismiss()
                    // The callback runs after dismiss() has been called.
                    submit?.onTapped()
                }
            }
        }
        return dialog
    }

    companion object {
        private const val TAG = "last_payment_cvv"
        /**
         * If no cancel callback is set, Cancel only closes the dialog; if no submit callback is
         * set, a valid OK only dismisses it.
         */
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
