/*
 * A Function0 object that builds a new UpdateUpiRepository on each invoke. It is passed to lazy in
 * ReferralViewModel, so it runs once per view model.
 */
package app.referral;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UpdateUpiRepositoryFactory extends Lambda<UpdateUpiRepository> implements Function0<UpdateUpiRepository> {
    public static final UpdateUpiRepositoryFactory INSTANCE = new UpdateUpiRepositoryFactory();

    public UpdateUpiRepositoryFactory() {
        // Arity 0 matches Function0.
        super(0);
    }


    @Override
    public final UpdateUpiRepository invoke() {
        return new UpdateUpiRepository();
    }
}
