/*
 * Dialog button handler that cancels the dialog it was clicked in and changes nothing on the
 * training plan screen.
 */
package d.d.a.a.g.a.train;

import android.content.DialogInterface;

import com.health.fit.tools.ui.activites.train.TrainingPlanActivity;

/**
 * 确认窗口取消监听器
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final TrainingPlanActivity activity;

    public CancelDialogListener(TrainingPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike dismiss, cancel also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
