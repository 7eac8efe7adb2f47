// Stand-in for Firebase Analytics' KTX extension (com.google.firebase:firebase-analytics-ktx):
// Firebase.analytics, the app's one FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.shared
