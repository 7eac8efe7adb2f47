package com.app.sugarcosmetics.productscreen.repository

import java.io.Serializable

/**
 * One option of a product whose sugar_type carries options; kept in the product's parcel.
 */
class SugarOptions : Serializable
