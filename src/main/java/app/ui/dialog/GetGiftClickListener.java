/*
 * Handles the gift dialog's button: it closes the dialog, plays the coin sound, and asks for login
 * when the stored login flag, false if unset, is not true.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.PreferenceUtils;

public class GetGiftClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final AlertDialog dialog;

    public GetGiftClickListener(BaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.playSound(R.raw.get_coins);
        // LoginResponseHandler sets this flag after a successful login.
        if (!PreferenceUtils.get(activity, "login", false)) {
            activity.requireLogin();
        }
    }
}
