package com.app.sugarcosmetics.entity.review

class UpdateReviewRequest
