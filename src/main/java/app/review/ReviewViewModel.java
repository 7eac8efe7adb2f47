/*
 * Holds the data for review screens: lazily created remote sources for submitting, updating and
 * rating reviews, and a paged list of approved reviews. loadReviews must run first. It builds a
 * ReviewPageCallback around two MutableLiveData, wraps it in a DataSourceFactory and builds the
 * LiveData PagedList that getPagedReviews returns. The callback's loadInitial and loadAfter fetch
 * pages synchronously from a ReviewRemoteSource through one shared parameter map, into which they
 * write limit and offset, and post a loading state and then the mapped response status.
 * refreshReviews resets the callback's page and parameters and invalidates the current DataSource
 * so loading restarts.
 */
package app.review;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse;
import com.app.sugarcosmetics.entity.review.ApprovedReviewResbody;
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse;
import com.app.sugarcosmetics.entity.review.RatingResponse;
import com.app.sugarcosmetics.entity.review.ReviewRequest;
import com.app.sugarcosmetics.entity.review.ReviewResponse;
import com.app.sugarcosmetics.entity.review.Rows;
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest;
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory;
import com.app.sugarcosmetics.sugar_customs.PaginationCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.remote.CustomerOrderRemoteSource;
import app.remote.RatingRemoteSource;
import app.remote.ReviewRemoteSource;
import app.remote.ReviewRepository;
import app.remote.UpdateReviewRemoteSource;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ReviewViewModel extends ViewModel {

    /**
     * Null until loadReviews runs. Each loadReviews call assigns a new LiveData, so observers of
     * an earlier one must observe the new one.
     */
    public LiveData<PagedList<Rows>> pagedReviews;
    /**
     * Set by loadReviews; refreshReviews returns without doing anything while it is null.
     */
    public DataSourceFactory<Integer, Rows> dataSourceFactory;
    /**
     * Replaced on each loadReviews call; refreshReviews acts on whichever callback is current.
     */
    public ReviewPageCallback pageCallback;

    /**
     * Created on the first getReviewRepository call and reused afterwards; the other Lazy fields
     * below work the same way.
     */
    public final Lazy reviewRepository$delegate = LazyKt.lazy(new Function0<ReviewRepository>() {
        @Override
        public ReviewRepository invoke() {
            return new ReviewRepository();
        }
    });


    public final Lazy updateReviewRepository$delegate = LazyKt.lazy(new Function0<UpdateReviewRemoteSource>() {
        @Override
        public UpdateReviewRemoteSource invoke() {
            return new UpdateReviewRemoteSource();
        }
    });


    public final Lazy ratingRepository$delegate = LazyKt.lazy(new Function0<RatingRemoteSource>() {
        @Override
        public RatingRemoteSource invoke() {
            return new RatingRemoteSource();
        }
    });

    public final RatingRemoteSource getRatingRepository() {
        return (RatingRemoteSource) ratingRepository$delegate.getValue();
    }

    /**
     * Passed to ReviewPageCallback as its success live data, so it receives the loading state and
     * result of every initial page load.
     */
    public MutableLiveData<ApprovedReviewResponse> approvedReviewsLiveData;
    /**
     * Passed as the callback's failure live data, so it receives the loading state and result of
     * every later page fetched by loadAfter.
     */
    public MutableLiveData<ApprovedReviewResponse> reviewsStatusLiveData;

    public MutableLiveData<ApprovedReviewResponse> getApprovedReviews() {
        return approvedReviewsLiveData;
    }

    public MutableLiveData<ApprovedReviewResponse> getReviewsStatus() {
        return reviewsStatusLiveData;
    }

    public final ReviewPageCallback getPageCallback() {
        return pageCallback;
    }

    /**
     * Both live data are created here, so they exist before loadReviews runs and are reused by
     * every later loadReviews call.
     */
    public ReviewViewModel() {
        approvedReviewsLiveData   = new MutableLiveData<>();
        reviewsStatusLiveData   = new MutableLiveData<>();
    }


    /**
     * Returns whatever LiveData the rating source yields for these parameters; nothing here caches
     * it.
     */
    public final LiveData<RatingResponse> requestRating(Map<String, String> map) {
        return getRatingRepository().request(map);
    }

    public final Lazy customerOrderRepository =
            LazyKt.lazy(new Function0<CustomerOrderRemoteSource>() {
                @Override
                public CustomerOrderRemoteSource invoke() {
                    return new CustomerOrderRemoteSource();
                }
            });



    public final LiveData<PagedList<Rows>> getPagedReviews() {
        return this.pagedReviews;
    }


    public final ReviewRepository getReviewRepository() {
        return (ReviewRepository) reviewRepository$delegate.getValue();
    }

    public final UpdateReviewRemoteSource getUpdateReviewRepository() {
        return (UpdateReviewRemoteSource) updateReviewRepository$delegate.getValue();
    }


    public final void loadReviews(Map<String, String> requestParams) {
        // A null map leaves any earlier paging setup untouched.
        if (requestParams == null) {
            return;
        }

        // Create a ReviewPageCallback with the request parameters and live data.
        pageCallback = new ReviewPageCallback(approvedReviewsLiveData, reviewsStatusLiveData);
        // A HashMap is kept as is, so paging later writes limit and offset into the caller's map;
        // any other Map is copied first.
        pageCallback.postValue(requestParams);

        // Create a DataSourceFactory for the ReviewPageCallback.
        ReviewViewModel.this.dataSourceFactory = new DataSourceFactory<>(pageCallback);

        // Page size 20 matches ReviewPageCallback.pageSize, which loadInitial sends as the limit.
        // A prefetch distance of 5 requests the next page once the list comes within 5 items of
        // its end. Without placeholders the list holds only loaded rows.
        PagedList.Config.Builder builder = new PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false);
        PagedList.Config config = builder.build();



// Create the PagedListData using the DataSourceFactory and config
        LiveData<PagedList<Rows>> pagedListData = new LivePagedListBuilder<Integer, Rows>(dataSourceFactory, config).build();

// Assign the pagedListData to the pagedReviews property
        pagedReviews = pagedListData;
    }

    /**
     * Returns early when params are null or loadReviews has not run. Example: after loads with
     * keys 0, 1 and 2, the callback's page is 1, because loadAfter never changes it. Resetting it
     * to 0 makes the next initial load send offset 0 rather than 1.
     */
    public final void refreshReviews(Map<String, String> requestParams) {
        if (requestParams == null || dataSourceFactory == null) {
            return;
        }

        // Reset the page and post the request parameters again before the current DataSource is
        // invalidated: paging's own invalidation listener, registered first, starts the reload on
        // its fetch thread at once, so a listener added here could run after the first page's
        // request has read the page.
        ReviewPageCallback reviewPageCallback = ReviewViewModel.this.getPageCallback();
        if (reviewPageCallback != null) {
            reviewPageCallback.setPage(0);
        }

        ReviewPageCallback reviewPageCallback2 = ReviewViewModel.this.getPageCallback();
        if (reviewPageCallback2 != null) {
            reviewPageCallback2.postValue(requestParams);
        }

        // Invalidate the current DataSource
        DataSource currentDataSource = dataSourceFactory.getDataSource();
        // When the factory has no current DataSource, only the page and the parameters are reset.
        if (currentDataSource != null) {
            currentDataSource.invalidate();
        }
    }


    /**
     * Submitting goes straight to the review repository and does not touch the paged list;
     * refreshReviews is a separate call.
     */
    public final SugarNetworkLiveData<ReviewResponse> submitReview(ReviewRequest reviewRequest) {
        return getReviewRepository().request(reviewRequest);
    }

    public final SugarNetworkLiveData<CustomerOrderRatingResponse> updateReview(
            UpdateReviewRequest updateReviewRequest
    ) {
        return getUpdateReviewRepository().request(updateReviewRequest);
    }



    /**
     * Feeds paging from the review remote source. loadInitial fetches at the stored page and
     * loadAfter fetches each following key. Both write into requestParams and post UI states to
     * the two live data.
     */
    public static final class ReviewPageCallback extends PaginationCallback<Integer, Rows> {
        /**
         * Sent as the limit of each request; it matches the PagedList page size of 20.
         */
        public final int pageSize = 20;
        /**
         * Offset used by the next loadInitial; loadInitial advances it by one after a fetch that
         * returns a list, and setPage resets it.
         */
        public int page = 0;
        public ReviewRemoteSource remoteSource;
        /**
         * Shared by every load: loadInitial writes limit and offset and loadAfter rewrites only
         * offset, so the limit of 20 stays in the map for later pages.
         */
        public HashMap<String, String> requestParams;
        /**
         * A fresh empty response made at the start of each load, used to post the loading state
         * before the fetch.
         */
        public ApprovedReviewResponse lastResponse;
        public MutableLiveData<ApprovedReviewResponse> successLiveData;
        public final MutableLiveData<ApprovedReviewResponse> failureLiveData;

        /**
         * Marks the response LOADING and posts it with postValue, which can be called from
         * paging's background fetch thread; a null response is posted as null.
         */
        public final void postLoadingToSuccess(ApprovedReviewResponse response) {
            if (response != null) {
                response.setStatusForUI(Constants.Status.LOADING);
            }
            if (successLiveData != null) {
                MutableLiveData<ApprovedReviewResponse> liveData = successLiveData;
                liveData.postValue(response);
            }
        }

        /**
         * Same as postLoadingToSuccess but posts to the failure live data, which loadAfter uses.
         */
        public final void postLoadingToFailure(ApprovedReviewResponse response) {
            if (response != null) {
                response.setStatusForUI(Constants.Status.LOADING);
            }
            if (failureLiveData != null) {
                MutableLiveData<ApprovedReviewResponse> liveData = failureLiveData;
                liveData.postValue(response);
            }
        }

        /**
         * Maps the server statusId to a UI status: SUCCESS or FAILED when it equals those
         * constants; any other value, or null, leaves the UI status unchanged. The response is
         * then posted even when it is null.
         */
        public final void postSuccessStatus(ApprovedReviewResponse response) {
            if (response != null) {
                Integer status = response.getStatusId();

                Constants.ResponseStatus responseStatus = Constants.ResponseStatus.INSTANCE;
                if (status != null && status == responseStatus.getSUCCESS()) {
                    response.setStatusForUI(Constants.Status.SUCCESS);
                }
                else if (status != null && status == responseStatus.getFAILED()) {
                    response.setStatusForUI(Constants.Status.FAILED);
                }
            }
            if (successLiveData != null) {
                MutableLiveData<ApprovedReviewResponse> liveData = successLiveData;
                liveData.postValue(response);
            }
        }


        /**
         * Same status mapping as postSuccessStatus, posted to the failure live data that follows
         * later pages.
         */
        public final void postFailureStatus(ApprovedReviewResponse response) {
            if (response != null) {
                Integer status = response.getStatusId();

                Constants.ResponseStatus responseStatus = Constants.ResponseStatus.INSTANCE;
                if (status != null && status == responseStatus.getSUCCESS()) {
                    response.setStatusForUI(Constants.Status.SUCCESS);
                }
                else if (status != null && status == responseStatus.getFAILED()) {
                    response.setStatusForUI(Constants.Status.FAILED);
                }
            }
            if (failureLiveData != null) {
                MutableLiveData<ApprovedReviewResponse> liveData = failureLiveData;
                liveData.postValue(response);
            }
        }



        public final void setPage(int i) {
            page = i;
        }

        /**
         * Example: for key 1 the map gets offset "1", keeping limit "20" from loadInitial, and the
         * rows come back with next key 2, so the key counts pages, not items. If the response or
         * its review list is null, onResult is not called for this key.
         */
        @Override
        public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Rows> callback) {

            String it = String.valueOf(params.key);
            System.out.println("Params : "+it);
            remoteSource  =  new ReviewRemoteSource();
            lastResponse = new ApprovedReviewResponse();
           // Posts the loading state to the failure live data before the fetch.
           postLoadingToFailure(lastResponse);

            if (requestParams != null) {
                final HashMap<String, String> hashMap = requestParams;
                if (hashMap != null) {
                    hashMap.put("offset", String.valueOf(params.key));
                }

                ReviewRemoteSource remoteSource = this.remoteSource;
                // requestWithOutReactive returns the response directly, so the fetch runs to
                // completion on the thread paging calls loadAfter from.
                ApprovedReviewResponse response = remoteSource != null ? remoteSource.requestWithOutReactive(requestParams) : null;
                this.postFailureStatus(response);
                ArrayList<Rows> reviewResResBodyData = null;
                if (response != null) {
                    ApprovedReviewResbody reviewResResBody = response.getResbody();
                    if (reviewResResBody != null) {
                        reviewResResBodyData = reviewResResBody.getReviews();
                    }
                }
                if (reviewResResBodyData != null) {
                    callback.onResult(reviewResResBodyData, params.key.intValue() + 1);
                }
            }
        }



        /**
         * Left empty: loadInitial passes null as the previous key, so paging never asks for
         * earlier pages.
         */
        @Override
        public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Rows> callback) {
        }

        /**
         * Example: with page 0 the map gets limit "20" and offset "0". On a non-null review list,
         * page becomes 1, which is also the next key handed to loadAfter. Null requestParams skip
         * the fetch once the loading state has been posted.
         */
        @Override
        public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Rows> callback) {

            remoteSource  =  new ReviewRemoteSource();
            lastResponse = new ApprovedReviewResponse();
            // Posts the loading state to the success live data before fetching.
            postLoadingToSuccess(lastResponse);

            if (requestParams != null) {
                final HashMap<String, String> hashMap = requestParams;
                if (hashMap != null) {
                    hashMap.put("limit", String.valueOf(pageSize));
                }
                final HashMap<String, String> offsetParams = requestParams;
                if (offsetParams != null) {
                    offsetParams.put("offset", String.valueOf(page));
                }



                ReviewRemoteSource remoteSource = this.remoteSource;
                ApprovedReviewResponse response = remoteSource != null ? remoteSource.requestWithOutReactive(requestParams) : null;
                ApprovedReviewResbody resbody = response != null ? response.getResbody() : null;
                ArrayList<Rows> list = resbody != null ? resbody.getReviews() : null;

                // The status is posted even when the list is null; onResult is skipped in that
                // case.
                ReviewPageCallback.this.postSuccessStatus(response);
                if (list != null) {
                    // Pre-increment: the result's next key and the stored page both become page +
                    // 1.
                    callback.onResult(list, null, ++page);
                }
            }
        }

        /**
        * @param input : Input Data for remote sources to fetch data
        * */
        @Override
        public <Input> void postValue(Input input) {
           // A HashMap is kept by reference and later gets limit and offset written into it; any
           // other Map is copied into a new HashMap.
           if (input instanceof Map && !(input instanceof HashMap)) {
               // The copy keeps later limit and offset writes out of the caller's map.
               this.requestParams = new HashMap<String, String>((Map<String, String>) input);
           } else {
               // Null leaves requestParams null, so loads post only the loading state; input that
               // is not a Map fails this cast with a ClassCastException.
               this.requestParams = (HashMap<String, String>) input;
           }
        }


        /**
         * The success live data receives initial-load states and the failure live data receives
         * later-page states.
         */
        public ReviewPageCallback(MutableLiveData<ApprovedReviewResponse> successLiveData, MutableLiveData<ApprovedReviewResponse> failureLiveData) {

            this.successLiveData = successLiveData;
            this.failureLiveData = failureLiveData;
        }
    }
}
