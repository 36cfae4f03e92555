/*
 * Turns the map from Leaderboard.getPostedScores() into a plain text list. Each entry becomes one
 * row holding the leaderboard key and its list of scores, shown with the stock single-line list
 * item layout.
 */
package com.hl.gree;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.gree.asdk.api.Leaderboard;

/**
 * Lists the platform's leaderboards, one row each with the scores posted to it.
 */
public class LeaderBoardListActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		// Rows follow the map's iteration order, and an empty map leaves the list empty.
		for (Map.Entry<String, List<Long>> board : Leaderboard.getPostedScores().entrySet()) {
			rows.add("Leaderboard " + board.getKey() + ": " + board.getValue());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
