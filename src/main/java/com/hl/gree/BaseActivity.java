package com.hl.gree;

import android.app.Activity;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;
import net.gree.asdk.api.auth.Authorizer;

/**
 * Base of the GREE screens: loads the signed-in user's profile and reports the outcome to sync.
 */
public abstract class BaseActivity extends Activity {

	/** The signed-in user, once tryLoginAndLoadProfilePage has loaded it. */
	protected GreeUser mUser;

	/**
	 * Called once per tryLoginAndLoadProfilePage, with true only when a user was loaded.
	 */
	protected abstract void sync(boolean isSucceeded);

	/**
	 * Loads the signed-in user when there is one; sync learns whether a user was loaded.
	 */
	protected void tryLoginAndLoadProfilePage() {
		// No user is fetched unless authorized, so mUser is null after a failed sign-in.
		mUser = Authorizer.isAuthorized() ? GreePlatform.getLocalUser() : null;
		sync(mUser != null);
	}
}
