/*
 * A Function0 object that creates a new ReferralCodeNonLoginRepository on each invoke.
 * ReferralViewModel hands it to lazy, so at most one repository exists per view model.
 */
package app.referral;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReferralCodeNonLoginRepositoryFactory extends Lambda<ReferralCodeNonLoginRepository> implements Function0<ReferralCodeNonLoginRepository> {
    public static final ReferralCodeNonLoginRepositoryFactory INSTANCE = new ReferralCodeNonLoginRepositoryFactory();

    public ReferralCodeNonLoginRepositoryFactory() {
        // Arity 0 matches Function0.
        super(0);
    }


    @Override
    public final ReferralCodeNonLoginRepository invoke() {
        return new ReferralCodeNonLoginRepository();
    }
}
