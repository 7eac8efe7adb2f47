/*
 * Groups string keys for bundles, remote config and screens, request and status codes, and two
 * mutable values. Those two vars live in singleton objects, so one value is shared by the whole
 * process and resets when it restarts.
 */
package com.app.sugarcosmetics.constants

/**
 * Keys, codes and flags shared across the app.
 */
object Constants {

    const val source_Screen_Name = "source_screen_name"

    /**
     * Whether the user agreed to updates on WhatsApp at login (1) or not (0).
     */
    var whatsappUpdateEnabled = 0

    /**
     * Standard HTTP codes: 200 is OK, 401 is Unauthorized.
     */
    object HTTP_STATUS {
        const val RESULT_OK = 200
        const val RESULT_UNAUTHORIZED = 401
    }

    /**
     * The statusId a server reply carries; LOADING marks a request still on its way.
     */
    object ResponseStatus {
        /**
         * SUCCESS 1, FAILED 0 and OUT_OF_RANGE 2 are statusIds; LOADING is -1 so it differs from
         * all three.
         */
        val SUCCESS = 1
        val FAILED = 0
        val OUT_OF_RANGE = 2
        val LOADING = -1
    }

    enum class Status { LOADING, SUCCESS, FAILED }

    object Bundle {
        const val product = "product"
        const val variant = "variant"
        const val review = "review"
        const val cart = "cart"
        const val INVOICE = "invoice"
        const val SKIP_BUTTON = "skip_button"
        const val phone_Number = "phone_number"
        const val transactionId = "transaction_id"
        const val firstName = "first_name"
        const val lastName = "last_name"
        const val email = "email"
        const val signature = "signature"
        const val payload = "payload"
        const val sendOTP = "send_otp"
        const val customerEmails = "customer_emails"
        const val otp = "otp"
        const val productDataList = "product_data_list"
        const val selectAddress = "select_address"
        const val PIN_CODE_RESPONSE = "pin_code_response"
        const val Is_Preferred = "is_preferred"
        const val DRAFT_TOKEN = "draft_token"
    }

    /**
     * Each request code is distinct so results from different screens can be told apart: 101 for
     * the product screen, 102 for the collection.
     */
    object RequestCode {
        const val requestCode = 100
        const val productScreenActivity = 101
        const val collectionActivity = 102
    }

    object Activity {
        const val productScreenActivity = "product_screen_activity"
        const val razorPayActivity = "razor_pay_activity"
    }

    object Viewpager {
        val currentItem = "current_item"
    }

    /**
     * Remote config values are read under these exact names; renaming one looks up a different
     * key.
     */
    object FirebaseRemoteConfig {
        const val KEY_REMOTE_CONFIG_OBJECT = "remote_config_object"
        const val SUGAR_LOGO = "sugar_logo"
        const val KEY_OUT_OF_STOCK = "out_of_stock_threshold"
        const val COD_MSG = "cod_message"
        const val COD_ON_PAY_FAIL = "cod_on_payment_fail"
    }

    object LoginType {
        const val NORMAL = "normal"
    }

    object UserLogin {
        const val preverified = "preverified"
        const val multipleUser = "multiple_user"
        const val newUser = "new_user"
    }

    object PaymentType {
        const val COD = "cod"
        const val FREE = "free"
        const val paymentGateWay = "payment_gateway"
        /**
         * Starts as the gateway value and, being a var, can be set to COD, FREE or any other
         * string for the whole process.
         */
        var paymentType = paymentGateWay
    }

    object PaymentGateWay {
        const val justPay = "juspay"
    }

    object Tags {
        const val GIFT_CARD = "gift_card"
    }

    object TagsForUi {
        /**
         * A literal display string, identical in every locale.
         */
        const val SOLD_OUT = "Sold Out"
    }
}
