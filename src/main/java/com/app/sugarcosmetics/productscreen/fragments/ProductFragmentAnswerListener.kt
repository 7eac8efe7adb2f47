/*
 * Writes an analytics call's outcome into a shared string reference: "yes" on success and "no" on
 * failure, ignoring the message.
 */
package com.app.sugarcosmetics.productscreen.fragments

import kotlin.jvm.internal.Ref
import analytics.Analytics

class ProductFragmentAnswerListener(private val answer: Ref.ObjectRef<String>) : Analytics.ResultListener {
    override fun onFailure(message: String?) {
        answer.element = "no"
    }

    override fun onSuccess(message: String?) {
        answer.element = "yes"
    }
}
