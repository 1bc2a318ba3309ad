/*
 * Stand-in for the Google Mobile Ads internal request executor. There is no network here, so no
 * request ever gets a response.
 */
package media;

import app.ads.ParcelWriter;
import app.media.Request;
import app.media.Response;

public final class RequestExecutor {
    public Response execute(Request request, ParcelWriter policy) {
        return null;
    }
}
