package app.referral;

import hy.a_2;

import iy.t_2;

/**
 * One shared, stateless INSTANCE. Each invoke builds a new FetchReferralRepository.
 */
public final class FetchReferralRepositoryFactory extends t_2<FetchReferralRepository> implements a_2<FetchReferralRepository> {
    public static final FetchReferralRepositoryFactory INSTANCE = new FetchReferralRepositoryFactory();

    public FetchReferralRepositoryFactory() {
        super(0);
    }


    @Override
    public final FetchReferralRepository invoke() {
        return new FetchReferralRepository();
    }
}
