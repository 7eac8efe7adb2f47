/*
 * Backs the home screen with three request paths: the home feed, adding one product to the cart,
 * and notify-me for a product. HomeRepository is built eagerly along with the ViewModel, while the
 * notify and cart repositories sit behind lazies and are built on the first read. Add-to-cart here
 * goes through ProductCartRepository and yields a ProductAddToCartResponse, not the
 * CartDetailResponse that the cart ViewModels return.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import adapter.collection.NotifyProductRequest;

import repositories.ProductCartRepository;

import repository.HomeRepository;

/** HomeViewModel loads the home screen, adds products to the cart and sends notify-me requests. */
public final class HomeViewModel extends ViewModel {
    /**
     * Created in the field initializer, so every HomeViewModel constructs one HomeRepository even
     * if fetchHome is never called.
     */
    public final HomeRepository homeRepository = new HomeRepository();
    public final Lazy notifyRepository = LazyKt.lazy(NotifyRepositoryFactory.INSTANCE);
    public final Lazy productCartRepository =
            LazyKt.lazy(ProductCartRepositoryFactory.INSTANCE);
    public SugarNetworkLiveData<HomeMainResponseBodyV2> homeLiveData =
            new SugarNetworkLiveData<>();
    /**
     * On the first getValue, this yields a new MutableLiveData that has no value set yet.
     */
    public final Lazy recentlyViewedLiveData =
            LazyKt.lazy(RecentlyViewedLiveDataFactory.INSTANCE);

    public final LiveData<HomeMainResponseBodyV2> fetchHome() {
        return homeRepository.request();
    }

    public final NotifyProductRequest getNotifyRepository() {
        return (NotifyProductRequest) notifyRepository.getValue();
    }

    public final ProductCartRepository getProductCartRepository() {
        return (ProductCartRepository) productCartRepository.getValue();
    }

    public final LiveData<ProductAddToCartResponse> addProductToCart(SingleProduct singleProduct) {
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        return getProductCartRepository().request(singleProduct);
    }

    public final LiveData<NotifyProductResponse> notifyMe(NotifyProduct notifyProduct) {
        Intrinsics.checkNotNullParameter(notifyProduct, "notifyProduct");
        return getNotifyRepository().request(notifyProduct);
    }
}
