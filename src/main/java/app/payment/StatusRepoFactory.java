/*
 * Builds the PaymentStatusRepository that PaymentViewModel creates lazily when
 * requestPaymentStatus first runs.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import repository.PaymentStatusRepository;

import kotlin.jvm.internal.Lambda;

public final class StatusRepoFactory extends Lambda<PaymentStatusRepository> implements Function0<PaymentStatusRepository> {
    public static final StatusRepoFactory INSTANCE = new StatusRepoFactory();

    public StatusRepoFactory() {
        super(0);
    }

    @Override // Function0
    public final PaymentStatusRepository invoke() {
        // Each call returns a new repository, and the view model's Lazy keeps only the first.
        return new PaymentStatusRepository();
    }
}
