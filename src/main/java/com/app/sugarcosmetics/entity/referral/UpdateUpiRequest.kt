package com.app.sugarcosmetics.entity.referral

class UpdateUpiRequest
