// Stand-in for the MaterialDateRangePicker library (not served by any registry): only the members this app calls.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A date-range picker: a dialog fragment with a "From" and a "To" date picker, both starting on
 * the date given to newInstance. OK hands both dates to the listener (months 0-based, as
 * Calendar counts them).
 */
public class DatePickerDialog extends DialogFragment {

    /** Receives the chosen range. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private OnDateSetListener callBack;
    private boolean autoHighlight;
    private DatePicker fromPicker;
    private DatePicker toPicker;

    /** For the fragment manager; use newInstance. */
    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, monthOfYear);
        args.putInt(KEY_DAY, dayOfMonth);
        dialog.setArguments(args);
        dialog.callBack = callBack;
        return dialog;
    }

    /** Sets who receives the range, e.g. again after the activity was recreated. */
    public void setOnDateSetListener(OnDateSetListener listener) {
        this.callBack = listener;
    }

    /** Whether the range is highlighted while picking; two separate pickers show it as they are. */
    public void setAutoHighlight(boolean autoHighlight) {
        this.autoHighlight = autoHighlight;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int year = args.getInt(KEY_YEAR);
        int month = args.getInt(KEY_MONTH);
        int day = args.getInt(KEY_DAY);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);

        content.addView(label(context, "From"));
        fromPicker = new DatePicker(context);
        fromPicker.init(year, month, day, null);
        content.addView(fromPicker);

        content.addView(label(context, "To"));
        toPicker = new DatePicker(context);
        toPicker.init(year, month, day, null);
        content.addView(toPicker);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyDateSet();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        return label;
    }

    private void notifyDateSet() {
        if (callBack != null) {
            callBack.onDateSet(this,
                    fromPicker.getYear(), fromPicker.getMonth(), fromPicker.getDayOfMonth(),
                    toPicker.getYear(), toPicker.getMonth(), toPicker.getDayOfMonth());
        }
    }
}
