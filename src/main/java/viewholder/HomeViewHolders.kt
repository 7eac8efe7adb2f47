package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// The home feed's row holders. Each row kind keeps a class of its own, because
// HomeSectionAdapter picks the bind by the holder's class.

class BlankViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionOneViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionTwoViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionThreeViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionFourViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionFiveViewHolder(view: View) : RecyclerView.ViewHolder(view)

class SectionSixViewHolder(view: View) : RecyclerView.ViewHolder(view)

class HomeLayoutFourViewHolder(view: View) : RecyclerView.ViewHolder(view)

class HomeLayoutFiveViewHolder(view: View) : RecyclerView.ViewHolder(view)

class HomeLayoutSixViewHolder(view: View) : RecyclerView.ViewHolder(view)
