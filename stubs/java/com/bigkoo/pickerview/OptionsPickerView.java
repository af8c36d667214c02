/* Stand-in for Android-PickerView 3.x's OptionsPickerView (not served here): show() opens a plain list dialog of
   the options; a pick reaches the listener as onOptionsSelect(index, 0, 0, null). */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<?> options;

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options) {
        this.options = options;
    }

    /**
     * Shows a plain list dialog and reports a tap at once as (index, 0, 0, null); the library's
     * picker shows scrolling wheels and reports the picked indexes on its confirm button.
     */
    public void show() {
        CharSequence[] items = new CharSequence[options == null ? 0 : options.size()];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(options.get(i));
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setItems(items, (dialog, which) -> builder.listener.onOptionsSelect(which, 0, 0, null))
                .setNegativeButton(builder.cancelText, null)
                .show();
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        String cancelText, titleText;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Ignored here; the library puts this text on the confirm button.
         */
        public Builder setSubmitText(String text) { return this; }
        public Builder setCancelText(String text) { cancelText = text; return this; }
        public Builder setTitleText(String text) { titleText = text; return this; }
        public Builder setLabels(String label1, String label2, String label3) { return this; }
        public Builder setSelectOptions(int option) { return this; }

        // Members the project calls under their obfuscated names (their real names and folded constants are unknown);
        // they change nothing here.
        public Builder a() { return this; }
        public Builder b() { return this; }
        public Builder c() { return this; }
        public Builder d() { return this; }
        public Builder e() { return this; }
        public Builder f() { return this; }
        public Builder g() { return this; }
        public Builder a(int color) { return this; }
        public Builder b(int color) { return this; }
        public Builder c(int color) { return this; }
        public Builder a(boolean value) { return this; }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
