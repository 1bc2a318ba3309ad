/*
 * Sizes this layout as a banner slot and places one child view in it. onMeasure converts the given
 * width to dp, picks a height from width bands capped by the screen size, stores the result in
 * adSize and fixes its own height to match. loadBanner builds the child at once if a size is
 * already stored, otherwise from a global layout listener. createBannerView returns early until
 * adSize exists or once bannerView is set, so repeated layout callbacks add only one child.
 */
package com.ixdator.android.plslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.fk1;
import com.google.android.gms.internal.ads.g20;

import f.d_2;

import ads.AdsState;

import java.util.concurrent.atomic.AtomicBoolean;

import w2.e;
import w2.f_2;
import w2.g_2;

public class PLsAdaptiveBannerLayout extends FrameLayout {

  public static final int DEFAULT = 0;

  public g_2 bannerView;

  public f_2 adSize;

  public PLsAdaptiveBannerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void loadBanner(d_2 activity, String adUnitId) {

    if (adSize != null) {
      createBannerView(activity, adUnitId);
      return;
    }

    // The ad size is only known after the first measure pass.
    getViewTreeObserver().addOnGlobalLayoutListener(() -> createBannerView(activity, adUnitId));
  }

  public final void createBannerView(d_2 activity, String adUnitId) {

    // Without this guard each global layout pass would add another child.
    if (bannerView != null || adSize == null) {
      return;
    }

    g_2 adView = new g_2(activity);
    addView(adView);

    adView.setAdUnitId(adUnitId);

    f_2 adSize = this.adSize;
    adView.setAdSize(adSize);

    AtomicBoolean initialized = AdsState.initialized;
    e adRequest = new e(new e.a_2());
    adView.b(adRequest);

    bannerView = adView;
  }

  @SuppressLint("DrawAllocation")
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    Resources resources = getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();

    float density = displayMetrics.density;
    int adWidthPixels = MeasureSpec.getSize(widthMeasureSpec);
    // Width in dp, rounded up, e.g. 1080px at density 3 gives 360.
    int adWidth = (int) (float) Math.ceil(adWidthPixels / density);

    Context context = getContext();
    f_2 unusedSize = f_2.i;
    fk1 adsClient = g20.b;

    // Screen size in dp along the current orientation, or -1 if it can't be read.
    Resources screenResources;
    DisplayMetrics screenMetrics;
    Configuration configuration;
    int screenSize;
    if (context != null
        && (screenResources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
            .getResources()) != null
        && (screenMetrics = screenResources.getDisplayMetrics()) != null
        && (configuration = screenResources.getConfiguration()) != null) {
      // Portrait takes heightPixels, anything else takes widthPixels, both turned into dp.
      screenSize = Math.round((configuration.orientation == Configuration.ORIENTATION_PORTRAIT
          ? screenMetrics.heightPixels : screenMetrics.widthPixels) / screenMetrics.density);
    } else {
      screenSize = -1;
    }

    f_2 adSize;
    if (screenSize == -1) {
      // Used when the screen size could not be read.
      adSize = f_2.k;
    } else {

      // Max advertisement height is 90dp and at most 15% of the screen size:
      int maxHeight = Math.min(90, Math.round(screenSize * 0.15f));

      // Actual advertisement size in dp-s:
      int adHeight;
      // Width bands: above 655dp scale 728x90, above 632dp fixed 81, above 526dp scale 468x60,
      // above 432dp fixed 68, otherwise scale 320x50; 360dp gives round(56.25)=56.
      if (adWidth > 655) {
        adHeight = Math.round(adWidth / 728.0f * 90.0f);
      } else if (adWidth > 632) {
        adHeight = 81;
      } else if (adWidth > 526) {
        adHeight = Math.round(adWidth / 468.0f * 60.0f);
      } else if (adWidth > 432) {
        adHeight = 68;
      } else {
        adHeight = Math.round(adWidth / 320.0f * 50.0f);
      }

      // Don't let the height shrink under 50dp
      adHeight = Math.max(Math.min(adHeight, maxHeight), 50);

      adSize = new f_2(adWidth, adHeight);
    }

    adSize.d = true;
    this.adSize = adSize;

    // Pixel height is adSize.b times density, rounded up, e.g. 56×3=168.
    int adHeightPixels = (int) (float) Math.ceil(adSize.b * density);
    setMeasuredDimension(adWidthPixels, adHeightPixels);

    // Children are measured against exactly this height.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(adHeightPixels, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
