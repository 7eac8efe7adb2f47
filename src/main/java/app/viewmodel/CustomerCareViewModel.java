/*
 * Hands the UI the customer care LiveData that CustomerCareRepository produces. The repository is
 * built through the lazy field on the first fetchCustomerCare call, and that same instance serves
 * every later call.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CustomerCare;

import kotlin.Lazy;
import kotlin.LazyKt;

import repository.CustomerCareRepository;

/** CustomerCareViewModel exposes customerCare to the UI. */
public final class CustomerCareViewModel extends ViewModel {
    public final Lazy customerCareRepository =
            LazyKt.lazy(CustomerCareRepositoryFactory.INSTANCE);

    public final LiveData<CustomerCare> fetchCustomerCare() {
        return getCustomerCareRepository().request();
    }

    public final CustomerCareRepository getCustomerCareRepository() {
        return (CustomerCareRepository) customerCareRepository.getValue();
    }
}
