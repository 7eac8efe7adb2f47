package com.velsalin.fireworklibrary.baya

/** What the host's cart answers to an add: loading, added, or failed, for the unit asked for. */
sealed class UpdateCartStatus {
    object Loading : UpdateCartStatus()
    class Success(val message: String?, val unitId: String?) : UpdateCartStatus()
    class Error(val message: String, val unitId: String?) : UpdateCartStatus()
}
