/*
 * Shows the customer's orders in a RecyclerView fed by the view model's paged list, and turns taps
 * in each row into server calls. onCreate calls initPagedList before reading pagedList, which
 * stays unobserved if it is still null. OrdersAdapter holds the activity and calls back into
 * downloadInvoice and rate. Both go through send, which runs the reply under a SugarHttpHandler
 * and passes on only the responses that reach the success callback.
 */
package app.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.orders.viewmodel.OrdersViewModel
import app.remote.CustomerOrderRemoteSource
import app.review.ReviewViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import navigation.Navigator
import toast.LongMessageToast

/**
 * The signed-in customer's orders, page by page; pulling the list down loads them again. Each
 * order opens its invoice's link, and each of its items can be rated with stars.
 */
class OrdersActivity : AppCompatActivity() {

    val viewModel: OrdersViewModel by lazy { ViewModelProvider(this).get(OrdersViewModel::class.java) }
    /**
     * This is resolved only on the first rating. The cast expects ReviewViewModel's
     * customerOrderRepository to hold a CustomerOrderRemoteSource, and any other value, null
     * included, makes it throw.
     */
    private val ratings by lazy {
        ViewModelProvider(this).get(ReviewViewModel::class.java).customerOrderRepository.value as CustomerOrderRemoteSource
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)
        val adapter = OrdersAdapter(this)
        val list = findViewById<RecyclerView>(R.id.recycler_orders)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Each pull reloads with an empty parameter map, the same one the first load uses.
        swipe.setOnRefreshListener { viewModel.refresh(HashMap()) }
        viewModel.initPagedList(HashMap())
        viewModel.pagedList?.observe(this) { adapter.submitList(it) }
        // The spinner shows only while the status is LOADING. A null value or any other status
        // hides it, so it also stops after a failed load.
        viewModel.ordersLiveData.observe(this) { swipe.isRefreshing = it?.statusForUI == Constants.Status.LOADING }
    }

    /** Opens the link to the order's invoice that the server gives. */
    fun downloadInvoice(order: Resbody) {
        // An order without an id is sent with an empty order_id rather than without one.
        send(viewModel.downloadInvoice(mapOf("order_id" to order.order_id.orEmpty()))) { response ->
            Navigator.openUrl(this, response?.resbody, null)
        }
    }

    fun rate(order: Resbody, sku: String?, rating: Int) {
        send(ratings.request(CustomerOrderRatingRequest(sku, order.order_id, rating))) { response ->
            LongMessageToast(this).showMessage(response?.message)
        }
    }

    /**
     * Each call builds a new handler and a new observer on the activity's lifecycle. done runs
     * only from the success callback, after the base observer has handled the response, so a
     * failed call never reaches it.
     */
    private fun <T : SugarResponse> send(reply: LiveData<T>, done: (T?) -> Unit) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                // The activity is the lifecycle owner, while the bare this passed last is the
                // SugarHttpHandler itself.
                reply.observe(this@OrdersActivity, object : SugarBlockingUiNetworkObserver<T, RefreshTokenMainRespone>(this@OrdersActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        done(response)
                    }
                })
            }
        }.start()
    }

    /** One order a row: its id and status, its items with their stars, and the invoice button. */
    private class OrdersAdapter(private val screen: OrdersActivity) : PagedListAdapter<Resbody, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Resbody>() {
            /**
             * Rows are matched by order id, so an order whose fields changed is rebound in place
             * rather than removed and inserted.
             */
            override fun areItemsTheSame(oldItem: Resbody, newItem: Resbody) = oldItem.order_id == newItem.order_id
            override fun areContentsTheSame(oldItem: Resbody, newItem: Resbody) = oldItem == newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_order, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem gives null for a placeholder that is not yet loaded, and the row is then
            // left as it was last bound.
            val order = getItem(position) ?: return
            val view = holder.itemView
            view.findViewById<TextView>(R.id.text_order).text = screen.getString(R.string.title_order, order.order_id, order.status)
            view.findViewById<View>(R.id.button_invoice).setOnClickListener { screen.downloadInvoice(order) }
            val items = view.findViewById<LinearLayout>(R.id.layout_order_items)
            // A recycled row still holds the item rows of the order it showed before. Without
            // clearing them, the items would pile up.
            items.removeAllViews()
            order.items.orEmpty().forEach { item ->
                val row = LayoutInflater.from(view.context).inflate(R.layout.adapter_order_item, items, false)
                row.findViewById<TextView>(R.id.text_item_title).text = item.title
                val stars = row.findViewById<RatingBar>(R.id.rating_bar_item)
                stars.rating = item.rating?.toFloat() ?: 0f
                // Only a user's touch sends a rating. The value is cut to whole stars, so 3.5 is
                // sent as 3.
                stars.setOnRatingBarChangeListener { _, rating, fromUser ->
                    if (fromUser) screen.rate(order, item.sku, rating.toInt())
                }
                items.addView(row)
            }
        }
    }
}
