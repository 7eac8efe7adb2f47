package app.payment;

import hy.a_2;

import repository.ThankyouRepository;

import iy.t_2;

/**
 * Singleton supplier for the thank-you holder. Each invoke builds a new ThankyouRepository.
 */
public final class ThankyouRepoFactory extends t_2<ThankyouRepository> implements a_2<ThankyouRepository> {
    public static final ThankyouRepoFactory INSTANCE = new ThankyouRepoFactory();

    public ThankyouRepoFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final ThankyouRepository invoke() {
        return new ThankyouRepository();
    }
}
