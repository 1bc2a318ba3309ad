/*
 * Checks Google Play services on every onResume and acts as a gate in front of another activity.
 * When the services are ready, it opens the activity class named in its launching intent and
 * closes itself. Otherwise it shows a non-cancellable error dialog and keeps it in the dialog
 * field. onPause dismisses and clears that dialog, so every later resume runs the check again.
 */
package com.ixdator.android.plslibrary

import android.app.Dialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.GoogleApiAvailability

class PLsGPSCheckActivity : AppCompatActivity() {
    companion object

    private var dialog: Dialog? = null

    override fun onPause() {
        super.onPause()
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    override fun onResume() {
        super.onResume()
        val availability = GoogleApiAvailability.getInstance()
        val code =
                availability.isGooglePlayServicesAvailable(this)
        // 0 means Google Play services are available
        if (code == 0) {
            // The launching intent must carry a Class under this key, because the cast to a
            // non-null Class fails on a missing extra.
            val activityClass: Class<*> =
                    intent.getSerializableExtra("src_activity_class")
                            as Class<*>
            startActivity(
                    Intent(this, activityClass).apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
            )
            finish()
            return
        }

        dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, code)?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
        // getErrorDialog can return null for a code it has no dialog for, and then the activity
        // closes instead of staying blank.
        if (dialog == null) {
            finish()
        }
    }
}
