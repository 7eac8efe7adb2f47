/*
 * Builds the ThankyouRepository that PaymentViewModel creates lazily on the first requestThankyou
 * call.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

import repository.ThankyouRepository;

import kotlin.jvm.internal.Lambda;

public final class ThankyouRepoFactory extends Lambda<ThankyouRepository> implements Function0<ThankyouRepository> {
    public static final ThankyouRepoFactory INSTANCE = new ThankyouRepoFactory();

    public ThankyouRepoFactory() {
        super(0);
    }

    @Override // Function0
    public final ThankyouRepository invoke() {
        // Each call returns a new repository, and the view model's Lazy keeps only the first.
        return new ThankyouRepository();
    }
}
