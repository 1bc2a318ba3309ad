/*
 * Stand-in for the Google Mobile Ads wrapper of native ad options sent to the loader service.
 */
package t2;

public final class i3_2 {
    public i3_2(n2.q_2 options) {
    }
}
