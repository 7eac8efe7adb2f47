package com.app.sugarcosmetics.entity.collection

class CollectionInput
