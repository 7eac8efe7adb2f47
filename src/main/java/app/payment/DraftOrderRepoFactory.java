/*
 * Builds the DraftOrderRepository that PaymentViewModel's lazy holder creates on the first
 * draft-order request.
 */
package app.payment;

import repository.DraftOrderRepository;

import kotlin.jvm.internal.Lambda;

public final class DraftOrderRepoFactory extends Lambda<DraftOrderRepository> implements kotlin.jvm.functions.Function0<DraftOrderRepository> {
    public static final DraftOrderRepoFactory INSTANCE = new DraftOrderRepoFactory();

    public DraftOrderRepoFactory() {
        super(0);
    }

    @Override // Function0
    public final DraftOrderRepository invoke() {
        // Each call returns a new repository, and the view model's Lazy keeps the first one.
        return new DraftOrderRepository();
    }
}
