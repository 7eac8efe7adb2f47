/*
 * A Function0 object that builds a new ReferralCodeRepository on each invoke, used with lazy in
 * ReferralViewModel.
 */
package app.referral;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReferralCodeRepositoryFactory extends Lambda<ReferralCodeRepository> implements Function0<ReferralCodeRepository> {
    public static final ReferralCodeRepositoryFactory INSTANCE = new ReferralCodeRepositoryFactory();

    public ReferralCodeRepositoryFactory() {
        // Arity 0 matches Function0.
        super(0);
    }


    @Override
    public final ReferralCodeRepository invoke() {
        return new ReferralCodeRepository();
    }
}
