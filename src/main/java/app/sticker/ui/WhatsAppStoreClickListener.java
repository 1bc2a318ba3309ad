/*
 * Opens a Play Store page chosen by which WhatsApp apps are installed and enabled. Both give the
 * developer page, only WhatsApp Business gives its own page, and WhatsApp alone or neither gives
 * the WhatsApp page.
 */
package app.sticker.ui;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.media.Checks;

public final class WhatsAppStoreClickListener implements DialogInterface.OnClickListener
{
	public final AddStickerPackActivity.StickerPackNotAddedDialog fragment;

	public WhatsAppStoreClickListener( AddStickerPackActivity.StickerPackNotAddedDialog fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AddStickerPackActivity.StickerPackNotAddedDialog fragment = this.fragment;

		Checks.checkParameterIsNotNull(fragment, "this$0");

		// Nothing happens when getActivity() returns null.
		if (fragment.getActivity() != null) {
			PackageManager packageManager = fragment.requireContext().getPackageManager();

			Checks.checkExpressionValueIsNotNull(packageManager, "packageManager");

			// Both flags start false and stay false if the lookup throws NameNotFoundException,
			// meaning the package is not installed.
			boolean whatsapp = false;
			boolean whatsappBusiness = false;
			
			try {
				ApplicationInfo info = packageManager.getApplicationInfo("com.whatsapp", 0);

				Checks.checkExpressionValueIsNotNull(info, "packageManager.getApplic\u2026ionInfo( packageName, 0 )");
			
				// An installed but disabled app reads enabled as false and counts as missing.
				whatsapp = info.enabled;
			}
			catch (PackageManager.NameNotFoundException ignored) {
			}
			
			try {
				ApplicationInfo info = packageManager.getApplicationInfo("com.whatsapp.w4b", 0);

				Checks.checkExpressionValueIsNotNull(info, "packageManager.getApplic\u2026ionInfo( packageName, 0 )");

				whatsappBusiness = info.enabled;
			}
			catch (PackageManager.NameNotFoundException ignored2) {
			}

			// Tracing the flags: true,true picks the developer page; true,false and false,false
			// pass the second test; only false,true falls through to the Business page.
			if (whatsapp && whatsappBusiness) {
				fragment.openMarket("https://play.google.com/store/apps/developer?id=WhatsApp+Inc.");
			}
			else if (whatsapp || !whatsappBusiness) {
				fragment.openMarket("http://play.google.com/store/apps/details?id=com.whatsapp");
			}
			else {
				fragment.openMarket("http://play.google.com/store/apps/details?id=com.whatsapp.w4b");
			}
		}
	}
}
