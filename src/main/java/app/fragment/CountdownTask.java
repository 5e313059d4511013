/*
 * Ticks the game countdown. A Timer runs it once a second; each tick moves to the UI thread,
 * lowers the fragment's timeLeft, shows it, and at zero calls showReport, which cancels the Timer
 * and restarts the game.
 */
package app.fragment;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final WeaknessFragment fragment;

    public CountdownTask(WeaknessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.timeLeft -= 1;
                fragment.timeText.setText(fragment.timeLeft + "");

                if (fragment.timeLeft <= 0) {
                    fragment.showReport();
                }
            }
        });
    }
}
