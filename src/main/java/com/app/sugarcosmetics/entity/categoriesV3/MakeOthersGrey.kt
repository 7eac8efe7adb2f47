package com.app.sugarcosmetics.entity.categoriesV3

class MakeOthersGrey
