/*
 * Turns each payment option list on the payment screen into identical rows and reports a tapped
 * row to a JusPayPaymentListener. PaymentRowAdapter inflates and binds every row, and each
 * subclass only supplies an item's name, its icon URL and which listener call a tap makes. Icon
 * URLs come from the map the screen passes, so an item whose key is absent gets a null URL.
 * VpaListAdapter also follows a shared manage-mode flag.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.payment.JusPayHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.bumptech.glide.Glide
import payment.JusPayPaymentListener

/** The payment screen's lists: one row (layout_vpa_items) a method, its icon and its name; a tap chooses it. */
abstract class PaymentRowAdapter<T>(private val context: Context, private val items: List<T>) :
    RecyclerView.Adapter<PaymentRowAdapter.Row>() {

    /**
     * Views are found once per holder, so rebinding a recycled row does no new lookup; of the
     * subclasses, only VpaListAdapter changes delete.
     */
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.image_view)
        val name: TextView = view.findViewById(R.id.text_view)
        val delete: View = view.findViewById(R.id.text_view_delete)
    }

    abstract fun name(item: T): String?
    abstract fun iconUrl(item: T): String?
    abstract fun onChosen(item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(context).inflate(R.layout.layout_vpa_items, parent, false))

    override fun getItemCount() = items.size

    /**
     * Runs again whenever a recycled row shows another position, so the click listener is replaced
     * each time and a tap reports the item now on screen.
     */
    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.name.text = name(item)
        Glide.with(context).load(iconUrl(item)).placeholder(R.drawable.ic_placeholder).into(holder.icon)
        holder.itemView.setOnClickListener { onChosen(item) }
    }
}

class UpiAppsAdapter(context: Context, items: ArrayList<JusUPI>, private val icons: HashMap<String, String>, private val listener: JusPayPaymentListener) :
    PaymentRowAdapter<JusUPI>(context, items) {
    override fun name(item: JusUPI) = item.appName
    override fun iconUrl(item: JusUPI) = icons[JusPayHelper.appNameKey(item.appName)]
    override fun onChosen(item: JusUPI) = listener.payWithUpi(item, "")
}

class PayLaterAdapter(context: Context, items: ArrayList<JusPayLater>, private val icons: HashMap<String, String>, private val listener: JusPayPaymentListener) :
    PaymentRowAdapter<JusPayLater>(context, items) {
    override fun name(item: JusPayLater) = item.appName
    override fun iconUrl(item: JusPayLater) = icons[item.payKey]
    override fun onChosen(item: JusPayLater) = listener.onPayLaterSelected(item, "")
}

/** Paytm is paid through its app when the SDK found it ready (the screen's walletStatus). */
class WalletAdapter(context: Context, items: ArrayList<JusWallet>, private val icons: HashMap<String, String>?, private val listener: JusPayPaymentListener) :
    PaymentRowAdapter<JusWallet>(context, items) {
    /**
     * A listener that is not that activity makes this null, and then every wallet goes out as not
     * ready; otherwise a wallet whose name walletStatus maps to true passes true, and a false or
     * missing entry passes false.
     */
    private val ready = (listener as? com.app.sugarcosmetics.juspay_Test.JusPayPaymentActivity)?.walletStatus
    override fun name(item: JusWallet) = item.walletName
    override fun iconUrl(item: JusWallet) = icons?.get(item.payKey)
    override fun onChosen(item: JusWallet) = listener.onWalletSelected(item, "", ready?.get(item.walletName) == true)
}

/** Saved UPI ids: a tap pays, or in manage mode deletes the id. */
class VpaListAdapter(context: Context, items: ArrayList<JusVPA>, private val listener: JusPayPaymentListener, private val manageMode: MutableLiveData<Boolean>) :
    PaymentRowAdapter<JusVPA>(context, items) {
    /**
     * The cast throws unless the context is a LifecycleOwner; every change of the flag rebinds all
     * rows, so the delete view and the tap action switch together.
     */
    init {
        manageMode.observe(context as LifecycleOwner) { notifyDataSetChanged() }
    }

    override fun name(item: JusVPA) = item.vpa
    override fun iconUrl(item: JusVPA): String? = null
    /**
     * With manageMode true a tap calls onVpaSelected; with false or no value set yet it calls
     * payWithVpa.
     */
    override fun onChosen(item: JusVPA) = if (manageMode.value == true) listener.onVpaSelected(item) else listener.payWithVpa(item, "")

    override fun onBindViewHolder(holder: Row, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.delete.visibility = if (manageMode.value == true) View.VISIBLE else View.GONE
    }
}
