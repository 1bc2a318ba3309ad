/*
 * Stand-in for the Google Mobile Ads ad listener: c = the ad failed to load.
 */
package n2;

public abstract class c_2 {
    public void c(k_2 error) {
    }
}
