// Stand-in for the AwesomeDialog library (not served by any registry): only the members this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * The common part of the three dialogs: a coloured circle with an icon, a title, a message (and
 * an optional second message) and a row of buttons, in an android.app.Dialog. Each setter
 * returns the dialog itself so calls chain; show() shows it and hide() dismisses it.
 */
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {

    private static final int DEFAULT_CIRCLE_COLOR = Color.parseColor("#1E88E5");

    protected final Context context;
    private final Dialog dialog;
    private final GradientDrawable circle;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final TextView message2;
    private final LinearLayout buttonRow;

    protected AwesomeDialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        FrameLayout header = new FrameLayout(context);
        circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(DEFAULT_CIRCLE_COLOR);
        header.setBackground(circle);
        icon = new ImageView(context);
        int iconPad = dp(14);
        icon.setPadding(iconPad, iconPad, iconPad, iconPad);
        header.addView(icon, new FrameLayout.LayoutParams(dp(72), dp(72), Gravity.CENTER));
        root.addView(header, new LinearLayout.LayoutParams(dp(72), dp(72)));

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.GONE);
        root.addView(title, textParams(dp(12)));

        message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(View.GONE);
        root.addView(message, textParams(dp(8)));

        message2 = new TextView(context);
        message2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message2.setTextColor(Color.DKGRAY);
        message2.setGravity(Gravity.CENTER);
        message2.setVisibility(View.GONE);
        root.addView(message2, textParams(dp(4)));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        root.addView(buttonRow, textParams(dp(16)));

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    private LinearLayout.LayoutParams textParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return self();
    }

    /** A second message line under the first. */
    public T setMessage2(CharSequence text) {
        message2.setText(text);
        message2.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return self();
    }

    /** Colours the circle behind the icon with a colour resource. */
    public T setColoredCircle(int colorRes) {
        circle.setColor(ContextCompat.getColor(context, colorRes));
        return self();
    }

    /** Sets the icon (a drawable resource) and tints it with a colour resource. */
    public T setDialogIconAndColor(int iconRes, int iconColorRes) {
        icon.setImageResource(iconRes);
        icon.setColorFilter(ContextCompat.getColor(context, iconColorRes));
        return self();
    }

    /** Whether back and a touch outside close the dialog. */
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return self();
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void hide() {
        dialog.dismiss();
    }

    /** Adds a button to the row; it runs the closure the holder gives at click time, then hides the dialog. */
    protected Button addButton(String text, boolean visible, final ClosureHolder holder) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        params.leftMargin = dp(4);
        params.rightMargin = dp(4);
        buttonRow.addView(button, params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Closure closure = holder.closure;
                if (closure != null) {
                    closure.exec();
                }
                hide();
            }
        });
        return button;
    }

    protected void setButtonText(Button button, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }

    protected void setButtonBackground(Button button, int colorRes) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(context, colorRes));
        shape.setCornerRadius(dp(4));
        button.setBackground(shape);
    }

    protected void setButtonTextColor(Button button, int colorRes) {
        button.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** The closure a button runs, settable after the button is made. */
    protected static class ClosureHolder {
        Closure closure;
    }
}
