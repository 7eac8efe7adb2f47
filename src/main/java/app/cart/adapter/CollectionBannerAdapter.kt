package app.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide

/**
 * The pages of the home banner pager, one image each. A click goes to the shared click listener
 * with the banner and its section in the tags.
 */
class CollectionBannerAdapter(
    private val items: ArrayList<ContentData>,
    private val clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?,
) : PagerAdapter() {

    override fun getCount() = items.size

    /** The banner a pager position shows, which is also the dot to select. */
    fun getRealPosition(position: Int) = if (items.isEmpty()) 0 else position % items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.adapter_home_banner, container, false) as ImageView
        val item = items[getRealPosition(position)]
        Glide.with(container.context).load(item.mediaUrl).placeholder(R.drawable.ic_placeholder).into(view)
        view.setOnClickListener(clickListener)
        view.setHomeItemTags(item, layoutType, position, mainItemViewIndex, sectionTitle)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)

    override fun isViewFromObject(view: View, page: Any) = view === page
}
