/*
 * Runs the app's data-binding classes on the JVM under Robolectric, with one activity that has
 * been set up. Each test inflates real layouts and checks which views a binding exposes. It also
 * checks that executePendingBindings puts bound values into the views, and that two-way fields
 * write back into their view models. The validation tests run Validator over the bound fields and
 * compare its errors with string resources. The address test follows a click through the
 * choose-address sheet to its fragment result.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.email.EmailViewModel
import app.viewmodel.CvvInputViewModel
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    /**
     * setup() takes the activity to resumed, so fragments can be shown on it and it can serve as
     * an active lifecycle owner.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Inflates without a parent, so each binding gets the layout's own root view.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(activity).inflate(layout, null, false)

    @Test
    fun cartLayoutBindsEveryViewItsBaseNames() {
        val binding = CartBindingImpl(null, inflate(R.layout.activity_cart_v2))
        // Reads every field CartBinding declares from this instance. A field that is not a View
        // fails the cast.
        val views = CartBinding::class.java.declaredFields.map { it.get(binding) as View }
        assertEquals(41, views.size)
        // All 41 fields are distinct objects, so no two fields point at the same view.
        assertEquals(41, views.distinct().size)
        // payBtn and toolbar are compared with literal ids rather than R.id constants, so these
        // checks fail whenever the resource ids are numbered differently.
        assertEquals(2131362126, binding.payBtn.id)
        assertEquals(2131364513, binding.toolbar.id)
        assertEquals(R.id.textview_adding, binding.textViewAdding.id)
        // A new binding has work pending until executePendingBindings runs it.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
        assertNull(binding.cartRespond.tag)
    }

    @Test
    fun productOptionsRowShowsTheKitAfterExecutePendingBindings() {
        val binding = ProductOptionsBinding(DataBindingUtil.getDefaultComponent(), inflate(R.layout.adapter_product_with_selection))
        // The kit's first value fills productTitleText and its second fills titleText, as the
        // checks below show.
        binding.setOptionsKit(ProductOptionsKit("Lip kit", "Matte set", null))
        binding.executePendingBindings()
        assertEquals("Lip kit", binding.productTitleText.text.toString())
        assertEquals("Matte set", binding.titleText.text.toString())
        assertEquals(R.id.separator, binding.separator.id)
    }

    @Test
    fun cardRowAndPlainLayoutsBindTheirViews() {
        val card = binding.AdapterCardBinding(null, inflate(R.layout.adapter_card))
        assertEquals(R.id.edit_cvv, card.editCvv.id)
        assertEquals(R.id.expandable_layout, card.expandableLayout.id)
        val viewModel = CvvInputViewModel()
        card.setViewModel(viewModel)
        // The getter returns the same instance that was set.
        assertEquals(viewModel, card.viewModel)
        val login = binding.ActivityLoginBinding(null, inflate(R.layout.activity_login))
        assertNull(login.root.tag)
        login.executePendingBindings()
        assertFalse(login.hasPendingBindings())
    }

    @Test
    fun cvvFieldIsTwoWayAndRequired() {
        val binding = CvvInputBinding(null, inflate(R.layout.adapter_available))
        val viewModel = CvvInputViewModel()
        // The value is set before binding, so the first executePendingBindings writes "123" into
        // the field.
        viewModel.cvv.value = "123"
        // Without a lifecycle owner, the binding does not follow changes to the LiveData.
        binding.lifecycleOwner = activity
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        val field: EditText = binding.cvvEditText
        assertEquals("123", field.text.toString())

        val seen = mutableListOf<String?>()
        // observeForever delivers the current "123" at once. seen therefore ends as ["123",
        // "4567", "", "12"], and the last check drops that first entry.
        viewModel.cvv.observeForever(Observer { seen.add(it) })
        // Typing into the field writes back into viewModel.cvv through the two-way binding.
        field.setText("4567")
        assertEquals("4567", viewModel.cvv.value)

        // Validator applies the rules the layout puts on the bound fields. "4567" passes; empty
        // text fails with the empty-field message, and "12" fails with the not-valid one.
        val validator = Validator(binding)
        assertTrue(validator.validate())
        field.setText("")
        assertFalse(validator.validate())
        assertEquals(activity.getString(R.string.title_cvv_is_empty_error), field.error.toString())
        field.setText("12")
        assertFalse(validator.validate())
        assertEquals(activity.getString(R.string.title_cvv_should_valid_error), field.error.toString())
        assertEquals(listOf<String?>("4567", "", "12"), seen.drop(1))
    }

    @Test
    fun addressRowShowsTheAddressAndHandsItsClicksToTheSheet() {
        val binding = DataBindingUtil.inflate<AddressSelectBinding>(LayoutInflater.from(activity), R.layout.adapter_choose_address, null, false)
        // DataBindingUtil returns the generated Impl subclass of the abstract binding.
        assertTrue(binding is AddressSelectBindingImpl)
        val address = Address(name = "Asha Rao", address1 = "12 Main St", address2 = "Flat 4", phone = "9876543210", city = "Pune", province = "MH", zip = "411001")
        binding.setAddress(address)
        binding.executePendingBindings()
        // The two address lines are joined with a tab, and so are city, province and zip: "12 Main
        // St" and "Flat 4" become "12 Main St\tFlat 4".
        assertEquals("12 Main St\tFlat 4", binding.addressView.text.toString())
        assertEquals("Pune\tMH\t411001", binding.cityView.text.toString())
        assertEquals("Asha Rao", binding.nameView.text.toString())

        val results = mutableListOf<Pair<String?, Address?>>()
        val fragments = activity.supportFragmentManager
        // Records each result posted under REQUEST_KEY as a pair of its action and its address.
        // Because the activity is resumed, results arrive as soon as they are posted.
        fragments.setFragmentResultListener(ChooseAddressFragment.REQUEST_KEY, activity) { _, result ->
            results.add(result.getString(ChooseAddressFragment.KEY_ACTION) to result.getParcelable(ChooseAddressFragment.KEY_ADDRESS))
        }
        // Each click needs a new sheet because the click dismisses the one that is showing.
        // executePendingTransactions makes each show and dismiss finish before the checks run.
        for (view in listOf(binding.addressLayout, binding.iconView)) {
            val sheet = ChooseAddressFragment()
            sheet.show(fragments, "choose_address")
            fragments.executePendingTransactions()
            binding.setFragment(sheet)
            view.performClick()
            fragments.executePendingTransactions()
            assertFalse(sheet.isAdded)
        }
        // A tap on the address row posts ACTION_DELIVER and a tap on the icon posts ACTION_EDIT,
        // each carrying the bound address.
        assertEquals(listOf(ChooseAddressFragment.ACTION_DELIVER to address, ChooseAddressFragment.ACTION_EDIT to address), results)
    }

    @Test
    fun emailFieldIsTwoWayAndMustLookLikeAnAddress() {
        val binding = DataBindingUtil.inflate<EmailInputBinding>(LayoutInflater.from(activity), R.layout.content_forget_password, null, false)
        val viewModel = EmailViewModel()
        viewModel.email.value = "a@b.in"
        binding.lifecycleOwner = activity
        binding.setEmailViewModel(viewModel)
        binding.executePendingBindings()
        // emailField is only on the Impl class, hence the cast.
        val field = (binding as EmailInputBindingImpl).emailField
        assertEquals("a@b.in", field.text.toString())

        val validator = Validator(binding)
        field.setText("")
        assertFalse(validator.validate())
        assertEquals(activity.getString(R.string.title_email_is_empty_error), field.error.toString())
        field.setText("asha")
        // Changing the text leaves no error until validate runs again.
        assertNull(field.error)
        assertFalse(validator.validate())
        assertEquals(activity.getString(R.string.title_email_should_valid_error), field.error.toString())
        field.setText("asha@shop.in")
        assertEquals("asha@shop.in", viewModel.email.value)
        assertTrue(validator.validate())
    }

    @Test
    fun everyLayoutTheAppMapperNamesInflatesToItsBinding() {
        // The keys of layoutIds are layout resource ids, one for each layout the app's
        // DataBinderMapperImpl knows.
        val layouts = com.app.sugarcosmetics.DataBinderMapperImpl.layoutIds
        assertEquals(40, layouts.size())
        for (i in 0 until layouts.size()) {
            val name = activity.resources.getResourceEntryName(layouts.keyAt(i))
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), layouts.keyAt(i), null, false)
            // The layout's entry name is the failure message, so a layout that gives no binding is
            // named in the report.
            assertNotNull(name, binding)
            binding.executePendingBindings()
            assertFalse(name, binding.hasPendingBindings())
        }
        val page = DataBindingUtil.inflate<AdapterPlayerBinding>(LayoutInflater.from(activity), R.layout.adapter_sugar_streaming_player, null, false)
        // customerName fills textviewName, title fills textviewTitle and hashtags fills
        // textviewHashtags.
        page.setModel(UserFeed(title = "Matte lips in 30s", customerName = "Asha", hashtags = "#matte"))
        page.executePendingBindings()
        assertEquals("Asha", page.textviewName.text.toString())
        assertEquals("Matte lips in 30s", page.textviewTitle.text.toString())
        assertEquals("#matte", page.textviewHashtags.text.toString())
    }
}
