/*
 * Shows the outcome of a lucky draw when its animation ends, using the result the activity stored
 * in lastResult. A prize that is a good opens a gift dialog with its title and image, and any
 * other prize shows its amount through showAmount. A non-prize result, or no stored result, shows
 * nothing.
 */
package app.ui.dialog.gift;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.LuckyConfigBean;
import com.health.fit.tools.ui.activites.coins.LuckyDrawActivity;

import app.ui.dialog.GetGiftClickListener;

public class LuckyDrawAnimationListener implements Animation.AnimationListener {

    public final LuckyDrawActivity activity;

    public LuckyDrawAnimationListener(LuckyDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 显示中奖提示或金币提示
        if (activity.lastResult != null) {
            LuckyConfigBean.LotteryItem item = activity.lastResult.getData();
            if (item.isPrize()) {
                if (item.isGood()) {
                    String title = item.getTitle();
                    String imgUrl = item.getImgUrl();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_get_gift, null, false);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    // The get button closes the dialog and may prompt for login through
                    // GetGiftClickListener.
                    view.findViewById(R.id.get_btn).setOnClickListener(new GetGiftClickListener(activity, dialog));
                    TextView numText = view.findViewById(R.id.num_tv);
                    numText.setText("" + title);
                    SimpleDraweeView giftImage = view.findViewById(R.id.gift_iv);
                    numText.setText("" + title);
                    giftImage.setImageURI(imgUrl);
                    // Not cancelable, so neither back nor an outside tap can close it; only the
                    // get button does.
                    dialog.setCancelable(false);
                    // A transparent window background leaves only the inflated layout visible.
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();
                } else {
                    activity.showAmount(activity.lastResult.getData().getAmount());
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
