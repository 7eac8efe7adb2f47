package com.app.sugarcosmetics.entity.address

class DeleteAddress
