/*
 * A SugarResponse whose resbody is the list of category id and title pairs.
 */
package com.app.sugarcosmetics.entity.categoriesV3

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CategoriesV3Data(val resbody: ArrayList<CategoriesV3ForAdapter>? = null) : SugarResponse()
