/*
 * Subclasses SugarResponse without adding fields; only inherited members are carried.
 */
package com.app.sugarcosmetics.entity.review

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class ReviewResponse : SugarResponse()
