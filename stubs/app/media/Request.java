/*
 * Stand-in for a Google Mobile Ads internal network request.
 */
package app.media;

public final class Request {
}
