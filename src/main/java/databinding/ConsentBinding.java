/*
 * Holds the consent screen's views as final fields for the code that drives that screen; nothing
 * here inflates or finds views. Besides root and the app icon and name, it holds four layouts,
 * each with the text buttons whose names pair them with that layout, three of which are privacy
 * policy buttons.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The views of pls_consent_activity, fixed at construction; nothing here inflates or finds views.
 */
public final class ConsentBinding {
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat adTypeSelectLayout;
    public final TextView adTypeSelectNonPersonalizedAdButton;
    public final TextView adTypeSelectPartnersButton;
    public final TextView adTypeSelectPersonalizedAdButton;
    public final TextView analyticsAllowButton;
    public final TextView analyticsDenyButton;
    public final LinearLayoutCompat analyticsLayout;
    public final TextView analyticsPrivacyPolicyButton;
    public final ImageView appIconImageView;
    public final TextView appNameTextView;
    public final View marginBottomView;
    public final LinearLayoutCompat nonPersonalizedLayout;
    public final TextView npaAgreeButton;
    public final TextView npaBackButton;
    public final TextView npaPrivacyPolicyButton;
    public final TextView partnersBackButton;
    public final LinearLayoutCompat partnersLayout;
    public final TextView partnersPrivacyPolicyButton;
    public final TextView partnersTextView;

    /**
     * All 20 views are stored as passed, without null checks. Callers pass them by position, and
     * long runs of TextView parameters compile even when swapped: five after adTypeSelectLayout
     * and four after nonPersonalizedLayout. A change to this list must move the caller's arguments
     * with it.
     */
    public ConsentBinding(LinearLayoutCompat root, LinearLayoutCompat adTypeSelectLayout,
            TextView adTypeSelectNonPersonalizedAdButton, TextView adTypeSelectPartnersButton,
            TextView adTypeSelectPersonalizedAdButton, TextView analyticsAllowButton,
            TextView analyticsDenyButton, LinearLayoutCompat analyticsLayout,
            TextView analyticsPrivacyPolicyButton, ImageView appIconImageView, TextView appNameTextView,
            View marginBottomView, LinearLayoutCompat nonPersonalizedLayout, TextView npaAgreeButton,
            TextView npaBackButton, TextView npaPrivacyPolicyButton, TextView partnersBackButton,
            LinearLayoutCompat partnersLayout, TextView partnersPrivacyPolicyButton,
            TextView partnersTextView) {
        // Each field is assigned once from its parameter and nothing else is held, so the binding
        // stays fixed for its lifetime.
        this.root = root;
        this.adTypeSelectLayout = adTypeSelectLayout;
        this.adTypeSelectNonPersonalizedAdButton = adTypeSelectNonPersonalizedAdButton;
        this.adTypeSelectPartnersButton = adTypeSelectPartnersButton;
        this.adTypeSelectPersonalizedAdButton = adTypeSelectPersonalizedAdButton;
        this.analyticsAllowButton = analyticsAllowButton;
        this.analyticsDenyButton = analyticsDenyButton;
        this.analyticsLayout = analyticsLayout;
        this.analyticsPrivacyPolicyButton = analyticsPrivacyPolicyButton;
        this.appIconImageView = appIconImageView;
        this.appNameTextView = appNameTextView;
        this.marginBottomView = marginBottomView;
        this.nonPersonalizedLayout = nonPersonalizedLayout;
        this.npaAgreeButton = npaAgreeButton;
        this.npaBackButton = npaBackButton;
        this.npaPrivacyPolicyButton = npaPrivacyPolicyButton;
        this.partnersBackButton = partnersBackButton;
        this.partnersLayout = partnersLayout;
        this.partnersPrivacyPolicyButton = partnersPrivacyPolicyButton;
        this.partnersTextView = partnersTextView;
    }
}
