/*
 * Process-wide mutable state kept in public static fields: filters, image reviews, the current
 * product, a page number, login and first-launch flags and recent searches. The static getters and
 * setters read and replace these fields directly. The nested StateHolder forwards each of its
 * methods to them, so code holding an object rather than making static calls sees the same values.
 * Setters replace references, while getters return the live lists, so a change made to a returned
 * list is seen by every reader.
 */
package app.main;

import com.app.sugarcosmetics.entity.collection.Filter;
import com.app.sugarcosmetics.entity.collection.ScrollingFilter;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.entity.review.ImageReviewsData;

import java.util.ArrayList;

public abstract class AppState {

    /**
     * Null until setScrollingFilter is called; product is likewise null until setProduct.
     */
    public static ScrollingFilter scrollingFilter;
    public static ArrayList<ImageReviewsData> imageReviews = new ArrayList<>();
    /**
     * Boxed, so setPageNumber(null) stores null; it starts at 0.
     */
    public static Integer pageNumber = 0;
    public static ArrayList<Filter> filters = new ArrayList<>();
    public static Product product;
    public static boolean loggedIn;

    /**
     * Has no setter; callers change it by mutating the list from getRecentSearches or by assigning
     * the public field.
     */
    public static ArrayList<String> recentSearches = new ArrayList<>();

    /**
     * Held only in memory, so it is true again in every new process until setFirstLaunch(false).
     */
    public static boolean firstLaunch = true;

    /**
     * One shared holder; its methods keep no state of their own.
     */
    public static final StateHolder holder = new StateHolder();

    // Instance-level access to the static state
    public static final class StateHolder {
        public ArrayList<ImageReviewsData> getImageReviews() {
            return AppState.getImageReviews();
        }

        public ArrayList<Filter> getFilters() {
            return AppState.getFilters();
        }

        public boolean isLoggedIn() {
            return AppState.isLoggedIn();
        }

        public Product getProduct() {
            return AppState.getProduct();
        }

        public ScrollingFilter getScrollingFilter() {
            return AppState.getScrollingFilter();
        }

        public ArrayList<String> getRecentSearches() {
            return AppState.getRecentSearches();
        }

        public boolean isFirstLaunch() {
            return AppState.isFirstLaunch();
        }

        public void setImageReviews(ArrayList<ImageReviewsData> imageReviews) {
            AppState.setImageReviews(imageReviews);
        }



        /**
         * The holder has no pageNumber getter, so reads go through the public field.
         */
        public void setPageNumber(Integer pageNumber) {
            AppState.setPageNumber(pageNumber);
        }

        public void setFilters(ArrayList<Filter> filters) {
            AppState.setFilters(filters);
        }


        public void setLoggedIn(boolean loggedIn) {
            AppState.setLoggedIn(loggedIn);
        }

        public void setProduct(Product product) {
            AppState.setProduct(product);
        }

        public void setScrollingFilter(ScrollingFilter filter) {
            AppState.setScrollingFilter(filter);
        }

        public void setFirstLaunch(boolean firstLaunch) {
            AppState.setFirstLaunch(firstLaunch);
        }

        public StateHolder(){

        }

    }

    public static final ArrayList<ImageReviewsData> getImageReviews() {
        return imageReviews;
    }

    public static final ArrayList<Filter> getFilters() {
        return filters;
    }

    public static final boolean isLoggedIn() {
        return loggedIn;
    }

    public static final Product getProduct() {
        return product;
    }

    public static final ScrollingFilter getScrollingFilter() {
        return scrollingFilter;
    }

    public static final ArrayList<String> getRecentSearches() {
        return recentSearches;
    }

    public static final boolean isFirstLaunch() {
        return firstLaunch;
    }


    /**
     * Passing null replaces the default empty list, and getImageReviews then returns null;
     * setFilters behaves the same way.
     */
    public static final void setImageReviews(ArrayList<ImageReviewsData> imageReviews) {
        AppState.imageReviews = imageReviews;
    }


    public static final void setPageNumber(Integer pageNumber) {
        AppState.pageNumber = pageNumber;
    }


    public static final void setFilters(ArrayList<Filter> filters) {
        AppState.filters = filters;
    }


    public static final void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }


    public static final void setProduct(Product product) {
        AppState.product = product;
    }


    public static final void setScrollingFilter(ScrollingFilter scrollingFilter) {
        AppState.scrollingFilter = scrollingFilter;
    }


    public static final void setFirstLaunch(boolean firstLaunch) {
        AppState.firstLaunch = firstLaunch;
    }
}
