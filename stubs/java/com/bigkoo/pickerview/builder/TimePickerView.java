/*
 * Small working replacement for the date-time picker library's picker: a dialog with the
 * builder's title, one wheel per field that setType shows (starting at setDate), and the
 * builder's cancel and submit buttons. Submit hands the chosen Date and the picker's view to the
 * listener and closes the dialog; cancel just closes it.
 */
package com.bigkoo.pickerview.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final TimePickerBuilder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];

    TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout fields = new LinearLayout(context);
        fields.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            String label = builder.labels[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            // Calendar counts months from 0; the wheel shows 1 to 12.
            picker.setValue(builder.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setWrapSelectorWheel(builder.cyclic);
            if (!builder.centerLabel) {
                picker.setFormatter(value -> value + label);
            }
            picker.setOnValueChangedListener((p, oldValue, newValue) -> fitDays());
            pickers[i] = picker;
            // A hidden field keeps the value of setDate.
            if (builder.type[i]) {
                fields.addView(picker);
                if (builder.centerLabel) {
                    TextView text = new TextView(context);
                    text.setText(label);
                    fields.addView(text);
                }
            }
        }
        fitDays();

        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextSize(builder.titleSize);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setCustomTitle(title)
            .setView(fields)
            .setPositiveButton(builder.submitText, (d, which) -> builder.listener.onTimeSelect(chosen(), fields))
            .setNegativeButton(builder.cancelText, null)
            .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        if (!builder.dialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date chosen() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
            pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return date.getTime();
    }
}
