/*
 * Builds a new RefreshTokenRequester on each invoke; RefreshTokenViewModel hands INSTANCE to a
 * Kotlin lazy, so each view model gets one requester.
 */
package refreshtoken;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequesterFactory extends Lambda<RefreshTokenRequester> implements Function0<RefreshTokenRequester> {
   public static final RequesterFactory INSTANCE = new RequesterFactory();

   @Override
   public final RefreshTokenRequester invoke() {
      return new RefreshTokenRequester();
   }

   public RequesterFactory() {
      super(0);
   }
}
