package com.app.sugarcosmetics.entity.cart

class EstimatedDeliveryRequest
