/*
 * Shows one sticker pack, picked by its list index, and lets the user edit it: the pack's name,
 * publisher, tray icon and total size, and a grid of its stickers. The adapter's listener sends
 * delete and move requests here. A delete asks for confirmation and is refused when the pack has
 * fewer than four stickers. A move hands the reorder to a worker thread. Both first disable the
 * action buttons, and enableButtons turns them back on. On each resume a background task decides
 * whether the add button or the already-added button is visible, and onPause cancels it. Back and
 * home both leave through exitWithAd, which first shows a loaded full-screen ad if there is one.
 */
package com.ixdator.android.stickers;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;

import com.ixdator.android.plslibrary.PLsApplication;

import app.ui.progress.StickerPackEditBinding;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import picker.PickImageCallback;

import app.sticker.ui.AddStickerClickListener;
import app.sticker.ui.AddStickerPackActivity;
import app.sticker.ui.EditActionClickListener;
import app.sticker.ui.EditResultCallback;
import app.sticker.ui.EnableButtonsTask;
import app.sticker.ui.GridSizeUpdater;
import app.sticker.ui.LongTapHintListener;
import app.sticker.ui.NoOpDialogClickListener;
import app.sticker.ui.PackItemDecoration;
import app.sticker.ui.ReorderStickersTask;
import app.sticker.ui.ShareStickerPackClickListener;
import app.sticker.ui.StickerAdapter;
import app.sticker.ui.StickerLongClickListener;
import app.sticker.ui.StickerRemoveClickListener;
import app.sticker.ui.AddPackConfirmListener;

import app.ui.AdEventCallbacks;
import app.ui.AdHolder;
import app.ui.ApplyInsetsListener;
import app.ui.ButtonClickListener;
import app.ui.NativeAdBanner;
import app.ui.OpenAppSettingsListener;

import app.ads.ConsentSettings;
import app.ads.SecurityUtils;
import util.MailHelper;

import whitelist.WhitelistCheck;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;
import analytics.AnalyticsTracker;

