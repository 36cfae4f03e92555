// Stand-in for the GREE platform SDK's AsyncErrorDialog (no registry serves it): a plain dialog
// saying that the action failed.
package net.gree.asdk.api.ui;

import android.app.AlertDialog;
import android.content.Context;

public class AsyncErrorDialog extends AlertDialog {
	public AsyncErrorDialog(Context context) {
		super(context);
		setMessage("The action could not be completed.");
		setButton(BUTTON_POSITIVE, "OK", (OnClickListener) null);
	}
}
