/*
 * Stores the time picked in the input dialog on the fragment and shows it in the time field.
 */
package app.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final BloodPressureInputFragment fragment;

    public TimeSetListener(BloodPressureInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        fragment.timePicker.dismiss();
        // Built from now, so the date is today and the seconds are those of the moment of picking;
        // choosing 7 and 5 gives today at 07:05.
        fragment.measureTime = new Date();
        fragment.measureTime.setHours(hourOfDay);
        fragment.measureTime.setMinutes(minute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fragment.measureTimeInput.setText(sdf.format(fragment.measureTime));
    }
}
