/*
 * Acts as the single entry point the referral screens call for network work. Five lazily created
 * repositories cover mapping, logged-in and non-login referral codes, the referral list, and UPI
 * update. Each public request method resolves its repository on first use, then delegates to that
 * repository's request, which starts a fresh asynchronous call and returns new live data. Because
 * the ViewModel survives configuration changes, its repositories do too.
 */
package app.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.referral.FetchReferralRequest;
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse;
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.entity.referral.ReferralRequest;
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest;
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ReferralViewModel extends ViewModel {
    /**
     * The lazy fields are untyped Lazy, so each getter casts getValue to the type its factory
     * returns.
     */
    public final Lazy mappingRepositoryLazy;
    public final Lazy codeRepositoryLazy;

    public final Lazy nonLoginCodeRepositoryLazy;
    public final Lazy fetchReferralRepositoryLazy;
    public final Lazy upiRepositoryLazy;

    /**
     * This starts empty and is exposed only through getMessageData.
     */
    public MutableLiveData<String> messageData;

    public ReferralViewModel() {
        // Kotlin's lazy defaults to synchronized mode, so each factory's invoke runs at most once,
        // on the first getValue, and that result is cached.
        mappingRepositoryLazy = LazyKt.lazy(ReferralMappingRepositoryFactory.INSTANCE);
        codeRepositoryLazy = LazyKt.lazy(ReferralCodeRepositoryFactory.INSTANCE);
        nonLoginCodeRepositoryLazy = LazyKt.lazy(ReferralCodeNonLoginRepositoryFactory.INSTANCE);
        fetchReferralRepositoryLazy = LazyKt.lazy(FetchReferralRepositoryFactory.INSTANCE);
        upiRepositoryLazy = LazyKt.lazy(UpdateUpiRepositoryFactory.INSTANCE);
        this.messageData = new MutableLiveData<>();
    }

    /**
     * Every call issues a new request and returns new live data; calling twice sends two requests.
     */
    public final SugarNetworkLiveData<FetchReferralResponse> fetchReferrals(
            FetchReferralRequest request
    ) {
        FetchReferralRepository repository = getFetchReferralRepository();
        return repository.request(request);
    }

    public final FetchReferralRepository getFetchReferralRepository() {
        return (FetchReferralRepository) fetchReferralRepositoryLazy.getValue();
    }

    public final ReferralCodeNonLoginRepository getNonLoginCodeRepository() {
        return (ReferralCodeNonLoginRepository) nonLoginCodeRepositoryLazy.getValue();
    }

    public final ReferralCodeRepository getCodeRepository() {

        return (ReferralCodeRepository) codeRepositoryLazy.getValue();
    }

    /**
     * Logged-in path: this takes a ReferralCodeRequest and goes through the repository that sends
     * getReferralCode.
     */
    public final SugarNetworkLiveData<ReferralCodeResponse> getReferralCode(
            ReferralCodeRequest referralCodeRequest
    ) {
        ReferralCodeRepository repository = getCodeRepository();
        return repository.request(referralCodeRequest);
    }

    /**
     * Non-login path: this takes a ReferralRequest and is routed to getReferralCodeForNonLogin.
     */
    public final SugarNetworkLiveData<ReferralCodeResponse> getReferralCodeForNonLogin(
            ReferralRequest referralRequest
    ) {
        ReferralCodeNonLoginRepository repository = getNonLoginCodeRepository();
        return repository.request(referralRequest);
    }

    public final ReferralMappingRepository getMappingRepository() {
        return (ReferralMappingRepository) mappingRepositoryLazy.getValue();
    }

    public final UpdateUpiRepository getUpiRepository() {
        return (UpdateUpiRepository) upiRepositoryLazy.getValue();
    }

    public final MutableLiveData<String> getMessageData() {
        return messageData;
    }

    /**
     * This returns plain LiveData because the mapping repository builds MutableLiveData and
     * delivers via postValue.
     */
    public final LiveData<ReferralMappingResponse> getReferralMapping(
            ReferralMappingRequest request
    ) {
        ReferralMappingRepository repository = getMappingRepository();
        return repository.request(request);
    }

    /**
     * A new call starts each time; the result arrives through UpdateUpiCallback's setValue.
     */
    public final SugarNetworkLiveData<UpdateUpiResponse> updateUpi(
            UpdateUpiRequest request
    ) {
        UpdateUpiRepository repository = getUpiRepository();
        return repository.request(request);
    }
}
