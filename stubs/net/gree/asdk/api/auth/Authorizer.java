// Stand-in for the GREE platform SDK's Authorizer (no sign-in service here). Signing in fails with
// onError, unless a test's own call to setAnswer chose another answer. The authorize dialog's
// opening and its outcome are reported to the platform's event listener (component 104).
package net.gree.asdk.api.auth;

import android.app.Activity;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;

public class Authorizer {
	public enum Answer { ERROR, CANCEL, AUTHORIZED }

	static final int AUTHORIZE_DIALOG = 104, PLATFORM = 0;
	static final int OPEN = 1, CLOSE = 2, CANCEL = 3, ERROR = 4, LOGIN = 6;
	static Answer answer = Answer.ERROR;

	public interface AuthorizeListener {
		void onAuthorized();

		void onCancel();

		void onError();
	}

	public interface UpdatedLocalUserListener {
		void onUpdateLocalUser();
	}

	public static void setAnswer(Answer a) {
		answer = a;
	}

	public static String getTosUrl() {
		return GreePlatform.getOption("tosUrl");
	}

	public static boolean isAuthorized() {
		return GreePlatform.getLocalUser() != null;
	}

	public static void authorize(Activity activity, AuthorizeListener listener,
			UpdatedLocalUserListener userListener, int mode) {
		GreePlatform.notifyEvent(AUTHORIZE_DIALOG, OPEN, activity, null);
		switch (answer) {
		case CANCEL:
			GreePlatform.notifyEvent(AUTHORIZE_DIALOG, CANCEL, activity, null);
			listener.onCancel();
			break;
		case AUTHORIZED:
			GreePlatform.notifyEvent(AUTHORIZE_DIALOG, CLOSE, activity, mode == 1 ? "lite" : "normal");
			GreePlatform.setLocalUser(new GreeUser("Player"));
			GreePlatform.notifyEvent(PLATFORM, LOGIN, activity, null);
			listener.onAuthorized();
			userListener.onUpdateLocalUser();
			break;
		default:
			GreePlatform.notifyEvent(AUTHORIZE_DIALOG, ERROR, activity, null);
			listener.onError();
		}
	}
}
