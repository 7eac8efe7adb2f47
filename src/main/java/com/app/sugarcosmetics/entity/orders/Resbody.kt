package com.app.sugarcosmetics.entity.orders

class Resbody
