/*
 * Forwards a click on the gift detail screen to GiftDetailActivity's static showExchangeDialog,
 * passing the held activity.
 */
package app.ui.dialog.gift;

import android.view.View;

import com.health.fit.tools.ui.activites.coins.GiftDetailActivity;

public class GiftDetailClickListener implements View.OnClickListener {
    public final GiftDetailActivity activity;

    public GiftDetailClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GiftDetailActivity.showExchangeDialog(activity);
    }
}
