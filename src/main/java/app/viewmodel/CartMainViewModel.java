/*
 * Gives the cart screen four server calls, each returning a repository's LiveData as is: the
 * bestseller list, a quantity update, a delivery estimate and a pincode check. Each repository
 * sits behind its own Kotlin Lazy, so it is built on the first read and then reused for the life
 * of this ViewModel. The public methods reach it through a getter that casts the untyped Lazy
 * value.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest;
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse;
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse;
import com.app.sugarcosmetics.entity.product.PincodeReq;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import delivery.DeliveryRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import pincode.PincodeCheckRepository;

import repository.BestsellerRepository;
import repository.CartRepository;

/** CartMainViewModel requests cart bestsellers, quantity updates, delivery estimates and pincode checks. */
public final class CartMainViewModel extends ViewModel {
    /**
     * These raw Lazy fields return Object from getValue, and the getters below cast that value.
     * Each factory must produce exactly the type its getter expects, or the first call throws
     * ClassCastException.
     */
    public final Lazy cartRepository = LazyKt.lazy(CartRepositoryFactory.INSTANCE);
    public final Lazy bestsellerRepository = LazyKt.lazy(BestsellerRepositoryFactory.INSTANCE);
    public final Lazy deliveryRepository = LazyKt.lazy(DeliveryRepositoryFactory.INSTANCE);
    /**
     * A constructor reference works here because Function0 has a single abstract method, and it
     * behaves like the factory singletons.
     */
    public final Lazy pincodeRepository = LazyKt.lazy(PincodeCheckRepository::new);

    public final LiveData<CartBestsellerResponse> fetchBestsellers() {
        return getBestsellerRepository().request();
    }

    public final CartRepository getCartRepository() {
        return (CartRepository) cartRepository.getValue();
    }

    public final BestsellerRepository getBestsellerRepository() {
        return (BestsellerRepository) bestsellerRepository.getValue();
    }

    public final LiveData<CartDetailResponse> updateQuantity(CartQuantity cartQuantity) {
        Intrinsics.checkNotNullParameter(cartQuantity, "cartQuantity");
        return getCartRepository().request(cartQuantity);
    }

    public final LiveData<SugarResponse> fetchDeliveryEstimate(EstimatedDeliveryRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return getDeliveryRepository().request(request);
    }

    public final DeliveryRepository getDeliveryRepository() {
        return (DeliveryRepository) deliveryRepository.getValue();
    }

    /** Whether the server delivers to the pincode, and whether it takes cash on delivery there. */
    public final LiveData<PincodeVerifyResponse> verifyPincode(PincodeReq request) {
        // Unlike the other request methods, this one makes no null check on request at this layer.
        return ((PincodeCheckRepository) pincodeRepository.getValue()).request(request);
    }
}
