/*
 * Stand-in for the Google Mobile Ads native ad options (a_2 = its builder; a = one option flag).
 */
package n2;

public final class q_2 {
    public q_2(a_2 builder) {
    }

    public static final class a_2 {
        public boolean a;
    }
}
