// Stand-in for the Firebase KTX entry object (com.google.firebase:firebase-common-ktx): the receiver
// of the per-product extension properties such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
