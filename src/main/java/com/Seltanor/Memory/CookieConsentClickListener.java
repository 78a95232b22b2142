/*
 * Records consent by storing true under the "cookies" key in the application's shared preferences
 * when its dialog button is clicked, whatever button index arrives.
 */
package com.Seltanor.Memory;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class CookieConsentClickListener implements DialogInterface.OnClickListener {

	CookieConsentClickListener(MainActivity activity) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = MemoryApplication.preferences.edit();
		editor.putBoolean("cookies", true);
		// commit() writes to storage synchronously on the calling thread before returning, so the
		// flag is persisted by the time onClick ends.
		editor.commit();
	}
}
