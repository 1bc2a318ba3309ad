/*
 * Accepts exactly the codes 0, 1, 2 and 1000 and rejects every other through one shared stateless
 * instance; for example 3 or -1 returns false.
 */
package app.media;

public final class ErrorCodeFilter implements CodeVerifier {
   public static final ErrorCodeFilter INSTANCE = new ErrorCodeFilter();

   @Override
   public final boolean isSupportedCode(int code) {
      boolean supported = true;
      boolean isTwo;
      if (code != 0 && code != 1) {
         if (code == 2) {
            isTwo = true;
         } else {
            isTwo = false;
         }

         if (!isTwo && code != 1000) {
            supported = false;
         }
      }

      return supported;
   }
}
