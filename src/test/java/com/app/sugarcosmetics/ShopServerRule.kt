package com.app.sugarcosmetics

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import navigation.Navigator
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ShopServer
import session.TokenStore
import java.io.File

/**
 * Starts the backend stand-in on a free port with the shipped data file and points the app at it;
 * state is the server's live data.
 */
class ShopServerRule : ExternalResource() {
    lateinit var server: ShopServer
    lateinit var state: JsonObject

    override fun before() {
        state = JsonParser.parseString(File(System.getProperty("shop.data")).readText()).asJsonObject
        server = ShopServer(state).start(0)
        System.setProperty("shop.baseUrl", server.baseUrl())
    }

    override fun after() = server.stop()

    /** Signs the customer in as login does: a session the server issues, its tokens kept by the app. */
    fun signIn(context: Context, customerId: String = "c1") {
        val session = server.issueSession(customerId, 3600)
        TokenStore.save(context, SecurityToken(session.get("token").asString, session.get("refresh_token").asString))
    }

    /** Runs the main looper until the condition holds (the replies arrive on it). */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no reply in time", condition())
    }

    /** The cart's checkout from home: the cart screen, its pay pressed, the address chosen on the sheet, pay pressed again. */
    fun checkout(home: Activity, address: Address): CartActivityV2 {
        Navigator.openCart(home)
        val cart = Robolectric.buildActivity(CartActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        await { cart.content.cart != null }
        cart.findViewById<View>(R.id.button_pay).performClick()
        await { cart.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) != null }
        (cart.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) as ChooseAddressFragment).onAddressClick(address)
        cart.findViewById<View>(R.id.button_pay).performClick()
        return cart
    }
}
