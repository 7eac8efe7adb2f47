package app.streaming.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.Product
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel

/**
 * The products a video shows, a card each: title, price and the button its kind asks for (add to
 * cart, or select a shade or value, or choose a product, on the product screen; none for other
 * kinds). The card and the button go to the activity, with the product in their tags.
 */
class ProductAdapter(
    private val activity: SugarStreamingPlayerActivity,
    private val products: MutableList<Product>,
    categoriesViewModel: SugarStreamingCategoryViewModel,
    videoId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_sugar_streaming_product, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        holder.itemView.findViewById<TextView>(R.id.tv_product_title).text = product.title
        holder.itemView.findViewById<TextView>(R.id.tv_product_price).text = "₹" + product.product_price
        val card = holder.itemView.findViewById<View>(R.id.card_view_streaming_product_main)
        card.setTag(R.string.tag_sugar_streaming_player_product_clicked, product)
        card.setOnClickListener(activity)
        val button = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_product_main)
        val label = when (product.sugar_type) {
            0 -> R.string.title_add_to_cart_collection
            1 -> R.string.title_select_shade_collection
            2 -> R.string.title_choose_product_collection
            3 -> R.string.title_select_value_collection
            else -> null
        }
        button.visibility = if (label == null) View.GONE else View.VISIBLE
        label?.let { button.setText(it) }
        button.setTag(R.string.tag_sugar_streaming_player_product_button_clicked, product)
        button.setOnClickListener(activity)
    }
}
