/*
 * Base view model for a paged feed list. It holds display settings as plain fields, and subclasses
 * supply the feed and its result as LiveData. Scroll positions passed to maybeLoadNext go through
 * canLoadMore and may set loadNext to true. updateFeedOver derives feedOver from the feed's
 * hasMore, and a true feedOver blocks further automatic requests. Setting the feed id recomputes
 * embedInstance through switchMap. Setting a layout of 1 to 3 rebuilds the layout manager, which
 * also writes mode and gridColumns back into this model.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.FeedResult

abstract class FeedViewModel<T>(application: Application): AndroidViewModel(application) {

    companion object {
        /**
         * Holds the embed instance for the id as it is at this moment; nothing here updates the
         * LiveData afterwards.
         */
        private fun createEmbedInstance(feedId: Int): LiveData<EmbedInstance>{
            val embedInstance = FwSDK.getEmbedInstance(feedId)
            return MutableLiveData(embedInstance)
        }


        /**
         * Types 1 and 2 give horizontal and vertical lists and force one column. Any other type
         * gives a grid that reads gridColumns when the mapping runs (2 unless set), so call
         * setGridColumns before setLayout for it to take effect.
         */
        private fun createLayoutManager(that: FeedViewModel<*>, application: Application, layoutType: Int?): RecyclerView.LayoutManager {
            return when(layoutType) {
                1 -> {
                    that.setMode("horizontal")
                    that.setGridColumns(1)
                    LinearLayoutManager(application.applicationContext, LinearLayoutManager.HORIZONTAL, false)
                }
                2 -> {
                    that.setMode("vertical")
                    that.setGridColumns(1)
                    LinearLayoutManager(application.applicationContext, LinearLayoutManager.VERTICAL, false)
                }
                else -> {
                    that.setMode("grid")
                    GridLayoutManager(application.applicationContext, that.gridColumns)
                }
            }
        }
    }

    abstract val feedLiveData: MediatorLiveData<AbstractFeed<T>>
    abstract val feedResult: LiveData<FeedResult<T>>

    fun getFeed(): AbstractFeed<T>? = feedLiveData.value

    private var _showTitle = false
    val showTitle
        get() = _showTitle

    private var _textStyle = 0
    val textStyle
        get() = _textStyle

    private var _imageStyle = 0
    val imageStyle
        get() = _imageStyle

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    private var _mode = "horizontal"
    val mode
        get() = _mode

    private var _pageSize = 20
    val pageSize
        get() = _pageSize

    private val _feedType = MutableLiveData<FeedType>()
    val feedType: MutableLiveData<FeedType>
        get() = _feedType


    /**
     * -1 means no request position has been recorded yet.
     */
    private var lastRequestIndex = -1
    /**
     * Worked example with itemCount 20 and lastRequestAt -1: position 16 passes, because 16 > 15
     * and 16 - (-1) = 17 > 4. After a request at 16, position 18 fails (gap 2, not the last item),
     * while position 19 passes because it is the last item. The feedOver value must be exactly
     * false.
     */
    fun canLoadMore(position: Int, lastRequestAt: Int, itemCount: Int): Boolean =
        position > itemCount - 5  &&(position - lastRequestAt > 4 || position == itemCount - 1) &&
                feedOver.value == false

    private val _feedOver = MutableLiveData(false)
    val feedOver: LiveData<Boolean> = _feedOver
    /**
     * This class only ever sets loadNext to true.
     */
    val loadNext: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Sets loadNext without consulting canLoadMore. It also clears the recorded position, so the
     * next scroll check measures its spacing from -1 again.
     */
    fun requestNextPage() {
        lastRequestIndex = -1
        loadNext.value = true
    }

    private val _feedId = MutableLiveData<Int>()
    val feedId
        get() = _feedId.value

    val embedInstance: LiveData<EmbedInstance> = Transformations.switchMap(_feedId) { createEmbedInstance(it) }

    private var _customLayout: Int = -1
    val customLayout: Int
        get() = _customLayout

    fun setCustomLayout(layout : Int){
        _customLayout = layout
    }

    private val _layout = MutableLiveData<Int>()
    /**
     * Only values that setLayout accepts reach this mapping, and each new value builds a new
     * manager.
     */
    val layoutManager: LiveData<RecyclerView.LayoutManager> = Transformations.map(_layout) { createLayoutManager(this, application, it) }

    private var _titlePosition : Int = 2
    val titlePosition
        get() = _titlePosition

    private var _gridColumns = 2
    val gridColumns
        get() = _gridColumns



    fun maybeLoadNext(lastIndexTitle: Int){
        // With no feed the count is 0, so any position of 0 or more meets the first condition of
        // canLoadMore.
        if(canLoadMore(lastIndexTitle, lastRequestIndex, getFeed()?.itemCount ?: 0)){
            lastRequestIndex = lastIndexTitle
            loadNext.value = true
        }
    }

    fun setFeedId(id: Int) {
        _feedId.value = id
    }

    fun setFeedOver(over: Boolean){
        _feedOver.value = over
    }

    fun setFeedType(type: FeedType){
        _feedType.value = type
    }

    fun setGridColumns(column: Int){
        _gridColumns = column
    }

    fun setImageStyle(style: Int) {
        _imageStyle = style
    }

    fun setLayout(layout: Int) {
        // Other values are ignored, and the current layout manager stays in place.
        if(listOf(1,2,3).contains(layout)) {
            _layout.value = layout
        }
    }
    fun setLoading(isLoading: Boolean) { loading.value = isLoading}

    fun setMode(mode: String) {
        _mode = mode
    }

    fun setPageSize(pageSize: Int) {
        _pageSize = pageSize
    }

    fun setShowTitle(showTitle: Boolean) {
        _showTitle = showTitle
    }

    fun setTextStyle(style: Int){
        _textStyle = style
    }

    fun setTitlePosition(position: Int){
        _titlePosition = position
    }

    fun updateFeedOver(){
        // feedOver becomes true only when a feed exists and hasMore returns false; with no feed it
        // is set to false.
        setFeedOver(getFeed()?.hasMore() == false)
    }

}
