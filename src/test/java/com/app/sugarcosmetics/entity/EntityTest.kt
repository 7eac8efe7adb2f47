/*
 * Checks that the app's response and entity classes keep their fields through Gson and through
 * Android Parcels, under Robolectric so real Parcel objects exist. Two helpers do the work.
 * roundTrip parses a JSON literal, serialises the result and parses it again, so a field lost in
 * either direction shows up in the assertions. parcelled writes an object, rewinds, reads it back
 * through its CREATOR and checks the reader used exactly the bytes the writer wrote. Gson tests
 * assert on nested fields and derived numbers, while parcel tests compare whole objects with
 * equals, including ones built from nulls and defaults.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Image
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.Rating
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntityTest {
    /**
     * A default Gson with no custom adapters or naming policy registered, so the JSON mapping
     * comes only from the entity classes themselves.
     */
    private val gson = Gson()

    /** Parses json, writes it back with Gson and parses that again. */
    private fun <T> roundTrip(json: String, cls: Class<T>): T = gson.fromJson(gson.toJson(gson.fromJson(json, cls)), cls)

    /** Writes value into a Parcel and reads it back with creator, checking every byte was read. */
    private fun <T : Parcelable> parcelled(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // After writing, dataPosition equals the number of bytes written; it is saved before
        // rewinding so the read can be compared with it.
        val size = parcel.dataPosition()
        // Rewinds to the start; without this, createFromParcel would begin reading after the
        // written data.
        parcel.setDataPosition(0)
        val back = creator.createFromParcel(parcel)
        // A creator that reads fewer or more bytes than writeToParcel wrote fails here, even when
        // the object it builds happens to compare equal.
        assertEquals(size, parcel.dataPosition())
        // The Parcel goes back to the pool only after back has been built from it.
        parcel.recycle()
        return back
    }

    @Test
    fun productWithVariantsSurvivesGson() {
        // The JSON mixes the kinds of field the entities carry: price as a number,
        // compare_at_price as a string, a nested rating object, and arrays of images and variants.
        val response = roundTrip(
            """{"statusId":1,"message":"ok","resbody":{"id":7,"title":"Lipstick","product_id":"p7",
            "price":499.0,"sugar_type":2,"tags":"lips,matte","rating":{"average":4.3,"count":120},
            "images":[{"src":"a.png"}],"variants":[{"id":71,"title":"Red","price":499.0,
            "compare_at_price":"699","inventory_quantity":5,"dispatch_date":"2030-01-02T00:00:00"}]}}""",
            ProductScreenResponse::class.java
        )
        // A missing body fails here at once with a NullPointerException, instead of through later
        // null comparisons.
        val product = response.resbody!!
        assertEquals(1, response.statusId)
        assertEquals("Lipstick", product.title)
        assertEquals(2, product.sugar_type)
        assertEquals(120, product.rating?.count)
        assertEquals("a.png", product.images?.get(0)?.src)
        val variant = product.variants?.get(0)!!
        // The expected value is a Long, so the variant id must be Long-typed; an Int 71 would not
        // equal 71L.
        assertEquals(71L, variant.id)
        // compare_at_price arrives as the string "699" and price as 499.0, so the derived discount
        // is 699 - 499 = 200.0, checked with zero tolerance.
        assertEquals(200.0, variant.compare_at_price!!.toDouble() - variant.price!!, 0.0)
        // Only the text before "T" is compared, so the time part of the dispatch date is ignored.
        assertEquals("2030-01-02", variant.dispatch_date?.split("T")?.get(0))
        assertEquals(5, variant.inventory_quantity)
    }

    @Test
    fun cartWithInvoiceSurvivesGson() {
        val response = roundTrip(
            """{"statusId":1,"resbody":{"bag_quantity":2,"invoice":{"total":"998","subtotal":"1200",
            "discount_code":"SAVE","discount_price":"202","isConvenienceFee":true,"codTotal":"1048",
            "convenienceFee":"50"},"payment_mode":{"razorpay_offers":true,"removed_coupon_amt":"1200",
            "data":{"paymentMode":"upi","offerId":"o1"}},"cartAmountThreshold":{"cod":"2000"},
            "paymentOption":{"cod":true},"products":[{"title":"Kajal","quantity":2,"is_gwp":0,
            "image":{"src":"k.png"},"variants":[{"price":499.0}]}]}}""",
            CartDetailResponse::class.java
        )
        val cart = response.resbody!!
        assertEquals(2, cart.bag_quantity)
        // total arrives as the string "998" and is compared as a number.
        assertEquals(998.0, cart.invoice!!.total!!.toDouble(), 0.0)
        assertEquals("SAVE", cart.invoice?.discount_code)
        // The fee string "50" is parsed, rounded to a whole number with Math.rint and compared as
        // an Int.
        assertEquals(50, Math.rint(cart.invoice?.convenienceFee!!.toDouble()).toInt())
        assertEquals(true, cart.invoice?.isConvenienceFee)
        assertEquals("1048", cart.invoice?.codTotal)
        assertEquals(true, cart.payment_mode?.razorpay_offers)
        assertEquals("o1", cart.payment_mode?.data?.offerId)
        assertEquals(2000.0, cart.cartAmountThreshold?.cod?.trim()?.toDouble())
        assertEquals(true, cart.paymentOption?.cod)
        val line = cart.products!![0]
        // The line total is price times quantity: 499.0 × 2 = 998.0, the same as the invoice total
        // above.
        assertEquals(998.0, line.variants?.get(0)?.price?.times(line.quantity!!))
        assertEquals("k.png", line.image?.src)
        // isFreeShipping is absent from the JSON, so it must stay null after both parses rather
        // than become false.
        assertNull(cart.invoice?.isFreeShipping)
    }

    @Test
    fun addToCartResponseSurvivesParcel() {
        val response = ProductAddToCartResponse(3, "Free gift added", true, Invoice(total = "1497", isFreeShipping = true))
        assertEquals(response, parcelled(response, ProductAddToCartResponse.CREATOR))
        // A response of nulls and a default Invoice must still read back equal, which checks that
        // null fields are written and read in the same order as filled ones.
        val empty = ProductAddToCartResponse(null, null, null, Invoice())
        assertEquals(empty, parcelled(empty, ProductAddToCartResponse.CREATOR))
    }

    @Test
    fun productScreenResponseSurvivesParcel() {
        // Nested lists, an Image with a null src and a variant holding its own image list exercise
        // the nested parcel writes.
        val product = Product(
            id = 7, title = "Lipstick", price = 499.0, sugar_type = 2, sugar_options = arrayListOf("Red", "Nude"),
            rating = Rating(4.3, 120), image = Image("a.png"), images = arrayListOf(Image("a.png"), Image(null)),
            variants = arrayListOf(Variants(id = 71, title = "Red", compare_at_price = "699", images = arrayListOf("r.png")))
        )
        val response = ProductScreenResponse(product)
        assertEquals(response, parcelled(response, ProductScreenResponse.CREATOR))
        // A response made with no arguments must read back with a null resbody.
        assertNull(parcelled(ProductScreenResponse(), ProductScreenResponse.CREATOR).resbody)
    }
}
