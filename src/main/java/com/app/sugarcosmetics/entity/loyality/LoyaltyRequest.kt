/*
 * An empty class; it holds no fields and declares no methods.
 */
package com.app.sugarcosmetics.entity.loyality

class LoyaltyRequest
