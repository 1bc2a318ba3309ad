/*
 * Stand-in for the Google Mobile Ads native ad.
 */
package a3;

public abstract class b_2 {
}
