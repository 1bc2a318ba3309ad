/*
 * Stand-in for the Google Mobile Ads internal ad web view: runs a JavaScript snippet in the page.
 */
package app.media;

public interface WebViewBridge {
    void evaluateJavascript(String script);
}
