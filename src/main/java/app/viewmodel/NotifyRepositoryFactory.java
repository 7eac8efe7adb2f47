/*
 * Builds a NotifyProductRequest from the adapter.collection package. HomeViewModel stores it in
 * its notifyRepository lazy and casts it back in getNotifyRepository to send notify-me requests.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import adapter.collection.NotifyProductRequest;

public final class NotifyRepositoryFactory extends Lambda<NotifyProductRequest>
        implements Function0<NotifyProductRequest> {
    public static final NotifyRepositoryFactory INSTANCE = new NotifyRepositoryFactory();

    public NotifyRepositoryFactory() {
        super(0);
    }

    @Override
    public final NotifyProductRequest invoke() {
        return new NotifyProductRequest();
    }
}
