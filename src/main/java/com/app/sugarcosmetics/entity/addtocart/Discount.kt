package com.app.sugarcosmetics.entity.addtocart

class Discount
