// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics): keeps
// user properties and logged events in memory and answers a per-process app instance id; sends
// nothing anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor() {

    private val properties = LinkedHashMap<String, String?>()
    private val events = ArrayList<Pair<String, Bundle?>>()
    private val instanceId: String = UUID.randomUUID().toString().replace("-", "")

    /** The id of this app instance; its listeners run on the main thread. */
    val appInstanceId: Task<String>
        get() = Tasks.forResult(instanceId)

    /** Sets (or with a null value clears) a user property. */
    fun setUserProperty(name: String, value: String?) {
        synchronized(properties) {
            if (value == null) properties.remove(name) else properties[name] = value
        }
    }

    /** Logs an event with its parameters. */
    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(name to params) }
    }

    /** The events logged so far, oldest first, for tests. */
    val loggedEvents: List<Pair<String, Bundle?>>
        get() = synchronized(events) { ArrayList(events) }

    /** The user properties set so far, for tests. */
    val userProperties: Map<String, String?>
        get() = synchronized(properties) { LinkedHashMap(properties) }

    companion object {
        internal val shared = FirebaseAnalytics()

        /** The app's one instance; the context is not needed here. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
