/*
 * Stand-in for a Google Mobile Ads internal network response: its body.
 */
package app.media;

public final class Response {
    public final byte[] body;

    public Response(byte[] body) {
        this.body = body;
    }
}
