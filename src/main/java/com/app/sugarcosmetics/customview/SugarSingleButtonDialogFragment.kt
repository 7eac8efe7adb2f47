/*
 * Shows a message dialog. The message travels in the arguments bundle, while the button label and
 * listener sit in companion fields shared by every instance. onCreateDialog reads those fields
 * when the dialog is built, so setButton must run before that build; the listener receives the
 * positive button view.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

/** A message with one button; the button's text and action are set after show(). */
class SugarSingleButtonDialogFragment : DialogFragment() {

    interface ButtonListener {
        fun onClick(view: View)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton(buttonText) { dialog, _ -> listener?.onClick((dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)) }
            .create()

    companion object {
        private const val MESSAGE = "message"
        private const val TAG = "single_button_dialog"
        // These stay set for later dialogs until setButton replaces them.
        private var listener: ButtonListener? = null
        private var buttonText: String? = null

        fun show(activity: AppCompatActivity, message: String) {
            SugarSingleButtonDialogFragment().apply { arguments = Bundle().apply { putString(MESSAGE, message) } }
                .show(activity.supportFragmentManager, TAG)
        }

        fun setButton(listener: ButtonListener, buttonText: String) {
            this.listener = listener
            this.buttonText = buttonText
        }
    }
}
