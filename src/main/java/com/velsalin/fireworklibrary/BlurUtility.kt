package com.velsalin.fireworklibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** A snapshot of a view, and a blurred copy of a bitmap (shrunk and scaled back with filtering). */
object BlurUtility {
    private const val SCALE = 8

    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun blur(bitmap: Bitmap, context: Context): Bitmap {
        val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / SCALE).coerceAtLeast(1), (bitmap.height / SCALE).coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
