/*
 * Shows a title-and-two-button dialog and keeps a companion field pointing at the instance that
 * setup last created, so callers run setup first and then attach the click listeners to that
 * instance. setup dismisses any held dialog, puts the title in the arguments bundle and shows the
 * fragment. onCreateView reads the title back and routes each button's click to the matching
 * listener field. onDestroy clears the shared reference only while it still points at this
 * instance.
 */
package com.app.sugarcosmetics.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

/**
 * A confirm dialog with a title and positive and negative buttons; one is shown at a time.
 */
class SugarDialogFragment : DialogFragment() {

    interface ButtonClickListener {
        fun onButtonClick(v: View)
    }

    /** A button listener whose onClick is its onButtonClick. */
    interface OnButtonClickListener : ButtonClickListener {
        fun onClick(view: View)

        /**
         * This default body lets an implementer supply only onClick and still be used wherever a
         * ButtonClickListener is expected.
         */
        override fun onButtonClick(v: View) = onClick(v)
    }

    /**
     * Both stay null until the companion setters run, and a click with no listener set does
     * nothing.
     */
    private var positiveButtonListener: ButtonClickListener? = null
    private var negativeButtonListener: ButtonClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sugar, container, false).apply {
            // requireArguments throws when the fragment has no arguments; setup always supplies
            // them.
            findViewById<TextView>(R.id.textview_title).text = requireArguments().getString(TITLE)
            // The listener is read when the button is clicked, not when the view is built, so one
            // set just after setup still takes effect.
            findViewById<View>(R.id.button_positive).setOnClickListener { positiveButtonListener?.onButtonClick(it) }
            findViewById<View>(R.id.button_negative).setOnClickListener { negativeButtonListener?.onButtonClick(it) }
        }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer dialog's reference when an older instance is destroyed
        // after setup has replaced it.
        if (Companion.dialog === this) Companion.dialog = null
    }

    companion object {
        private const val TITLE = "title"
        private var dialog: SugarDialogFragment? = null

        fun setup(activity: AppCompatActivity, title: String) {
            // Dismissing first means at most one dialog is held.
            dismissDialog()
            dialog = SugarDialogFragment().apply {
                // The title goes in arguments so it comes back if the system recreates the
                // fragment; the listener fields are not kept that way.
                arguments = Bundle().apply { putString(TITLE, title) }
                show(activity.supportFragmentManager, TITLE)
            }
        }

        fun setPositiveButtonListener(listener: ButtonClickListener) {
            // This does nothing when no dialog is held.
            dialog?.positiveButtonListener = listener
        }

        fun setNegativeButtonListener(listener: ButtonClickListener) {
            dialog?.negativeButtonListener = listener
        }

        @JvmStatic
        fun dismissDialog() {
            // dismissAllowingStateLoss does not throw when the host's state is already saved.
            dialog?.dismissAllowingStateLoss()
            dialog = null
        }
    }
}
