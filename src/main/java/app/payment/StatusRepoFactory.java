package app.payment;

import hy.a_2;

import repository.PaymentStatusRepository;

import iy.t_2;

/**
 * Singleton supplier for the status holder. Each invoke builds a new PaymentStatusRepository with
 * no arguments.
 */
public final class StatusRepoFactory extends t_2<PaymentStatusRepository> implements a_2<PaymentStatusRepository> {
    public static final StatusRepoFactory INSTANCE = new StatusRepoFactory();

    public StatusRepoFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final PaymentStatusRepository invoke() {
        return new PaymentStatusRepository();
    }
}
