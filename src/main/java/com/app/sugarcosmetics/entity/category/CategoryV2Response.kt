/*
 * A SugarResponse subclass that declares nothing beyond its inherited members.
 */
package com.app.sugarcosmetics.entity.category

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CategoryV2Response : SugarResponse()
