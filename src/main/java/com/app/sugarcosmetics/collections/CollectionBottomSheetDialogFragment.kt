/*
 * Lists the host activity's sortOptions as SortType rows in a SortTypeAdapter, which is given this
 * fragment, with sortLabel() marked. onClick takes the SortType from the tapped view's tag, passes
 * its label to the activity's sort, and dismisses the sheet.
 */
package com.app.sugarcosmetics.collections

import adapter.collection.SortTypeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sort.SortType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The collection's sort options in a bottom sheet, the one in force marked; a tap sorts the
 * collection by it and closes the sheet.
 */
class CollectionBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Read anew on each access; throws if the fragment is detached or hosted by another activity
     * type.
     */
    private val collection get() = requireActivity() as CollectionActivityV2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_collection_sort, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view_sort_type)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = SortTypeAdapter(this, ArrayList(collection.sortOptions().map { SortType(it) })).apply {
            setSelectedLabel(collection.sortLabel())
        }
    }

    override fun onClick(v: View) {
        // A view with no SortType tag passes null to sort.
        collection.sort((v.getTag(R.string.tag_clicked_filter) as? SortType)?.label)
        dismiss()
    }

    companion object {
        const val TAG = "sort"
    }
}