public final class StickerPackEditActivity extends AddStickerPackActivity {
  /**
   * Created at the end of onCreate; exitWithAd does nothing while this is null, and onDestroy
   * clears its ad reference.
   */
  public AdHolder adHolder;
  public StickerAdapter adapter;
  /**
   * Holds the most recently shown dialog, so onDestroy and dismissPopups can close it; each new
   * dialog replaces the previous reference.
   */
  public AlertDialog dialog;
  public View dividerView;
  public GridLayoutManager gridLayoutManager;
  /**
   * Bound to the main looper, so delayed tasks posted here touch views on the UI thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public int packListIndex;
  public PackAddedCheckTask packAddedTask;
  // Shows the divider only while the list is scrolled away from the top.
  public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            updateDivider(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateDivider(recyclerView);
        }

        public final void updateDivider(RecyclerView recyclerView) {
            // INVISIBLE, not GONE, so the divider keeps its space and the layout does not shift
            // while scrolling.
            int visibility = View.VISIBLE;
            if (recyclerView.computeVerticalScrollOffset() <= 0) {
                visibility = View.INVISIBLE;
            }
            View view = dividerView;
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    };
  /**
   * Both launchers are registered in field initializers because registerForActivityResult must be
   * called before the activity reaches STARTED. Registering later, for example in a click handler,
   * would throw.
   */
  public final ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new PickImageCallback(this));
  public final ActivityResultLauncher editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultCallback(this));
  public static final Companion Companion = new Companion();
  public final GridSizeUpdater gridSizeUpdater = new GridSizeUpdater(this);

  public static final class Companion {
  }

  /**
   * Holds the activity only through a WeakReference, so a pending background check does not keep a
   * finished activity alive.
   */
  public static final class PackAddedCheckTask extends AsyncTask {
    public final WeakReference<StickerPackEditActivity> activityRef;

    public PackAddedCheckTask(StickerPackEditActivity activity) {
      super();
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] params) {
      StickerPack[] stickerPacks = (StickerPack[]) params;
      StickerPack pack = stickerPacks[0];
      StickerPackEditActivity activity = activityRef.get();
      // If the activity has already been collected, the result falls back to FALSE and the
      // whitelist check is skipped.
      return activity == null ? Boolean.FALSE : Boolean.valueOf(WhitelistCheck.isWhitelisted(activity, pack.identifier));
    }

    @Override
    public final void onPostExecute(Object isAdded) {
      Boolean added = (Boolean) isAdded;
      StickerPackEditActivity activity = activityRef.get();
      if (activity != null) {
        // Exactly one of the two buttons is visible afterwards. With true the add button is hidden
        // and the already-added button is shown; with false it is the reverse.
        if (added) {
          activity.binding.addToWhatsAppButton.setVisibility(View.GONE);
          activity.binding.alreadyAddedButton.setVisibility(View.VISIBLE);
        } else {
          activity.binding.addToWhatsAppButton.setVisibility(View.VISIBLE);
          activity.binding.alreadyAddedButton.setVisibility(View.GONE);
        }
      }
    }
  }

  public Toast toast;
  public StickerPackEditBinding binding;
  public StickerPack stickerPack;

  public NativeAdBanner nativeAdBanner;

  /**
   * resetSelection sets this to -1, a value outside every valid list index.
   */
  public int selectedIndex;

  public int spanCount;

  /**
   * The Later button only closes the dialog; Add is handled by AddPackConfirmListener.
   */
  public final void showUpdateDialog(androidx.appcompat.app.AppCompatActivity activity) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.update_dialog_title);
      builder.setCancelable(true);
      builder.setMessage(R.string.update_dialog_message);
      builder.setNegativeButton(R.string.update_dialog_later, null);
      builder.setPositiveButton(R.string.update_dialog_add, new AddPackConfirmListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
  }

  /**
   * Formats the pack's totalSize for the current locale, so a total of about 1,500,000 bytes shows
   * as roughly "1.5 MB".
   */
  public final void updatePackSize() {
      binding.packSizeTextView.setText(Formatter.formatShortFileSize(this, this.getStickerPack().totalSize));
  }

  /**
   * The message carries the full resource name, e.g.
   * "com.ixdator.android.stickers:id/adFrame".
   */
  private static NullPointerException missingView(View root, int id) {
      return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // If the extra is missing, the LoadActivity default index is used.
      this.packListIndex = this.getIntent().getIntExtra("sticker_pack_list_index", LoadActivity.DEFAULT_PACK_INDEX);
      // getOrNull returns null for any index outside the cached list, negative ones included,
      // instead of throwing.
      StickerPack pack = CollectionsKt.getOrNull(StickerContentProvider.packCache.getStickerPacks(this), this.packListIndex);
      if (pack != null) {
          this.stickerPack = pack;
      } else {
          pack = null;
      }
      // Without a pack nothing below can run. The failure is logged to analytics, with any logging
      // error swallowed, and the activity finishes before any view is inflated.
      if (pack == null) {
          try {
              AnalyticsTracker analytics = AnalyticsProvider.getInstance().tracker;
              analytics.log(new AnalyticsEvent(analytics, null, "activity_edit_sp_null", null, false));
          } catch (Throwable throwable) {}
          this.finish();
          return;
      }
      // On the first pass consent settings are initialized and refreshed, and the flag is set even
      // if that throws, so initialization is not retried here on later creates.
      if (!SecurityUtils.initialized) {
          try {
              Context context = PLsApplication.appContext;
              ConsentSettings.initialize(context);
              ConsentSettings.refresh();
          } catch (Throwable throwable) {}
          SecurityUtils.initialized = true;
      } else {
          // On later passes only a refresh is tried. If the refresh throws, it falls back to a
          // full initialize and refresh, and any further failure is ignored.
          try {
              ConsentSettings.refresh();
          } catch (Throwable throwable) {
              try {
                  Context context = PLsApplication.appContext;
                  ConsentSettings.initialize(context);
                  ConsentSettings.refresh();
              } catch (Throwable throwable2) {}
          }
      }
      // Each view the layout must provide is looked up by ID. A missing one aborts creation with
      // missingView's exception instead of leaving a null inside the binding.
      View root = this.getLayoutInflater().inflate(R.layout.activity_edit, null, false);
      FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(root, R.id.adFrame);
      if (adFrame == null) {
          throw missingView(root, R.id.adFrame);
      }
      FrameLayout addStickerButton = (FrameLayout) ViewBindings.findChildViewById(root, R.id.addStickerButton);
      if (addStickerButton == null) {
          throw missingView(root, R.id.addStickerButton);
      }
      FrameLayout addToWhatsAppButton = (FrameLayout) ViewBindings.findChildViewById(root, R.id.addToWhatsAppButton);
      if (addToWhatsAppButton == null) {
          throw missingView(root, R.id.addToWhatsAppButton);
      }
      FrameLayout alreadyAddedButton = (FrameLayout) ViewBindings.findChildViewById(root, R.id.alreadyAddedButton);
      if (alreadyAddedButton == null) {
          throw missingView(root, R.id.alreadyAddedButton);
      }
      // The constraint layout is only checked for presence; it is not passed to the binding.
      if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.constraintLayout) == null) {
          throw missingView(root, R.id.constraintLayout);
      }
      FrameLayout deleteButton = (FrameLayout) ViewBindings.findChildViewById(root, R.id.deleteButton);
      if (deleteButton == null) {
          throw missingView(root, R.id.deleteButton);
      }
      View divider = ViewBindings.findChildViewById(root, R.id.divider);
      if (divider == null) {
          throw missingView(root, R.id.divider);
      }
      View marginBottomView = ViewBindings.findChildViewById(root, R.id.marginBottomView);
      if (marginBottomView == null) {
          throw missingView(root, R.id.marginBottomView);
      }
      TextView packNameTextView = (TextView) ViewBindings.findChildViewById(root, R.id.packNameTextView);
      if (packNameTextView == null) {
          throw missingView(root, R.id.packNameTextView);
      }
      TextView packSizeTextView = (TextView) ViewBindings.findChildViewById(root, R.id.packSizeTextView);
      if (packSizeTextView == null) {
          throw missingView(root, R.id.packSizeTextView);
      }
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
      if (progressBar == null) {
          throw missingView(root, R.id.progressBar);
      }
      TextView publisherTextView = (TextView) ViewBindings.findChildViewById(root, R.id.publisherTextView);
      if (publisherTextView == null) {
          throw missingView(root, R.id.publisherTextView);
      }
      BottomFadingRecyclerView bottomFadingRecyclerView = (BottomFadingRecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
      if (bottomFadingRecyclerView == null) {
          throw missingView(root, R.id.recyclerView);
      }
      StickerImageView trayIconImageView = (StickerImageView) ViewBindings.findChildViewById(root, R.id.trayIconImageView);
      if (trayIconImageView == null) {
          throw missingView(root, R.id.trayIconImageView);
      }
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
      StickerPackEditBinding editBinding = new StickerPackEditBinding(rootLayout, adFrame, addStickerButton, addToWhatsAppButton,
              alreadyAddedButton, deleteButton, divider, marginBottomView, packNameTextView, packSizeTextView,
              progressBar, publisherTextView, bottomFadingRecyclerView, trayIconImageView);
      this.setContentView(rootLayout);
      this.binding = editBinding;
      View decorView = this.getWindow().getDecorView();
      View view = this.binding.marginBottomView;
      // The window-insets listener, which is given marginBottomView, is installed only on Android
      // 10 (API 29) and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          decorView.setOnApplyWindowInsetsListener(new ApplyInsetsListener(this, view));
      }
      // The grid starts with one span. gridSizeUpdater is registered to run on every global layout
      // pass of the list.
      this.gridLayoutManager = new GridLayoutManager(this, 1);
      this.binding.recyclerView.setLayoutManager(this.gridLayoutManager);
      this.binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this.gridSizeUpdater);
      RecyclerView recyclerView = this.binding.recyclerView;
      recyclerView.addOnScrollListener(this.scrollListener);
      // This resolves the same divider view as the binding, because setContentView has already
      // run. scrollListener reads it and tolerates null.
      this.dividerView = this.findViewById(R.id.divider);
      this.binding.recyclerView.addItemDecoration(new PackItemDecoration());
      // The adapter and its listener are created only when no adapter exists yet.
      if (this.adapter == null) {
          LayoutInflater layoutInflater = this.getLayoutInflater();
          this.adapter = new StickerAdapter(layoutInflater, this.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size), this.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), this.getStickerPack());
          this.binding.recyclerView.setAdapter(this.adapter);
          StickerAdapter adapter = this.adapter;
          if (adapter != null) {
              // Both callbacks receive the adapter position of the tapped sticker and work on the
              // live sticker list of the pack.
              adapter.listener = new StickerAdapter.StickerAdapterListener() {

                  @Override
                  public final void onDeleteClick(View view, int newPosition) {
                      StickerPackEditActivity activity = StickerPackEditActivity.this;
                      // Buttons are disabled on every delete tap, even when an error dialog
                      // follows. The scheduled task re-enables them after 500 ms, whichever dialog
                      // is shown.
                      activity.disableButtons();
                      activity.scheduleEnableButtons();
                      // A pack keeps at least three stickers. With 3 stickers the error dialog
                      // appears, and with 4 the confirmation appears, because deleting one leaves
                      // 3.
                      if (activity.getStickerPack().stickers.size() < 4) {
                          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                          builder.setMessage(R.string.delete_sticker_error_dialog_message);
                          builder.setCancelable(true);
                          builder.setPositiveButton(R.string.pls_ok, NoOpDialogClickListener.instance);
                          AlertDialog errorDialog = builder.create();
                          errorDialog.show();
                          activity.dialog = errorDialog;
                          return;
                      }
                      // A stale position, for example after the list has changed, yields null, and
                      // the tap is ignored without a dialog.
                      Sticker sticker = CollectionsKt.getOrNull(activity.getStickerPack().stickers, newPosition);
                      if (sticker == null) {
                          return;
                      }
                      StickerImageView image = new StickerImageView(activity, null);
                      image.setBackground(activity.getDrawable(R.drawable.pls_transparent_repeat_bright));
                      String identifier = activity.getStickerPack().identifier;
                      String stickerName = sticker.imageFile;
                      Uri uri = new Uri.Builder().scheme("content")
                              .authority("com.ixdator.android.stickers.stickercontentprovider")
                              .appendPath("stickers_asset")
                              .appendPath(identifier).appendPath(stickerName).build();
                      image.setImageURI(uri);
                      AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DeleteStickerDialog);
                      builder.setTitle(R.string.delete_sticker_dialog_title);
                      builder.setMessage(R.string.delete_sticker_dialog_message);
                      builder.setCancelable(true);
                      builder.setView(image);
                      // Only the Delete button passes the position on to
                      // StickerRemoveClickListener; Cancel and outside taps remove nothing.
                      builder.setPositiveButton(R.string.pls_delete, new StickerRemoveClickListener(activity, newPosition));
                      builder.setNegativeButton(R.string.pls_cancel, NoOpDialogClickListener.instance);
                      AlertDialog deleteDialog = builder.create();
                      deleteDialog.show();
                      // Stored so the dialog is dismissed if the activity is destroyed while it is
                      // showing.
                      activity.dialog = deleteDialog;
                  }

                  @Override
                  public final void onMoveClick(View view, int newPosition) {
                      StickerPackEditActivity activity = StickerPackEditActivity.this;
                      final int fromPosition = newPosition;
                      StickerPack pack = activity.getStickerPack();
                      final int localSize = pack.stickers.size();
                      // A move needs at least two stickers and a position in the range 0 to size -
                      // 1. With 5 stickers, positions 0 to 4 pass and 5 is ignored.
                      if (localSize < 2 || fromPosition >= localSize) {
                          return;
                      }
                      if (fromPosition < 0) {
                          return;
                      }
                      // Unlike delete, no re-enable is scheduled here. The buttons stay disabled
                      // after the reorder thread starts.
                      activity.disableButtons();
                      // The size is captured before the thread starts, so the task receives the
                      // count seen at tap time.
                      new Thread(new ReorderStickersTask(fromPosition, activity, localSize)).start();
                  }
              };
          }
      }

      this.binding.packNameTextView.setText(this.getStickerPack().name);
      this.binding.publisherTextView.setText(this.getStickerPack().publisher);
      StickerImageView trayImage = this.binding.trayIconImageView;
      String identifier = this.getStickerPack().identifier;
      String trayImageFile = this.getStickerPack().trayImageFile;
      // The tray icon uses the same content URI layout as the sticker previews, with trayImageFile
      // as the last path segment.
      Uri trayUri = new Uri.Builder().scheme("content")
              .authority("com.ixdator.android.stickers.stickercontentprovider")
              .appendPath("stickers_asset").appendPath(identifier)
              .appendPath(trayImageFile).build();
      trayImage.setImageURI(trayUri);
      this.updatePackSize();
      // The add button and the already-added button get separate handlers; PackAddedCheckTask
      // decides which of the two is visible.
      this.binding.addToWhatsAppButton.setOnClickListener(new EditActionClickListener(this, 0));
      this.binding.alreadyAddedButton.setOnClickListener(new ShareStickerPackClickListener(this));
      // The delete button has separate handlers for a short tap and for a long press.
      this.binding.deleteButton.setOnClickListener(new LongTapHintListener(this));
      this.binding.deleteButton.setOnLongClickListener(new StickerLongClickListener(this));
      this.binding.addStickerButton.setOnClickListener(new AddStickerClickListener(this));
      this.nativeAdBanner = new NativeAdBanner(this.binding.adFrame, "ca-app-pub-0000000000000000/0000000000");
      this.adHolder = new AdHolder(this);
  }

  @Override
  public final void onDestroy() {
      // Teardown runs before super.onDestroy. The banner is released, the holder's ad is dropped,
      // and a still-showing dialog is dismissed so its window does not outlive the activity.
      if (this.nativeAdBanner != null) {
          this.nativeAdBanner.release();
      }

      if (this.adHolder != null) {
          this.adHolder.ad = null;
      }

      AlertDialog shownDialog = this.dialog;
      if (shownDialog != null && shownDialog.isShowing()) {
          shownDialog.dismiss();
      }
      super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
      // Handles three items: home leaves through exitWithAd, the help item shows a dialog, and the
      // mail item calls MailHelper. Every other item goes to the superclass.
      int itemId = item.getItemId();
      if (itemId != android.R.id.home) {
          if (itemId != R.id.action_help_edit) {
              if (itemId != R.id.action_mail) {
                  return super.onOptionsItemSelected(item);
              }
              MailHelper.send(this);
              return true;
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(R.string.help_dialog_title);
          builder.setMessage(R.string.help_dialog_message);
          builder.setCancelable(true);
          builder.setNegativeButton(R.string.pls_ok, NoOpDialogClickListener.instance);
          // The dialog's positive button gets a ButtonClickListener with argument 1, and its
          // negative button only closes it.
          builder.setPositiveButton(R.string.help_dialog_go_to_support_page, new ButtonClickListener(this, 1));
          AlertDialog helpDialog = builder.create();
          helpDialog.show();
          this.dialog = helpDialog;
          return true;
      }
      this.exitWithAd();
      return true;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          this.pickImageLauncher.launch("image/*");
          this.overridePendingTransition(R.anim.pls_slide_in_right, R.anim.pls_slide_out_left);
      } else {
          // The settings dialog appears only when no rationale should be shown. A denial that
          // still allows a rationale shows nothing.
          if (!this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
              String title = this.getString(R.string.pls_permission_dialog_storage_title);
              String message = this.getString(R.string.pls_permission_dialog_storage_message);
              String button = this.getString(R.string.pls_permission_dialog_storage_button);
              AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle(title);
              builder.setMessage(message);
              builder.setPositiveButton(button, new OpenAppSettingsListener(this));
              // The dialog cannot be cancelled by back or by an outside tap, so its button, which
              // gets OpenAppSettingsListener, is the only way to close it.
              Dialog permissionDialog = builder.create();
              permissionDialog.setCancelable(false);
              permissionDialog.setCanceledOnTouchOutside(false);
              permissionDialog.show();
          }
      }
  }

  public final StickerPack getStickerPack() {
    return this.stickerPack;
  }

  public final void exitWithAd() {
    // Without a holder nothing happens, so back and home do not close the activity until onCreate
    // has set adHolder.
    AdHolder holder = this.adHolder;
    if (holder != null) {
      class ExitOnSuccess extends Lambda<Unit> implements Function0<Unit> {
        ExitOnSuccess() {
          super(0);
        }

        @Override
        public final Unit invoke() {
          StickerPackEditActivity activity = StickerPackEditActivity.this;
          activity.finish();
          activity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
          return Unit.INSTANCE;
        }
      }
      // The success and failure callbacks do the same thing: finish with a slide-out-right
      // transition. Leaving therefore does not depend on whether the ad succeeds.
      Function0<Unit> onSuccess = new ExitOnSuccess();

      class ExitOnFailure extends Lambda<Unit> implements Function0<Unit> {
        ExitOnFailure() {
          super(0);
        }

        @Override
        public final Unit invoke() {
          StickerPackEditActivity activity = StickerPackEditActivity.this;
          activity.finish();
          activity.overridePendingTransition(R.anim.pls_slide_in_left, R.anim.pls_slide_out_right);
          return Unit.INSTANCE;
        }
      }
      Function0<Unit> onFailure = new ExitOnFailure();
      openad.OpenAd ad = holder.ad;
      if (ad != null) {
        // The callbacks are handed over before ad.show is called, so no outcome is missed.
        ad.setFullScreenContentCallback(new AdEventCallbacks(onFailure, onSuccess, holder));
        ad.show(this);
        return;
      }
      // With no loaded ad, the activity finishes right away through the success callback.
      onSuccess.invoke();
    }
  }

  @Override
  public final void onBackPressed() {
    this.exitWithAd();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Menu inflation errors are swallowed, and the superclass still gets the menu, which may be
    // empty.
    try {
      this.getMenuInflater().inflate(R.menu.toolbar_edit, menu);
    } catch (Throwable throwable) {}
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final void onPause() {
    super.onPause();
    // The check task is cancelled with interruption when the activity pauses, so the pending
    // visibility update is skipped. onResume starts a fresh one.
    AsyncTask task = this.packAddedTask;
    if (task != null) {
      if (!task.isCancelled()) {
        task = this.packAddedTask;
        task.cancel(true);
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    NativeAdBanner bannerAd = this.nativeAdBanner;
    if (bannerAd != null) {
      bannerAd.loadAd();
    }
    this.enableButtons();
    // A new task is built on every resume because an AsyncTask instance can be executed only once.
    // The pack is passed as its single parameter.
    PackAddedCheckTask packAddedTask = new PackAddedCheckTask(this);
    this.packAddedTask = packAddedTask;
    packAddedTask.execute(new StickerPack[]{this.getStickerPack()});
  }

  public final void dismissPopups() {
    // Both dismissals are null-guarded because either popup may never have been shown.
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    if (this.toast != null) {
      this.toast.cancel();
    }
  }

  public final void resetSelection() {
    this.selectedIndex = -1;
  }

  public final void disableButtons() {
    this.binding.addStickerButton.setEnabled(false);
    this.binding.deleteButton.setEnabled(false);
    this.binding.addToWhatsAppButton.setEnabled(false);
    // List touches are blocked together with the buttons, so no sticker can be tapped while an
    // operation is pending.
    this.binding.recyclerView.setTouchEventEnabled(false);
  }

  public final void enableButtons() {
    // Returns early once the activity is destroyed, because this can run from a delayed post after
    // teardown.
    if (this.isDestroyed()) {
      return;
    }
    this.binding.addStickerButton.setEnabled(true);
    this.binding.deleteButton.setEnabled(true);
    this.binding.addToWhatsAppButton.setEnabled(true);
    this.binding.recyclerView.setTouchEventEnabled(true);
  }

  public final void scheduleEnableButtons() {
    if (this.isDestroyed()) {
      return;
    }
    // The task runs on the main looper 500 ms later. The destroyed check above only prevents
    // posting, and the task may still run after destruction.
    this.mainHandler.postDelayed(new EnableButtonsTask(this), 500L);
  }
}
