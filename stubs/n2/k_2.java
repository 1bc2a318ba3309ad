/*
 * Stand-in for the Google Mobile Ads load error.
 */
package n2;

public final class k_2 {
}
