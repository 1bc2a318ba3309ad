/*
 * Pauses an ad web view when a result arrives, first resetting it if the config asks for that,
 * then returns the pending outcome's resolved value in place of the input.
 */
package app.media;

public final class ActivityCallback implements ResultTransform {
   public final AdWebView webView;
   public final AdConfig config;
   public final PendingOutcome outcome;

   public ActivityCallback(AdWebView webView, AdConfig config, PendingOutcome outcome) {
      this.webView = webView;
      this.config = config;
      this.outcome = outcome;
   }

   @Override
   public final Object transform(Object input) {
      AdWebView webView = this.webView;
      AdConfig config = this.config;
      PendingOutcome outcome = this.outcome;
      if (config.resetOnPause) {
         webView.resetState();
      }

      webView.prepareForPause();
      webView.onPause();
      return outcome.resolve();
   }
}
