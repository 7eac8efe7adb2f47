package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment

/**
 * The product screen: hosts ProductFragment, which reads the product to show from this
 * activity's extras.
 */
class ProductScreenActivity : Hilt_ProductScreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ProductFragment().apply { arguments = intent.extras ?: Bundle() })
                .commit()
        }
    }
}
