/*
 * Returns a new DeliveryRepository on each invoke. The type comes from the delivery package rather
 * than the repository package, and CartMainViewModel uses it for delivery estimates through its
 * lazy field.
 */
package app.viewmodel;

import delivery.DeliveryRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeliveryRepositoryFactory extends Lambda<DeliveryRepository>
        implements Function0<DeliveryRepository> {
    public static final DeliveryRepositoryFactory INSTANCE = new DeliveryRepositoryFactory();

    public DeliveryRepositoryFactory() {
        super(0);
    }

    @Override
    public final DeliveryRepository invoke() {
        return new DeliveryRepository();
    }
}
