package com.app.sugarcosmetics.productscreen.repository

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of a product's option list.
 */
class SugarOptionsToken : TypeToken<ArrayList<SugarOptions>>()
