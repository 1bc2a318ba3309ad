/*
 * Shows the installed sticker packs in a vertical list, with an ad frame and an add-pack button,
 * and handles the toolbar menu. onCreate sets up consent settings, binds the required views, fills
 * the adapter from the provider's pack cache and starts a consent info update whose callback later
 * runs loadAdAndReportCrash. Each onResume starts a LoadStickerPacksTask that sets whitelist flags
 * on the same pack objects in the background and then swaps them into the adapter. onPause cancels
 * that task. The viewBinding must exist before setupInsets and before the ad is built in its
 * frame.
 */
package com.ixdator.android.stickers

import app.ui.ApplyInsetsListener
import app.ui.ConsentUpdateListener
import app.ads.SecurityUtils
import app.ui.NativeAdBanner
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.ads.consent.ConsentInformation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdator.android.plslibrary.PLsApplication
import com.ixdator.android.plslibrary.PLsConsentActivity
import app.media.AdCallbacks
import app.ads.ConsentSettings
import util.MailHelper
import status.RegionStatus
import app.ui.progress.ProgressBinding
import app.sticker.ui.AddStickerPackActivity
import app.sticker.ui.EditActionClickListener
import app.sticker.ui.PackActionsHost
import app.sticker.ui.PackListLayoutListener
import app.sticker.ui.PackListResultCallback
import app.sticker.ui.PackSizeUpdater
import whitelist.WhitelistCheck
import analytics.AnalyticsEvent
import analytics.AnalyticsProvider
import java.lang.ref.WeakReference
import java.util.Arrays

/**
 * Extends AddStickerPackActivity, whose addStickerPack performs the actual add when a row's add
 * action is clicked.
 */
class StickerPackListActivity : AddStickerPackActivity() {
    @JvmField
    val itemClickListener: PackActionsHost.Listener = object : PackActionsHost.Listener {
        // Passes the pack's identifier and name on unchanged; a pack with a null name throws here
        // because of the non-null assertion.
        override fun onAddClicked(stickerPack: StickerPack) {
            val id = stickerPack.identifier
            val name = stickerPack.name!!
            this@StickerPackListActivity.addStickerPack(id, name)
        }
    }

