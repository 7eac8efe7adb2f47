/*
 * Puts each string of the list it is given into its own TextView row, in list order.
 */
package tags

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

/**
 * Shows a product's tags as a row of labels.
 */
class TagsAdapter(private val tags: ArrayList<String>) : RecyclerView.Adapter<TagsAdapter.TagViewHolder>() {

    class TagViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_tag, parent, false) as TextView)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.textView.text = tags[position]
    }

    /**
     * The list is held, not copied, so any change to it needs a notify call.
     */
    override fun getItemCount(): Int = tags.size
}
