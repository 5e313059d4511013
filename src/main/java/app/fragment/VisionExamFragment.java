/*
 * Runs a graded direction test. Each level shows a rotated letter five times at a size that
 * shrinks from level to level, and the user answers with the arrow buttons. selectLevel highlights
 * the level in a horizontal score strip, draws new random directions and restarts the five
 * questions. onClick scores each answer; after the fifth it moves up on four or more correct,
 * moves down otherwise, or opens the report with the last passed level. Levels are 1-based,
 * matching child positions in the strip after its leading spacer.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.AppConfig;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.ReportResultActivity;
import com.health.fit.tools.ui.views.CustomeScrollerView;
import com.health.fit.tools.ui.views.EItemView;

import d.c.b.d.w.AppUtils;

import java.util.ArrayList;

public class VisionExamFragment extends BaseFragment {
    /**
     * Current 1-based level; 0 until the delayed selectLevel(1) runs.
     */
    public int selectedIndex = 0;
    public EItemView eItemView;
    public TextView decimalNumText;
    public TextView fiveNumText;
    public LinearLayout scoreContainer;
    public CustomeScrollerView scroller;
    /**
     * Position within the five questions of the current level, 0 to 4.
     */
    public int questionIndex = 0;
    public int correctCount = 0;
    /**
     * Highest level passed so far, 1-based. 0 means none yet, and openReport reads ratioSteps at
     * lastLevel - 1.
     */
    public int lastLevel = 0;
    /**
     * Five rotations in degrees, one per question, compared directly with the key values set in
     * onClick.
     */
    public ArrayList<Integer> answerDirections;

    /**
     * Binds a strip item to its 1-based level so a tap selects that level.
     */
    private class ItemClickListener implements View.OnClickListener {
        int index;

        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            selectLevel(index);
        }
    }

    public final void showCurrentItem() {
        if (this.questionIndex < 5) {
            // the letter shrinks by a constant factor with every level
            float itemTextSize = (float) (Math.pow(0.792, this.selectedIndex - 1) * AppConfig.defaultScale);
            // Example: level 1 gives defaultScale and level 3 gives 0.792 squared, about 0.627 of
            // it. The value is passed with the millimetre unit, and the resulting size sets both
            // sides of the icon.
            int eSize = (int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_MM, itemTextSize, getResources().getDisplayMetrics());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(eSize, eSize);
            params.gravity = Gravity.CENTER;
            eItemView.iconView.setLayoutParams(params);
            // The icon is turned to this question's direction, the value the pressed button's key
            // must equal.
            eItemView.iconView.setRotation(answerDirections.get(questionIndex));
        }
    }

    public final void selectLevel(int index) {
        int previousIndex = selectedIndex;
        // Selecting the level already shown does nothing, so its current questions and counts are
        // kept.
        if (selectedIndex != index) {
            selectedIndex = index;
            float width = getResources().getDisplayMetrics().widthPixels;
            // Each strip item is an eighth of the screen wide. The leading spacer is 3.5 items, so
            // scrolling by (level - 1) items puts that level's item between 3.5 and 4.5 eighths,
            // centred on screen.
            int dw = (int) (width / 8.0f);
            scroller.scrollTo((selectedIndex - 1) * dw, 0);
            // Child 0 is the spacer, so child n is level n.
            View selView = scoreContainer.getChildAt(selectedIndex);
            final TextView numText = selView.findViewById(R.id.decimal_score_tv);
            final TextView fiveScoreText = selView.findViewById(R.id.five_score_tv);
            if (numText != null) {
                numText.setTextColor(0xFFFF0000);
                fiveScoreText.setTextColor(0xFFFF0000);
            }
            View unselView = scoreContainer.getChildAt(previousIndex);
            TextView unselTex = unselView.findViewById(R.id.decimal_score_tv);
            TextView unselFiveTex = unselView.findViewById(R.id.five_score_tv);
            // The spacer has no score views. On the first selection previousIndex is 0, so this
            // null check skips recolouring it.
            if (unselTex != null) {
                unselTex.setTextColor(0xff333333);
                unselFiveTex.setTextColor(0xff333333);
            }
            // The selected item's two score labels are copied into the header texts.
            this.decimalNumText.setText(numText.getText());
            this.fiveNumText.setText(fiveScoreText.getText());
            // A new level gets five fresh directions and zeroed counts before its first letter is
            // drawn.
            answerDirections = AppUtils.randomTurns(5);
            questionIndex = 0;
            correctCount = 0;
            showCurrentItem();
        }
    }

    public final void openReport() {
        Intent intent = new Intent(getContext(), ReportResultActivity.class);
        intent.putExtra("type", "vision");
        // Example: lastLevel 3 sends ratioSteps[2] as the reported value.
        intent.putExtra("vision", AppConfig.ratioSteps[lastLevel - 1]);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vision_exam, container, false);

        decimalNumText = root.findViewById(R.id.decimal_num_tv);
        fiveNumText = root.findViewById(R.id.five_num_tv);
        eItemView = root.findViewById(R.id.eitem_view);
        scoreContainer = root.findViewById(R.id.score_content);
        scroller = root.findViewById(R.id.horizontalScrollerView);
        root.findViewById(R.id.up_btn).setOnClickListener(this);
        root.findViewById(R.id.down_btn).setOnClickListener(this);
        root.findViewById(R.id.left_btn).setOnClickListener(this);
        root.findViewById(R.id.right_btn).setOnClickListener(this);

        // Levels are the entries of ratioSteps, and levelValues is read at the same index, so
        // both arrays need at least this length.
        int levelCount = AppConfig.ratioSteps.length;
        // This is the same item width selectLevel uses; the two must agree for the scroll position
        // to centre an item.
        int dw = (int) (getResources().getDisplayMetrics().widthPixels / 8.0f);

        for (int i = 0; i < levelCount; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.vision_exam_score_view, this.scoreContainer, false);
            TextView numText = itemView.findViewById(R.id.decimal_score_tv);
            TextView fiveScoreText = itemView.findViewById(R.id.five_score_tv);
            numText.setText("" + AppConfig.ratioSteps[i]);
            fiveScoreText.setText("" + AppConfig.levelValues[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dw, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spacers of 3.5 items before the first and after the last item let both ends of the
            // strip scroll to the centre.
            if (i == 0) {
                View spacer = new View(getContext());
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams((int) (3.5f * dw), ViewGroup.LayoutParams.WRAP_CONTENT);
                this.scoreContainer.addView(spacer, spacerParams);
            }
            // The listener gets i + 1 because levels are 1-based.
            itemView.setOnClickListener(new ItemClickListener(i + 1));
            this.scoreContainer.addView(itemView, params);
            if (i == levelCount - 1) {
                View spacer = new View(getContext());
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams((int) (dw * 3.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
                this.scoreContainer.addView(spacer, spacerParams);
            }
        }
        // Level 1 is chosen 100 ms later, which also creates answerDirections and draws the first
        // letter.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                selectLevel(1);
            }
        }, 100L);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Degrees per button: up 270, down 90, left 180; for any other id, key stays 0.
        int key = 0;
        switch (v.getId()) {
            case R.id.up_btn:
                key = 270;
                break;
            case R.id.down_btn:
                key = 90;
                break;
            case R.id.left_btn:
                key = 180;
                break;
        }
        if (this.questionIndex < 5) {
            if (key == answerDirections.get(questionIndex)) {
                AppUtils.showToast(getContext(), getString(R.string.right_direction), R.mipmap.ic_success, 0xFF20D681);
                this.correctCount++;
            } else {
                AppUtils.showToast(getContext(), getString(R.string.wrong_direction), R.mipmap.ic_failed, 0xFFFF3A56);
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // A wrong answer also vibrates for 150 ms besides showing the red toast.
                vibrator.vibrate(150L);
            }
            // After the fifth answer, four or more correct passes the level.
            if (questionIndex == 4) {
                // Passing below the top level records it and moves up; selectLevel resets the
                // questions.
                if (this.correctCount > 3 && selectedIndex < AppConfig.ratioSteps.length) {
                    this.lastLevel = selectedIndex;
                    selectLevel(selectedIndex + 1);
                    return;
                } else if (this.correctCount > 3 && selectedIndex == AppConfig.ratioSteps.length) {
                    lastLevel = selectedIndex;
                    openReport();
                    return;
                } else if (lastLevel >= 1) {
                    openReport();
                    return;
                } else if (selectedIndex <= 1) {
                    return;
                } else {
                    // Failing above level 1 with no pass yet steps down one level and starts over
                    // there.
                    selectLevel(selectedIndex - 1);
                    return;
                }
            } else {
                // With fewer than five answered, the index advances and the letter is redrawn for
                // the next direction.
                questionIndex += 1;
                this.showCurrentItem();
                return;
            }
        } else {
            return;
        }
    }
}
