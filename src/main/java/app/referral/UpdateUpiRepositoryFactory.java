package app.referral;

import hy.a_2;

import iy.t_2;

/**
 * One shared, stateless INSTANCE. Each invoke builds a new UpdateUpiRepository.
 */
public final class UpdateUpiRepositoryFactory extends t_2<UpdateUpiRepository> implements a_2<UpdateUpiRepository> {
    public static final UpdateUpiRepositoryFactory INSTANCE = new UpdateUpiRepositoryFactory();

    public UpdateUpiRepositoryFactory() {
        super(0);
    }


    @Override
    public final UpdateUpiRepository invoke() {
        return new UpdateUpiRepository();
    }
}
