/* Stand-in for Android-PickerView 3.x's TimePickerView (not served here): show() opens the platform's date picker;
   the date set reaches the listener as onTimeSelect(date at midnight, null). */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(builder.context,
                (view, year, month, day) -> builder.listener.onTimeSelect(new GregorianCalendar(year, month, day).getTime(), null),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Ignored here: the real builder uses these flags to choose which of the year, month, day,
         * hour, minute and second columns appear, while this builder's dialog always picks a date
         * only.
         */
        public Builder setType(boolean[] type) { return this; }
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) { return this; }

        // Members the project calls under their obfuscated names (their real names and folded constants are unknown);
        // they change nothing here.
        public Builder a() { return this; }
        public Builder b() { return this; }
        public Builder a(int color) { return this; }
        public Builder b(int color) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
