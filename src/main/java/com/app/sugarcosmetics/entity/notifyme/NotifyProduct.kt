package com.app.sugarcosmetics.entity.notifyme

class NotifyProduct
