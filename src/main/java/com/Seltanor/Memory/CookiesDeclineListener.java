/*
 * Click handler for the decline button of the cookies consent dialog; AppTest checks that
 * declining leaves the cookies preference false.
 */
package com.Seltanor.Memory;

import android.content.DialogInterface;

final class CookiesDeclineListener implements DialogInterface.OnClickListener {

	CookiesDeclineListener(MainActivity activity) {

	}

	/**
	 * Stores nothing and closes the dialog, so it shows again on the next start.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
