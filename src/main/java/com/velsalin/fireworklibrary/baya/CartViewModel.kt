package com.velsalin.fireworklibrary.baya

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.velsalin.fireworklibrary.models.Event

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A model that handles the interface for the cart button.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {

    // check if product is added to cart after the trigger is pulled
    var attemptAddToCart: Boolean = false

    // Whether a product page binds its add-to-cart button enabled: a binding takes it, and it is
    // true again for the next one unless an add is still waiting for its answer
    var addToCartEnabled: Boolean = true
        get() = field || isActionButtonEnabled()

    // The product that the user wants to add to the cart
    var purchasedItem: PurchasedProduct? = null

    // The backing livedata of the action button enabled state
    private val _actionButtonEnabled = MutableLiveData<Boolean>(true)
    val actionButtonEnabled: MutableLiveData<Boolean> = _actionButtonEnabled

    /**
     * The setter pushes a changed label to the button at once.
     */
    var addToCartLabel = "Add to cart"
        set(value) {
            field = value
            _cartActionLabel.setValue(value)
        }

    var addingToCartLabel = "Adding to cart"

    // The live data that keeps track of the cart status
    private val _addingToCartStatus = MediatorLiveData<Event<UpdateCartStatus>>()
    val addingToCartStatus = _addingToCartStatus

    // The backing livedata of the action button label
    private val _cartActionLabel = MutableLiveData<String>()
    val cartActionLabel = _cartActionLabel

    // The on click action of the the add to cart button
    val addToCartActionListener = View.OnClickListener { onAddToCartClicked(it) }

    // The job running to time out
    private var job: Job? = null

    // Timouts when cart status is not updated
    private val timeOutDuration: Long = 10_000L

    // Timed out when the cart takes too long to respond
    private var timedOut: Boolean = false

    /**
     * Listen to cart status and update the trigger label
     */
    init {
        // A MediatorLiveData only observes its sources while it has an active observer, so
        // statuses posted while nothing observes addingToCartStatus never reach handleCartStatus.
        addingToCartStatus.addSource(Baya.updateCartStatus) {
            handleCartStatus(it)
        }
    }

    /**
     * Normalize the items count for UI
     */
    val itemsLiveData: LiveData<Int?> =
        Transformations.map(Baya.itemCount) {
            it?.let { it } ?: run { null }
        }

    /**
     * Retrieve custom cart enabled status
     */
    val useCustomCartLiveData: LiveData<Boolean?> =
        Transformations.map(Baya.useCustomCart) {
            it?.let { enabled ->
                enabled
            } ?: run {
                null
            }
        }

    private fun handleCartStatus(status: UpdateCartStatus) {
        // After a timeout, a late Success or Error is dropped until the next click clears
        // timedOut.
        if (!timedOut) {
            // Only a status whose unitId matches the item from the last click is handled. Statuses
            // for other units leave the loading state in place.
            if (status is UpdateCartStatus.Error
                && status.unitId == purchasedItem?.unitId
            ) {
                // Cancelling the timer here stops it from posting a timeout error after a real
                // reply.
                job?.cancel()
                addingToCartStatus.value = Event(status)
                resetActionLabel()
            } else if (status is UpdateCartStatus.Success
                && status.unitId == purchasedItem?.unitId
            ) {
                job?.cancel()
                addingToCartStatus.value = Event(status)
                resetActionLabel()
            }
        }

    }

    fun postLoadingStatus() {
        _addingToCartStatus.setValue(Event(UpdateCartStatus.Loading))
    }

    fun resetActionLabel() {
        _cartActionLabel.value = addToCartLabel
        _actionButtonEnabled.setValue(true)
    }

    fun postErrorStatus(productId: String?) {
        addingToCartStatus.setValue(
            Event(
                UpdateCartStatus.Error(
                    "Failed to add to the cart", productId
                )
            )
        )
    }

    /**
     * Check if the action button is eanbled
     */
    fun isActionButtonEnabled(): Boolean {
        // With no value set yet, the button counts as enabled.
        return _actionButtonEnabled.value ?: true
    }

    /**
     * Disable action button when a timer is running
     */
    fun disableActionButton() {
        _actionButtonEnabled.setValue(false)
        _cartActionLabel.setValue("")
    }


    /**
     * A method that manages the add to cart logic, it allows customiztion in it's different branches.
     */
    private fun onAddToCartClicked(v: View) {
        attemptAddToCart = true

        // If the tag is not a PurchasedProduct, addToCart is skipped, but the timer, loading
        // status and disabled button below still apply.
        purchasedItem = v.tag as? PurchasedProduct

        purchasedItem?.let { product ->
            Baya.cartInterface?.run {
                // This requires the view's context to be a ContextWrapper whose base context is an
                // Activity. Any other context throws ClassCastException.
                addToCart(
                    (v.context as ContextWrapper).baseContext as Activity,
                    product.productId, product.unitId, product.quantity
                )
            }
        }

        // Without a matching status within 10 000 ms, this posts an error and re-enables the
        // button.
        job = viewModelScope.launch {

            delay(timeOutDuration)

            if (isActive) {
                timedOut = true
                postErrorStatus(purchasedItem?.unitId.orEmpty())
                _cartActionLabel.setValue(addToCartLabel)
                resetActionLabel()
            }
        }

        // The timer only sets timedOut after its delay, so clearing it here still comes before any
        // timeout of this click.
        timedOut = false
        postLoadingStatus()
        disableActionButton()
    }
}
