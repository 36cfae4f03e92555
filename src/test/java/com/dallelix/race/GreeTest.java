/*
 * Drives the GREE sign-in and leaderboard paths of the app. Authorizer.setAnswer picks how the
 * next authorization ends (error, cancel or authorized), and results are read back through toasts,
 * the Robolectric log, started intents and Leaderboard.getPostedScores. The answer is static
 * state, so the @After method sets it back to error for the next test.
 */
package com.dallelix.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.gree.GreeCustomSplashScreenActivity;
import com.hl.gree.LeaderBoardListActivity;

import java.util.ArrayList;
import java.util.List;

import net.gree.asdk.api.Leaderboard;
import net.gree.asdk.api.auth.Authorizer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GreeTest extends GameTestBase {

	@After
	public void signInFailsAgain() {
		Authorizer.setAnswer(Authorizer.Answer.ERROR);
	}

	/**
	 * Collects, in order, the messages logged under one tag, so a test can look for a single line
	 * with contains.
	 */
	static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	@Test
	public void splashLogsInLiteOrNormallyAndShowsTheTerms() {
		// Nothing has been built in this test yet, so this line must come from the application's
		// own start-up.
		assertTrue(log("GreePlatformSampleApp").contains("key=YOUR_CONSUMER_KEY"));
		GreeCustomSplashScreenActivity splash = Robolectric.buildActivity(GreeCustomSplashScreenActivity.class).setup().get();
		TextView tos = splash.findViewById(R.id.splash_tos_txt);
		// The terms text carries link spans; the first span's URL and the visible words are both
		// checked.
		URLSpan[] links = ((Spanned) tos.getText()).getSpans(0, tos.getText().length(), URLSpan.class);
		assertEquals("YOUR_TERMS_OF_SERVICE_URL", links[0].getURL());
		assertTrue(tos.getText().toString().contains("Terms of Service"));

		// With the default ERROR answer, login shows the failure toast, and the listener logs the
		// error together with the splash's class name.
		splash.findViewById(R.id.splash_scn_login_btn).performClick();
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		assertTrue(log("GreePlatformListenerMJ").contains("Authorize dialog : error " + splash.getClass().getName()));

		// A cancelled sign-in shows an alert dialog and leaves the splash open.
		Authorizer.setAnswer(Authorizer.Answer.CANCEL);
		splash.findViewById(R.id.splash_sign_in_txt).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(splash.isFinishing());

		// Only the authorized answer gives the success toast, finishes the splash and logs the
		// login event.
		Authorizer.setAnswer(Authorizer.Answer.AUTHORIZED);
		splash.findViewById(R.id.splash_scn_login_btn).performClick();
		assertEquals("Login succeeded", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		assertTrue(log("GreePlatformListenerMJ").contains("GreePlatform : login " + splash.getClass().getName()));
	}

	/**
	 * Counts the scores posted to one leaderboard, or 0 when it has none yet.
	 */
	static int posted(String leaderboard) {
		List<Long> scores = Leaderboard.getPostedScores().get(leaderboard);
		return scores == null ? 0 : scores.size();
	}

	@Test
	public void positiveScoresReachTheLeaderboardThatAbrirLDBLists() {
		GameActivity app = start();
		int before = posted(app.LID);
		// A score of 0 adds nothing to the leaderboard, while 4321 adds exactly one entry.
		app._gScore = 0;
		app.submitScore();
		assertEquals(before, posted(app.LID));
		app._gScore = 4321;
		app.submitScore();
		assertEquals(before + 1, posted(app.LID));

		// abrirLDB must start LeaderBoardListActivity. That activity is then built from the very
		// intent it sent, and its first row must name the leaderboard and contain the score.
		app.abrirLDB();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(LeaderBoardListActivity.class.getName(), opened.getComponent().getClassName());
		LeaderBoardListActivity board = Robolectric.buildActivity(LeaderBoardListActivity.class, opened).setup().get();
		ListView list = board.getListView();
		String row = list.getAdapter().getItem(0).toString();
		assertTrue(row, row.contains(app.LID) && row.contains("4321"));
	}
}
