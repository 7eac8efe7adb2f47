package app.payment;

import repository.DraftOrderRepository;

import iy.t_2;

/**
 * Singleton supplier for the draft-order holder. Each invoke builds a new DraftOrderRepository.
 */
public final class DraftOrderRepoFactory extends t_2<DraftOrderRepository> implements hy.a_2<DraftOrderRepository> {
    public static final DraftOrderRepoFactory INSTANCE = new DraftOrderRepoFactory();

    public DraftOrderRepoFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final DraftOrderRepository invoke() {
        return new DraftOrderRepository();
    }
}
