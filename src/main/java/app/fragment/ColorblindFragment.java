/*
 * Runs a colour-blindness quiz. Each onResume picks up to five distinct plates at random; the user
 * types the number seen on each, and after the last plate the share of right answers goes to the
 * report screen as a percentage. shuffledOrder holds indexes into the parallel plateImages and
 * plateAnswers arrays, and index and correctCount track progress through it. onResume resets all
 * three, so returning to the screen restarts the quiz.
 */
package app.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.ReportResultActivity;

import d.c.b.d.w.AppUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

public class ColorblindFragment extends BaseFragment {

    /**
     * Both arrays start empty, in which case no plate is picked and submit does nothing; each
     * entry of plateAnswers is the number for the plate at the same index of plateImages.
     */
    public int[] plateImages = new int[]{};

    public int[] plateAnswers = new int[]{};
    public ArrayList<Integer> shuffledOrder = new ArrayList<>();

    public EditText numberInput;
    public ImageView colorblindImage;
    public int index = 0, correctCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vision_colorblind, container, false);
        colorblindImage = rootView.findViewById(R.id.colorblind_iv);
        numberInput = rootView.findViewById(R.id.number_edittext);
        rootView.findViewById(R.id.submit_btn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        shuffledOrder.clear();
        // five plates, or all of them when there are fewer
        for (int i = 0; i < 5 && i < plateImages.length; i++) {
            int num;
            // Redraws until an unused index comes up; the loop picks no more plates than
            // plateImages has, so an unused index always remains.
            do {
                num = new Random().nextInt(plateImages.length);
            } while (shuffledOrder.contains(num));
            shuffledOrder.add(num);
        }
        index = 0;
        correctCount = 0;
        showPlate();
    }

    @Override
    public void onClick(View v) {
        // The size check makes submit do nothing when no plate was picked.
        if (v.getId() == R.id.submit_btn && index < shuffledOrder.size()) {
            String numStr = numberInput.getText().toString();
            // The empty case is checked separately because [0-9]* also matches an empty string.
            if (TextUtils.isEmpty(numStr) || !Pattern.compile("[0-9]*").matcher(numStr).matches()) {
                Toast.makeText(getContext(), R.string.eye_colorblind_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            // 答对与否
            if (Integer.parseInt(numStr) == plateAnswers[shuffledOrder.get(index)]) {
                AppUtils.showToast(getContext(), getString(R.string.right_number), R.mipmap.ic_success, 0xff20d681);
                correctCount++;
            } else {
                AppUtils.showToast(getContext(), getString(R.string.wrong_number), R.mipmap.ic_failed, 0xffff3a56);
                ((Vibrator) getContext().getSystemService(Service.VIBRATOR_SERVICE)).vibrate(50);
            }
            numberInput.setText("");
            // 判断是继续检测还是结束
            if (index < shuffledOrder.size() - 1) {
                index++;
                showPlate();
            } else {
                Intent intent = new Intent(getContext(), ReportResultActivity.class);
                intent.putExtra("type", "colorblind");
                // Integer division truncates: 4 right out of 5 gives 100*4/5 = 80, and 2 out of 3
                // gives 66.
                intent.putExtra("colorblind", 100 * correctCount / shuffledOrder.size());
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the plate at the current position and does nothing when the position is past the list,
     * as when no plate was picked.
     */
    public final void showPlate() {
        if (index < shuffledOrder.size()) {
            colorblindImage.setImageResource(plateImages[shuffledOrder.get(index)]);
        }
    }
}
