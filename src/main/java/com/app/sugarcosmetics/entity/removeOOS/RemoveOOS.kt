package com.app.sugarcosmetics.entity.removeOOS

class RemoveOOS
