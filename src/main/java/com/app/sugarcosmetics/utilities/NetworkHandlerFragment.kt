package com.app.sugarcosmetics.utilities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/**
 * Shown in place of a screen's content while the device is offline, with a retry button.
 */
class NetworkHandlerFragment : Fragment(R.layout.fragment_network_handler) {

    interface ClickListener {
        fun onClick(view: View?)
    }

    private var retryClickListener: ClickListener? = null

    fun setRetryClickListener(listener: ClickListener) {
        retryClickListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.button_retry).setOnClickListener { retryClickListener?.onClick(it) }
    }

    companion object {
        fun newInstance() = NetworkHandlerFragment()
    }
}
