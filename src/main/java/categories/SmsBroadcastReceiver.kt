/*
 * Adapter of the categories tab, one title row per category. The animateWithPosition live data
 * drives the highlight. Each value it gets is turned into makeOthersGrey and all rows are redrawn.
 * Each row then fades unless it is at the highlighted position. The makeOthersGrey live data is
 * passed in by the caller and written here.
 */
package categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.categoriesV3.AnimateWithPosition
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter
import com.app.sugarcosmetics.entity.categoriesV3.MakeOthersGrey
import navigation.Navigator

/**
 * The categories tab's rows. The row at the animated position is highlighted in turn, and the
 * others are greyed out while it is. A tap opens the category's collection.
 */
class SmsBroadcastReceiver(
    private val fragment: Fragment,
    private val categories: ArrayList<CategoriesV3ForAdapter>,
    private val makeOthersGrey: MutableLiveData<MakeOthersGrey>,
    animateWithPosition: MutableLiveData<AnimateWithPosition>
) : RecyclerView.Adapter<SmsBroadcastReceiver.CategoryViewHolder>() {

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Observing with the fragment's view lifecycle owner needs the fragment's view to exist when
     * the adapter is built, and it stops observing when that view is destroyed.
     */
    init {
        animateWithPosition.observe(fragment.viewLifecycleOwner) {
            // A null or false shouldAnimate clears the highlight, so every row is drawn at full
            // alpha again.
            makeOthersGrey.value = if (it.shouldAnimate == true) MakeOthersGrey(it.position) else null
            // Every highlight change redraws all rows, because the rows that fade or return depend
            // on the new position.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_categories_v3, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.textview_category_title).text = categories[position].title
        // For example, with position 2 highlighted, rows 0, 1 and 3 are drawn at 0.4 alpha and row
        // 2 at 1. With no highlight, every row is at 1.
        val highlighted = makeOthersGrey.value?.position
        holder.itemView.alpha = if (highlighted == null || highlighted == position) 1f else 0.4f
        // The listener captures the bound position. Every highlight change rebinds all rows, so
        // the captured position is refreshed with them.
        holder.itemView.setOnClickListener {
            Navigator.openUrl(fragment.requireActivity(), "https://shop.example/collections/${categories[position].id}", null)
        }
    }

    override fun getItemCount() = categories.size
}
