package app.referral;

import hy.a_2;

import iy.t_2;

/**
 * One shared, stateless INSTANCE. Each invoke builds a new ReferralMappingRepository.
 */
public final class ReferralMappingRepositoryFactory extends t_2<ReferralMappingRepository> implements a_2<ReferralMappingRepository> {
    public static final ReferralMappingRepositoryFactory INSTANCE = new ReferralMappingRepositoryFactory();

    public ReferralMappingRepositoryFactory() {
        super(0);
    }


    @Override
    public final ReferralMappingRepository invoke() {
        return new ReferralMappingRepository();
    }
}
