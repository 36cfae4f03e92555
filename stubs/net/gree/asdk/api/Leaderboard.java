// Stand-in for the GREE platform SDK's Leaderboard (no registry serves it; no GREE server here):
// it keeps the scores posted to each leaderboard in this process and answers success.
package net.gree.asdk.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HeaderIterator;

public class Leaderboard {
	static final Map<String, List<Long>> scores = new LinkedHashMap<String, List<Long>>();

	public interface SuccessListener {
		void onSuccess();

		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public static void createScore(String leaderboardId, long score, SuccessListener listener) {
		synchronized (scores) {
			List<Long> list = scores.get(leaderboardId);
			if (list == null)
				scores.put(leaderboardId, list = new ArrayList<Long>());
			list.add(score);
		}
		listener.onSuccess();
	}

	/** The leaderboards with the scores posted to each, oldest first. */
	public static Map<String, List<Long>> getPostedScores() {
		synchronized (scores) {
			return new LinkedHashMap<String, List<Long>>(scores);
		}
	}
}
