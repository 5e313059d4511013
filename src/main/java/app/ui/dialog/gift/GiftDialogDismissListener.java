/*
 * Dialog button handler bound to the gift detail screen; the click only dismisses the dialog,
 * whatever button index it receives.
 */
package app.ui.dialog.gift;

import android.content.DialogInterface;

import com.health.fit.tools.ui.activites.coins.GiftDetailActivity;

public class GiftDialogDismissListener implements DialogInterface.OnClickListener {

    public final GiftDetailActivity activity;

    public GiftDialogDismissListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
