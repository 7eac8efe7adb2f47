package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// The cart's row holders: CartFragmentAdapter binds a row by its holder's class.

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SelectionViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A row of the quantity list (QuantityAdapter). */
class QuantityViewHolder(view: View) : RecyclerView.ViewHolder(view)
