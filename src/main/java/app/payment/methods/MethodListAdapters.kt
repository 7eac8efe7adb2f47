/*
 * Provides the inner adapters and spacing decorations of the payment method list. ChildrenAdapter
 * does all the work: it inflates one adapter_method_child view per entry, writes a label and tags
 * the view, so that the single listener passed in can tell which entry and which kind was tapped.
 * The named subclasses add fields, such as the payment client or a merchant key, but no code, so
 * they bind exactly as the base does. The three decorations only set item offsets.
 */
package app.payment.methods

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.CvvInputViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.razorpay.Razorpay

/**
 * The nested lists of one method row (saved methods, UPI apps, wallets, banks, ...): one item per
 * ChildrensForMethods, named by its app, bank, wallet or id, tagged with itself and the row kind for
 * the shared click listener.
 */
open class ChildrenAdapter(
    private val clickListener: View.OnClickListener,
    val list: ArrayList<ChildrensForMethods>?,
    private val viewType: Int
) : RecyclerView.Adapter<ChildrenAdapter.ChildHolder>() {
    /**
     * The holder has no fields, so views are looked up by id on every bind.
     */
    class ChildHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null list counts as empty, so binding is never reached for it.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
        ChildHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_method_child, parent, false))

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        val child = list!![position]
        // The label is the first non-null of app name, bank name, wallet key, upi and method, so
        // an entry with only a bankName and a method shows the bank name. An empty string counts
        // as present and shows a blank label.
        holder.itemView.findViewById<TextView>(R.id.textview_child_name).text =
            child.appName ?: child.bankName ?: child.walletKey ?: child.upi ?: child.method
        // The untyped tag carries the entry and the keyed tag carries the row kind. The shared
        // listener reads both, since it is the same instance for every row.
        holder.itemView.tag = child
        holder.itemView.setTag(R.string.tag_method, viewType)
        holder.itemView.setOnClickListener(clickListener)
    }
}

/**
 * Saved methods always tag their rows with kind 1.
 */
class SavedMethodsAdapter(clickListener: View.OnClickListener, val razorpay: Razorpay?, list: ArrayList<ChildrensForMethods>?,
                          val activity: RazorPayActivityNew, val viewModel: CvvInputViewModel) : ChildrenAdapter(clickListener, list, 1)
class UpiAppsAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, viewType: Int) :
    ChildrenAdapter(clickListener, list, viewType)
class WalletsAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, val razorpay: Razorpay?, viewType: Int,
                     val merchantKey: String?) : ChildrenAdapter(clickListener, list, viewType)
class PayLaterAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, val razorpay: Razorpay?, viewType: Int,
                      val merchantKey: String?) : ChildrenAdapter(clickListener, list, viewType)
class CardlessEmiAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, val razorpay: Razorpay?, viewType: Int) :
    ChildrenAdapter(clickListener, list, viewType)
class PreferredWalletsAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, val razorpay: Razorpay?, viewType: Int) :
    ChildrenAdapter(clickListener, list, viewType)
class BanksAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, val razorpay: Razorpay?, viewType: Int,
                   val merchantKey: String?) : ChildrenAdapter(clickListener, list, viewType)
class PreferredBanksAdapter(clickListener: View.OnClickListener, list: ArrayList<ChildrensForMethods>?, val razorpay: Razorpay?, viewType: Int) :
    ChildrenAdapter(clickListener, list, viewType)

/** Space after each item of a horizontal list. */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is 16 raw pixels, not scaled by density as the two decorations below are, and it is
        // also added after the last item.
        outRect.right = 16
    }
}

/** Space under each saved method, in the screen's density. */
class SavedMethodsItemDecoration(private val activity: RazorPayActivityNew) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This converts 8 density-independent pixels to pixels and truncates the result: a density
        // of 2.75 gives 22.
        outRect.bottom = (8 * activity.resources.displayMetrics.density).toInt()
    }
}

/** Space under each preferred bank, in the screen's density. */
class PreferredBanksItemDecoration(private val activity: RazorPayActivityNew) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (8 * activity.resources.displayMetrics.density).toInt()
    }
}
