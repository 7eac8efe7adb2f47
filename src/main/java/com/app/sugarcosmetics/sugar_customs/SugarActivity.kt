package com.app.sugarcosmetics.sugar_customs

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's main screens.
 */
abstract class SugarActivity : AppCompatActivity()
