/*
 * Factory behind AddressFormViewModel's pincodeRepositoryLazy, so nothing is built until
 * fetchPincodeDetails first runs. INSTANCE is stateless and shared by every view model, and each
 * invoke returns a new PincodeDetailRepository.
 */
package app.address.viewmodel;

import com.app.sugarcosmetics.addresscreen.repository.PincodeDetailRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PincodeRepositoryInitializer extends Lambda<PincodeDetailRepository> implements Function0<PincodeDetailRepository> {
    public static final PincodeRepositoryInitializer INSTANCE = new PincodeRepositoryInitializer();

    public PincodeRepositoryInitializer() {
        super(0);
    }

    @Override
    public final PincodeDetailRepository invoke() {
        return new PincodeDetailRepository();
    }
}
