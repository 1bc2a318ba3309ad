/*
 * Stand-in for a Google Mobile Ads internal session whose handle SecurityUtils.release closes.
 */
package consent;

public final class Session {
    public static final class Handle {
        public void close() {
        }
    }
}
