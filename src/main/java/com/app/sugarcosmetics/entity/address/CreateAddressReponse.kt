/*
 * A reply type that adds no fields to SugarResponse.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CreateAddressReponse : SugarResponse()
