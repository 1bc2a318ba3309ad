/*
 * Stand-in for a Google Mobile Ads internal default handler object.
 */
package media;

public final class DefaultHandler {
}
