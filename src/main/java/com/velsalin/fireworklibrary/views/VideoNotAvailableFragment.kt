/*
 * Shows a not-available screen whose back button acts like the hardware back key.
 */
package com.velsalin.fireworklibrary.views

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velsalin.fireworklibrary.R

class VideoNotAvailableFragment: Fragment() {

    private fun onBackClicked(view: View) {
        // A down event and then an up event are sent so the pair reaches the activity as one
        // complete back key press.
        requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fw_fragment_video_not_available, container, false).apply {
            this.findViewById<View>(R.id.back).setOnClickListener { onBackClicked(it) }
        }
    }
}
