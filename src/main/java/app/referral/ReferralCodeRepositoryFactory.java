package app.referral;

import hy.a_2;

import iy.t_2;

/**
 * One shared, stateless INSTANCE. Each invoke builds a new ReferralCodeRepository.
 */
public final class ReferralCodeRepositoryFactory extends t_2<ReferralCodeRepository> implements a_2<ReferralCodeRepository> {
    public static final ReferralCodeRepositoryFactory INSTANCE = new ReferralCodeRepositoryFactory();

    public ReferralCodeRepositoryFactory() {
        super(0);
    }


    @Override
    public final ReferralCodeRepository invoke() {
        return new ReferralCodeRepository();
    }
}
