/*
 * Measures how long a lifecycle owner stays started and logs the time as an analytics event named
 * eventName with a value like "12\tseconds". Each ON_START resets startTime; ON_STOP subtracts
 * wall-clock millis and truncates to whole seconds, e.g. 12999 ms gives 12. A stop with no earlier
 * start measures from zero.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import analytics.AnalyticsHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SugarInteractionTimerObserver: LifecycleObserver {
    var startTime: Long = 0
    var endTime: Long = 0
    val eventName: String
    val context: Context
    constructor(eventName: String, context: Context) {
        this.eventName = eventName
        this.context = context
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val calendar: Calendar = Calendar.getInstance()
        startTime = calendar.timeInMillis
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        val calendar: Calendar = Calendar.getInstance()
        endTime = calendar.timeInMillis
        val diff: Long = endTime - startTime
        val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
        AnalyticsHelper.logEvent(eventName,"${seconds}\tseconds", context = this.context)
    }

}
