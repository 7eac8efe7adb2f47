package app.referral;

import hy.a_2;

import iy.t_2;

/**
 * One shared INSTANCE holding no state. Every invoke returns a fresh
 * ReferralCodeNonLoginRepository.
 */
public final class ReferralCodeNonLoginRepositoryFactory extends t_2<ReferralCodeNonLoginRepository> implements a_2<ReferralCodeNonLoginRepository> {
    public static final ReferralCodeNonLoginRepositoryFactory INSTANCE = new ReferralCodeNonLoginRepositoryFactory();

    public ReferralCodeNonLoginRepositoryFactory() {
        super(0);
    }


    @Override
    public final ReferralCodeNonLoginRepository invoke() {
        return new ReferralCodeNonLoginRepository();
    }
}
