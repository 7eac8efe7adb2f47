package app.cart.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Holders of the home feed's layout-8 and layout-9 rows, each a class of its own for
// HomeSectionAdapter's dispatch.

class SectionEightViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionNineViewHolder(view: View) : RecyclerView.ViewHolder(view)
