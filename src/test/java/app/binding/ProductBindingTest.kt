/*
 * Checks that the product page's data-binding layout renders a product and one of its variants
 * into the title, price, saving and stock views and into the included content section. It also
 * checks that the two action buttons pass the bound product, variant and sugar type to the action
 * handler. Finally it checks that text typed into the nested included layout reaches the view
 * model's email.
 */
package app.binding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import handler.ProductActionHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductBindingTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun productPageShowsTheVariantAndHandsItsButtonsAndGiftCardOn() {
        // Inflates with no parent and attachToRoot false, so the views exist only inside the
        // binding, which is enough to read texts and perform clicks.
        val binding = DataBindingUtil.inflate<FragmentProductBinding>(LayoutInflater.from(activity), R.layout.fragment_product, null, false)
        val calls = mutableListOf<String>()
        val viewModel = ProductScreenViewModel()
        // A recording handler: each callback appends one line with the sugar type, title and
        // variant price, so the order of the clicks can be asserted as a list.
        binding.setActionHandler(object : ProductActionHandler {
            override fun addToCart(sugarType: Int?, product: Product?, variant: Variants?) {
                calls.add("addToCart $sugarType ${product?.title} ${variant?.price}")
            }

            override fun buyNow(sugarType: Int?, product: Product?, variant: Variants?) {
                calls.add("buyNow $sugarType ${product?.title} ${variant?.price}")
            }
        })
        // sugar_type 1 is the value the layout is expected to pass as the sugarType argument to
        // both handler calls.
        binding.setProduct(Product(title = "Matte lipstick", sugar_type = 1))
        binding.setVariant(Variants(price = 499.0, compare_at_price = "599.00"))
        binding.setViewModel(viewModel)
        // Bindings are otherwise applied on the next frame, so without this the views would still
        // be empty when the asserts read them.
        binding.executePendingBindings()

        assertEquals("Matte lipstick", binding.textviewProductTitle.text.toString())
        assertEquals("₹499", binding.productPrice.text.toString())
        // The saving is compare_at_price minus price, 599 − 499 = 100, and 100 / 599 ≈ 16.7%,
        // which is shown rounded as 17%.
        assertEquals("You save ₹100 (17% off)", binding.productSaving.text.toString())
        assertEquals("In stock", binding.productStock.text.toString())
        val content = binding.contentProductScreen
        assertEquals("Matte lipstick", content.nameText.text.toString())
        assertEquals("₹499", content.priceText.text.toString())
        assertEquals("₹599", content.oldPriceText.text.toString())

        binding.btnDetailsAddToCart.performClick()
        binding.btnBuyNow.performClick()
        assertEquals(listOf("addToCart 1 Matte lipstick 499.0", "buyNow 1 Matte lipstick 499.0"), calls)

        // The field named for quantity is the one the test expects to be bound two-way to the view
        // model's email.
        content.includedBinding.quantityField.setText("friend@example.com")
        assertEquals("friend@example.com", viewModel.email.value)
    }
}
