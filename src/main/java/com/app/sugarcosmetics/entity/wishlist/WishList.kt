package com.app.sugarcosmetics.entity.wishlist

class WishList
