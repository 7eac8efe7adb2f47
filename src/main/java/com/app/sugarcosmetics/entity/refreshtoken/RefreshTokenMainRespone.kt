/*
 * A plain, non-data SugarResponse subclass whose resbody holds an optional SecurityToken.
 */
package com.app.sugarcosmetics.entity.refreshtoken

import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class RefreshTokenMainRespone(val resbody: SecurityToken? = null) : SugarResponse()
