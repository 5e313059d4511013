/*
 * Runs a timed colour-difference game. A square grid shows one cell in a slightly different
 * colour, and each tap on that cell counts as a pass and starts the next round, with the grid
 * growing in steps. nextRound picks the grid size from the round number and a random odd cell,
 * then rebinds the adapter, which colours cells from per-round colour tables. The first correct
 * tap starts a one-second Timer whose CountdownTask ends the game at zero. showReport sends the
 * pass count to the report screen and resets for a new game.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.AppConfig;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.ReportResultActivity;

import java.util.Random;
import java.util.Timer;

public class WeaknessFragment extends BaseFragment {
    /**
     * Number of rounds started. After nextRound it is 1-based, so the adapter reads the colour
     * tables at round - 1.
     */
    public int round = 0;
    /**
     * Position of the odd cell, from 0 to cellCount - 1.
     */
    public int answerIndex = 0;
    // number of cells; the grid is its square root wide
    public int cellCount = 4;
    public TextView timeText;
    public TextView passText;
    public int correctCount = 0;
    public int timeLeft = 60;
    /**
     * Null until the first correct tap, and null again after showReport or onDestroy cancels it.
     */
    public Timer timer;
    public RecyclerView recyclerView;
    public ColorAdapter adapter;

    public final void nextRound() {
        // Once every entry of primaryColors has been used, the game ends through showReport.
        if (this.round < AppConfig.primaryColors.length) {
            // These checks use round before it is incremented: 0–3 give 4 cells, 4–6 give 9, 7–9
            // give 16, 10–12 give 25, 13–20 give 36, 21–25 give 49, 26–30 give 64, and later
            // rounds keep the previous count.
            if (this.round > 3) {
                if (this.round > 6) {
                    if (this.round > 9) {
                        if (this.round > 12) {
                            if (this.round > 15) {
                                if (this.round > 20) {
                                    if (this.round > 25) {
                                        if (this.round > 30) {
                                        } else {
                                            this.cellCount = 64;
                                        }
                                    } else {
                                        this.cellCount = 49;
                                    }
                                } else {
                                    this.cellCount = 36;
                                }
                            } else {
                                this.cellCount = 36;
                            }
                        } else {
                            this.cellCount = 25;
                        }
                    } else {
                        this.cellCount = 16;
                    }
                } else {
                    this.cellCount = 9;
                }
            } else {
                this.cellCount = 4;
            }
            this.answerIndex = new Random().nextInt(this.cellCount);
            this.round += 1;
            // The column count is the square root, so 9 cells make a 3 by 3 grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), (int) Math.sqrt(this.cellCount));
            this.recyclerView.setLayoutManager(gridLayoutManager);
            // A full rebind picks up the new cellCount, answerIndex and round colours.
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.showReport();
    }

    public final void showReport() {
        // Cancelling and clearing the timer lets the next first tap start a fresh countdown.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        Intent intent = new Intent(getContext(), ReportResultActivity.class);
        intent.putExtra("type", "weakness");
        intent.putExtra("weakness", correctCount);
        startActivity(intent);
        // The counters reset and nextRound sets up round 1 again, so the grid is ready for a new
        // game.
        round = 0;
        correctCount = 0;
        timeLeft = 60;
        nextRound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks reach this fragment once it is destroyed.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vision_weakness, container, false);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.timeText = root.findViewById(R.id.time_tv);
        this.passText = root.findViewById(R.id.pass_tv);
        this.timeText.setText(this.timeLeft + "");

        this.adapter = new ColorAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // The views and adapter must exist before nextRound, which sets the layout manager and
        // rebinds.
        nextRound();
        return root;
    }

    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public View colorView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorView = itemView.findViewById(R.id.color_view);
            }
        }

        /**
         * Attached only to the odd cell, so each call is a correct tap.
         */
        public class ColorClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // The countdown starts on the first correct tap, with no delay and a 1000 ms
                // period.
                if (WeaknessFragment.this.timer == null) {
                    WeaknessFragment.this.timer = new Timer();
                    WeaknessFragment.this.timer.schedule(new CountdownTask(WeaknessFragment.this), 0L, 1000L);
                }
                WeaknessFragment.this.correctCount += 1;
                // nextRound may end the game through showReport, which zeroes correctCount before
                // the label below is set.
                WeaknessFragment.this.nextRound();
                WeaknessFragment.this.passText.setText(WeaknessFragment.this.correctCount + "");
            }
        }

        public ColorAdapter() {
        }

        @Override
        public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_color, parent, false);
            return new ColorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ColorAdapter.ColorViewHolder holder, int i) {
            if (i == answerIndex) {
                // mutate gives this cell its own drawable state, so setting its colour does not
                // change the drawable the other cells share.
                GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.color_bg).mutate();
                int color = AppConfig.primaryColors[round - 1];
                // Example: a base of 0x808080 gives 138 in each channel, 10 above the other cells.
                if (round > 22) {
                    // in late rounds the odd cell is only slightly lighter than the others
                    int base = AppConfig.secondaryColors[round - 1];
                    int red = ((base & 0xff0000) >> 16) + 10;
                    int green = ((base & 0xff00) >> 8) + 10;
                    int blue = (base & 0xff) + 10;
                    color = Color.rgb(red, green, blue);
                }
                gradientDrawable.setColor(color);
                holder.colorView.setBackground(gradientDrawable);
                holder.itemView.setOnClickListener(new ColorClickListener());
            } else {
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.color_bg);
                drawable.setColor(AppConfig.secondaryColors[round - 1]);
                holder.colorView.setBackground(drawable);
                // Clearing the listener stops a recycled holder that was the odd cell from still
                // accepting taps.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return cellCount;
        }
    }
}
