/*
 * A zero-argument Kotlin function object that builds a new FetchReferralRepository on each invoke.
 * ReferralViewModel wraps it in lazy, so invoke runs once per view model.
 */
package app.referral;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FetchReferralRepositoryFactory extends Lambda<FetchReferralRepository> implements Function0<FetchReferralRepository> {
    public static final FetchReferralRepositoryFactory INSTANCE = new FetchReferralRepositoryFactory();

    public FetchReferralRepositoryFactory() {
        // Arity 0 matches Function0.
        super(0);
    }


    @Override
    public final FetchReferralRepository invoke() {
        return new FetchReferralRepository();
    }
}
