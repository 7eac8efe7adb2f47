/*
 * A Function0 object that builds a new ReferralMappingRepository on each invoke. ReferralViewModel
 * wraps it in lazy, so it runs once per view model.
 */
package app.referral;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReferralMappingRepositoryFactory extends Lambda<ReferralMappingRepository> implements Function0<ReferralMappingRepository> {
    public static final ReferralMappingRepositoryFactory INSTANCE = new ReferralMappingRepositoryFactory();

    public ReferralMappingRepositoryFactory() {
        // Arity 0 matches Function0.
        super(0);
    }


    @Override
    public final ReferralMappingRepository invoke() {
        return new ReferralMappingRepository();
    }
}
