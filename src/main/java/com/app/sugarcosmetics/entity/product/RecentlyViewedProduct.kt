package com.app.sugarcosmetics.entity.product

class RecentlyViewedProduct
