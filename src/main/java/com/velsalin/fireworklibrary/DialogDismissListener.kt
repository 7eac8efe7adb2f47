package com.velsalin.fireworklibrary

/** Told when a dialog of the library closes. */
interface DialogDismissListener {
    fun onDismissed()
}
