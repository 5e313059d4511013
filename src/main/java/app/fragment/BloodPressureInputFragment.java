/*
 * Manual entry screen for one reading of blood pressure, pulse or oxygen, chosen by the host
 * activity's type extra. The time field opens a picker whose listener stores the chosen time in
 * measureTime and shows it. Submit checks that a time is set, that the field for the type is
 * filled and that the value is in range, and only then starts ReportResultActivity with the type,
 * the value or values and the time formatted with seconds. Each failed check shows a long toast
 * and starts nothing.
 */
package app.fragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.ReportResultActivity;

import d.c.b.d.w.AppUtils;

import java.util.Date;

public class BloodPressureInputFragment extends BaseFragment {

    /**
     * Starts as bp, but onCreateView overwrites it from the activity intent, so a value given to
     * the constructor does not last past view creation.
     */
    public String measureType = "bp";

    public TimePickerDialog timePicker;
    /**
     * Null until a time is picked; submit stops with a toast while it is null.
     */
    public Date measureTime = null;

    public EditText measureTimeInput;
    public EditText spInput, dpInput;
    public EditText bmpInput;
    public EditText o2Input;
    public View bpInputView;
    public View bmpInputView;
    public View o2InputView;

    public BloodPressureInputFragment() {
    }

    public BloodPressureInputFragment(String type) {
        this.measureType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The type comes from the host activity's intent extra named type, matched below against
        // bp, bmp and o2.
        measureType = getActivity().getIntent().getStringExtra("type");
        View view = inflater.inflate(R.layout.fragment_manual_input, container, false);

        view.findViewById(R.id.measure_time_edittext).setOnClickListener(this);
        view.findViewById(R.id.submit_btn).setOnClickListener(this);

        measureTimeInput = view.findViewById(R.id.measure_time_edittext);
        spInput = view.findViewById(R.id.sp_edittext);
        dpInput = view.findViewById(R.id.dp_edittext);
        bmpInput = view.findViewById(R.id.bmp_edittext);
        o2Input = view.findViewById(R.id.o2_edittext);

        bpInputView = view.findViewById(R.id.bp_input_view);
        bmpInputView = view.findViewById(R.id.bmp_input_view);
        o2InputView = view.findViewById(R.id.o2_input_view);

        // Only the panel for the current type is made visible; any other value leaves all three
        // panels as the layout defines them.
        switch (measureType){
            case "bp":{
                bpInputView.setVisibility(View.VISIBLE);
                break;
            }
            case "bmp":{
                bmpInputView.setVisibility(View.VISIBLE);
                break;
            }
            case "o2":{
                o2InputView.setVisibility(View.VISIBLE);
                break;
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.measure_time_edittext){
            // Created once, on the first tap, starting at 12:00 in 24-hour mode; later taps reuse
            // the same dialog.
            if(timePicker == null){
                timePicker = new TimePickerDialog(getContext(), new TimeSetListener(this), 12, 0, true);
            }
            // Tapping the field while the dialog is up closes it instead of opening a second one.
            if(timePicker.isShowing())
                timePicker.dismiss();
            else
                timePicker.show();

        }else if(v.getId() == R.id.submit_btn){
            if(measureTime == null){
                Toast.makeText(getContext(), R.string.measure_time_placeholder, Toast.LENGTH_LONG).show();
                return;
            }

            // The three type checks are separate ifs, but at most one can match since measureType
            // equals a single string.
            if("bp".equals(measureType)){
                String spText = spInput.getText().toString();
                // Empty fields are caught before parsing, so Integer.parseInt is only reached with
                // text in the field.
                if(TextUtils.isEmpty(spText)){
                    Toast.makeText(getContext(), R.string.sp_input_placeholder, Toast.LENGTH_LONG).show();
                }else{
                    String dpText = dpInput.getText().toString();
                    if(TextUtils.isEmpty(dpText)){
                        Toast.makeText(getContext(), R.string.dp_input_placeholder, Toast.LENGTH_LONG).show();
                    }else{
                        int spValue = Integer.parseInt(spText);
                        int dpValue = Integer.parseInt(dpText);
                        // Both values must lie in 40 to 250 inclusive: 120 over 80 passes, while
                        // 260 over 80 or 120 over 30 is rejected.
                        if(spValue< 40 || spValue > 250 || dpValue < 40 || dpValue > 250){
                            Toast.makeText(getContext(), R.string.dp_input_invalid, Toast.LENGTH_LONG).show();
                        }else{
                            Intent intent = new Intent(getContext(), ReportResultActivity.class);
                            intent.putExtra("type", measureType);
                            intent.putExtra("sp", Integer.parseInt(spText));
                            intent.putExtra("dp", Integer.parseInt(dpText));
                            // The seconds in this string are those of the moment the time was
                            // picked, as the picker sets only hour and minute.
                            intent.putExtra("resultTime", AppUtils.formatDate(measureTime, "yyyy-MM-dd HH:mm:ss"));
                            startActivity(intent);
                        }
                    }
                }
            }

            if("bmp".equals(measureType)){
                String bmpText = bmpInput.getText().toString();
                if(TextUtils.isEmpty(bmpText)){
                    Toast.makeText(getContext(), R.string.bmp_input_placeholder, Toast.LENGTH_LONG).show();
                }else{
                    int bmp = Integer.parseInt(bmpText);
                    // Accepted range is 1 to 150 inclusive; 0 or 151 shows the invalid message.
                    if(bmp <= 0 || bmp > 150){
                        Toast.makeText(getContext(), R.string.bmp_input_invalid, Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent(getContext(), ReportResultActivity.class);
                        intent.putExtra("type", measureType);
                        intent.putExtra("bmp", Integer.parseInt(bmpText));
                        intent.putExtra("resultTime", AppUtils.formatDate(measureTime, "yyyy-MM-dd HH:mm:ss"));
                        startActivity(intent);
                    }
                }
            }
            if("o2".equals(measureType)){
                String o2Text = o2Input.getText().toString();
                if(TextUtils.isEmpty(o2Text)){
                    Toast.makeText(getContext(), R.string.o2_input_placeholder, Toast.LENGTH_LONG).show();
                }else{
                    int o2 = Integer.parseInt(o2Text);
                    // Accepted range is 1 to 100 inclusive, so 100 passes and 101 does not.
                    if(o2 <= 0 || o2 > 100){
                        Toast.makeText(getContext(), R.string.o2_input_invalid, Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent(getContext(), ReportResultActivity.class);
                        intent.putExtra("type", measureType);
                        intent.putExtra("o2", Integer.parseInt(o2Text));
                        intent.putExtra("resultTime", AppUtils.formatDate(measureTime, "yyyy-MM-dd HH:mm:ss"));
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
