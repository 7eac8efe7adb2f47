package com.app.sugarcosmetics.entity.categoriesV3

class CategoriesV3ForAdapter