    /**
     * Stays null until the consent callback runs loadAdAndReportCrash, so the safe calls in
     * onResume and onDestroy do nothing before then.
     */
    private var adView: NativeAdBanner? = null
    @JvmField
    var adapter: PackActionsHost? = null
    lateinit var layoutManager: LinearLayoutManager
    /**
     * A new task replaces this on every onResume; only the latest one is tracked for cancelling in
     * onPause.
     */
    private var loadTask: LoadStickerPacksTask? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Each LoadStickerPacksTask receives these same objects and sets their whitelist flags in
     * place.
     */
    lateinit var stickerPackList: ArrayList<StickerPack>
    lateinit var viewBinding: ProgressBinding

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The consent update listener and the consent menu item
     * share this launcher.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PackListResultCallback(this)
    )

    @SuppressLint("WrongConstant")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the first creation in the process, consent settings are initialized and then
        // refreshed. Later creations only refresh, and they fall back to initialize-then-refresh
        // if that throws. Every failure is swallowed, and the flag is set even when initialization
        // failed.
        if (!initialized) {
            try {
                val appContext = PLsApplication.getAppContext()!!
                ConsentSettings.initialize(appContext)
                ConsentSettings.refresh()
            } catch (ignored: Throwable) {
            }
            initialized = true
        } else {
            try {
                ConsentSettings.refresh()
            } catch (ignored: Throwable) {
                try {
                    val appContext = PLsApplication.getAppContext()!!
                    ConsentSettings.initialize(appContext)
                    ConsentSettings.refresh()
                } catch (ignored2: Throwable) {
                }
            }
        }

        // The layout is inflated with no parent, and its children are looked up by hand.
        val root = layoutInflater.inflate(R.layout.activity_sticker_pack_list, null, false)
        run {
            // Every listed view is required; a missing one stops with its resource name.
            val adFrame = ViewBindings.findChildViewById<FrameLayout>(root, R.id.adFrame)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.adFrame)
                )
            val addStickerPackButton = ViewBindings.findChildViewById<FrameLayout>(root, R.id.addStickerPackButton)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.addStickerPackButton)
                )
            val marginBottomView = ViewBindings.findChildViewById<View>(root, R.id.marginBottomView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.marginBottomView)
                )
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.progressBar)
                )
            // This lookup only checks that the list exists; the list is not part of
            // ProgressBinding and is fetched again after setContentView.
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.sticker_pack_list)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.sticker_pack_list)
                )
            // The cast fails with a ClassCastException if the layout's root is not a
            // LinearLayoutCompat.
            viewBinding = ProgressBinding(
                root as LinearLayoutCompat, adFrame, addStickerPackButton, marginBottomView, progressBar
            )
        }
        setContentView(root)

        // Must run after viewBinding is assigned, because setupInsets reads its anchorView.
        setupInsets()
        recyclerView = findViewById<RecyclerView?>(R.id.sticker_pack_list)!!
        stickerPackList = StickerContentProvider.packCache.getStickerPacks(this)
        adapter = PackActionsHost(this, stickerPackList, itemClickListener)
        recyclerView.adapter = adapter

        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The divider follows the layout manager's vertical orientation; the default divider
        // drawable is replaced only when list_divider resolves.
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        val divider = ContextCompat.getDrawable(this, R.drawable.list_divider)
        divider?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = layoutManager
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(PackListLayoutListener(this))

        // Clicks on the add-pack button go to EditActionClickListener, which is built with this
        // activity and the value 1.
        viewBinding.addStickerPackButton.setOnClickListener(EditActionClickListener(this, 1))

        run {
            run {
                // For example, this gives "main_1st_<summary>_true_false" when consentStatus() is
                // 2 and regionStatus() is not.
                val info = StringBuilder()
                    .append("main_1st_")
                    .append(ConsentSettings.summary()).append('_')
                    .append((ConsentSettings.consentStatus() == 2)).append('_')
                    .append((ConsentSettings.regionStatus() == 2))
                    .toString()
                // Analytics failures are ignored so they cannot stop the screen from opening.
                try {
                    val measurement = AnalyticsProvider.getInstance().tracker
                    measurement.log(AnalyticsEvent(measurement, null, info, null, false))
                } catch (ignored3: Throwable) {
                }
            }

            val activityResultLauncher: ActivityResultLauncher<Intent> = this.activityResultLauncher
            // Runs once the consent update listener is done; only from that point are ads created
            // and loaded.
            val singleConsentUpdateCallback = {
                loadAdAndReportCrash()
            }
            val consentInformation: ConsentInformation = ConsentInformation.getInstance(this)
            // The listener receives the launcher so it can start a consent screen, and the
            // callback so it can continue to ad loading.
            consentInformation.requestConsentInfoUpdate(
                arrayOf<String?>("pub-0000000000000000"),
                ConsentUpdateListener(consentInformation, this, activityResultLauncher, singleConsentUpdateCallback)
            )
        }
    }

    /**
     * Every item handled here returns true; any other item falls through to the superclass.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            // Opens the library's consent screen with this app's name and icon resources; its
            // result reaches PackListResultCallback through the shared launcher.
            R.id.menu_consent -> {
                val activityResultLauncher: ActivityResultLauncher<Intent> = this.activityResultLauncher
                val intent = Intent(this, PLsConsentActivity::class.java)
                intent.putExtra("app_name_res", R.string.app_name)
                intent.putExtra("app_icon_res", R.drawable.ic_launcher)
                activityResultLauncher.launch(intent)
                true
            }

            R.id.action_share_this_app -> {
                try {
                    val measurement = AnalyticsProvider.getInstance().tracker
                    measurement.log(AnalyticsEvent(measurement, null, "list_share", null, false))
                } catch (ignored: Throwable) {
                }
                // Two lines joined by a newline, each an app name followed by its store page.
                val shareText = getString(R.string.app_name_share) +
                        " : https://play.google.com/store/apps/details?id=com.example.android.stickers" + '\n' +
                        getString(R.string.pls_app_name_eraser) +
                        " : https://play.google.com/store/apps/details?id=com.example.android.eraser"
                // First tries a send intent aimed at one specific app package. If startActivity
                // throws, for example when that app is not installed, it sends the same text
                // without a target package and without a chooser; that second attempt is not
                // caught.
                try {
                    val wa = Intent()
                    wa.setAction(Intent.ACTION_SEND)
                    wa.putExtra(Intent.EXTRA_TEXT, shareText)
                    wa.setType("text/plain")
                    wa.setPackage("com.whatsapp")
                    startActivity(wa)
                } catch (t: Throwable) {
                    val wa = Intent()
                    wa.setAction(Intent.ACTION_SEND)
                    wa.putExtra(Intent.EXTRA_TEXT, shareText)
                    wa.setType("text/plain")
                    startActivity(wa)
                }
                true
            }
            R.id.action_mail -> {
                MailHelper.send(this)
                true
            }

            R.id.menu_privacy_policy -> {
                AdCallbacks.openPrivacyPolicy(this)
                true
            }

            R.id.action_help -> {
                AdCallbacks.openHelp(this, "list")
                true
            }

            // Opens this app's system details page. onPrepareOptionsMenu always hides this item.
            R.id.menu_settings_app -> {
                try {
                    val intent = Intent()
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setData(Uri.parse("package:" + this.getPackageName()))
                    this.startActivity(intent)
                } catch (ignored: Throwable) {
                }
                true
            }

            // Consumes the click and does nothing; this item is also always hidden.
            R.id.menu_debug -> {
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The consent item is hidden only when the stored region status parses to 2. A missing key
     * reads as "Unknown", and a parse failure keeps the default of 1, which leaves the item
     * visible. If anything throws, false is returned and Android does not show the menu.
     */
    public override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        try {
            run {
                val subMenuItem = menu?.findItem(R.id.menu_consent)
                if (subMenuItem != null) {
                    val storedRegionStatus = PLsApplication.getAppContext()!!
                        .getSharedPreferences("consent", Context.MODE_PRIVATE)
                        .getString("region_status", "Unknown")
                    var regionStatus = 1
                    try {
                        regionStatus = RegionStatus.parse(if (storedRegionStatus == null) "Unknown" else storedRegionStatus)
                    } catch (ignored: Throwable) {
                    }
                    subMenuItem.setVisible(regionStatus != 2)
                }
            }
            run {
                val subMenuItem = menu?.findItem(R.id.menu_debug)
                subMenuItem?.setVisible(false)
            }
            run {
                val subMenuItem = menu?.findItem(R.id.menu_settings_app)
                subMenuItem?.setVisible(false)
            }
            return true
        } catch (ignored: Throwable) {
        }
        return false
    }

    /**
     * Below API 29 no insets listener is installed, so the anchor view keeps its layout as
     * inflated.
     */
    private fun setupInsets() {
        val contentView: View = window.getDecorView()
        val anchorView = viewBinding.anchorView

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentView.setOnApplyWindowInsetsListener(ApplyInsetsListener(this, anchorView))
        }
    }

    /**
     * Called from the consent callback. It logs the consent summary with the "main_2nd_" prefix,
     * builds the native ad in adFrame once and loads it, then logs the night-mode resource and
     * whether the previous run crashed.
     */
    fun loadAdAndReportCrash() {
        run {
            run {
                val info = StringBuilder().append("main_2nd_")
                    .append(ConsentSettings.summary()).append('_')
                    .append((ConsentSettings.consentStatus() == 2)).append('_')
                    .append((ConsentSettings.regionStatus() == 2))
                    .toString()
                AdCallbacks.logEvent(info)
            }

            // Repeated calls reuse the existing banner instead of creating a new one in the same
            // frame.
            if (adView == null) {
                adView = NativeAdBanner(viewBinding.adFrame, "ca-app-pub-0000000000000000/0000000000")
            }
        }

        adView?.loadAd()
        run {
            val isNight =
                PLsApplication.getAppContext()!!.getResources().getBoolean(R.bool.pls_is_night)
            AdCallbacks.logInfo(if (isNight) "info_is_night_true" else "info_is_night_false")

            // After a crash in the previous run, the rating preference is marked as denied. This
            // is never cleared here, so it stays set on later runs.
            val crashed = FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()
            if (crashed) {
                PreferenceManager.getDefaultSharedPreferences(PLsApplication.getAppContext()!!).edit()
                    .putBoolean("KEY_OF_RATING_IS_DENIED", true)
                    .apply()
            }
            AdCallbacks.logInfo(if (crashed) "info_crashed_true" else "info_crashed_false")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            menuInflater.inflate(R.menu.toolbar_list, menu)
            return true
        } catch (ignored: Throwable) {
            return false
        }
    }

    /**
     * The ad is released before the superclass tears down the activity.
     */
    public override fun onDestroy() {
        adView?.release()
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        // cancel(true) may interrupt the background thread; a cancelled task never reaches
        // onPostExecute, so the adapter is not updated after the pause.
        if (loadTask != null && !loadTask!!.isCancelled) {
            loadTask!!.cancel(true)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Reloads the ad on every resume after it exists; before the consent callback this does
        // nothing.
        adView?.loadAd()

        try {
            loadTask = LoadStickerPacksTask(this)
            // The pack list is spread into the task's varargs. A failure to start is logged under
            // "list_white" instead of crashing the resume.
            loadTask!!.execute(*stickerPackList.toTypedArray())
        } catch (t: Throwable) {
            AdCallbacks.logError(t, "list_white")
        }
        // A PackSizeUpdater thread starts on every resume, without regard to earlier ones still
        // running.
        Thread(PackSizeUpdater(this)).start()
    }

    /**
     * Holds the activity only weakly, so a task still running does not keep a destroyed activity
     * in memory.
     */
    class LoadStickerPacksTask(stickerPackListActivity: StickerPackListActivity) :
        AsyncTask<StickerPack, Unit, List<StickerPack>>() {
        private val activityRef: WeakReference<StickerPackListActivity> =
            WeakReference<StickerPackListActivity>(stickerPackListActivity)

        /**
         * If the activity is already gone, whitelist checks are skipped and the packs come back
         * with their flags unchanged. Arrays.asList returns a fixed-size list backed by the
         * varargs array.
         */
        public override fun doInBackground(vararg stickerPackArray: StickerPack): List<StickerPack> {
            val activity = activityRef.get()
            if (activity != null) {
                for (stickerPack in stickerPackArray) {
                    stickerPack.isWhitelisted =
                        WhitelistCheck.isWhitelisted(activity, stickerPack.identifier)
                }
            }
            val list: List<StickerPack> = Arrays.asList(*stickerPackArray)
            return list
        }

        /**
         * Runs on the main thread and replaces the adapter's list wholesale, then redraws every
         * row instead of signalling the individual changes.
         */
        public override fun onPostExecute(stickerPackList: List<StickerPack>) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.adapter!!.stickerPacks = stickerPackList
                activity.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * The flag lives in SecurityUtils rather than in this instance, so an activity recreated later in
     * the same process sees it already set and takes the refresh-only path.
     */
    private var initialized: Boolean
        get() = SecurityUtils.initialized
        set(value) {
            SecurityUtils.initialized = value
        }

    companion object {
        const val STATE_NONE: Int = 0
    }
}
