package com.app.sugarcosmetics.entity.categoriesV3

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CategoriesV3Data : SugarResponse()
