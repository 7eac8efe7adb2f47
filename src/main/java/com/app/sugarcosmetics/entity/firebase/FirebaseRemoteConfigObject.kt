/*
 * An empty class with no members, constructor arguments or supertype.
 */
package com.app.sugarcosmetics.entity.firebase

class FirebaseRemoteConfigObject
