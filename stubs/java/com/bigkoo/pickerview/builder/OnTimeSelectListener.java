/*
 * Small working replacement for the date-time picker library's listener: hears the Date that the
 * user submits and the picker's view.
 */
package com.bigkoo.pickerview.builder;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
