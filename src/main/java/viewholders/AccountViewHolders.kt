package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// The account tab's row holders.

/** A row of the customer's details (CustomerDetailAdapter). */
class CustomerDetailViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A row of the account menu (MenuAdapter). */
class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view)
