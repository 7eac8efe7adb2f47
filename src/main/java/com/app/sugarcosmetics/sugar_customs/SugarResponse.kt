package com.app.sugarcosmetics.sugar_customs

import com.app.sugarcosmetics.constants.Constants

/**
 * Base of every server reply. Gson fills the fields from the body; SugarCallback sets
 * responseCode (200, 400 or 401) and, for error bodies, statusId and message.
 */
open class SugarResponse {
    var statusCode: String? = null
    var responseCode: Int? = null
    var statusId: Int? = null
    var message: String? = null
    var pdp_deliveryDate_messageV2: String? = null

    // UI state set by view models; never read from or written to JSON.
    @Transient
    var statusForUI: Constants.Status? = null
}
