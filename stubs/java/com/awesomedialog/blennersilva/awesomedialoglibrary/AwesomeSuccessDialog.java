// Stand-in for the AwesomeDialog library (not served by any registry): only the members this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/** A success dialog; its positive button appears once its text is set. */
public class AwesomeSuccessDialog extends AwesomeDialogBuilder<AwesomeSuccessDialog> {

    private final ClosureHolder positiveClosure = new ClosureHolder();
    private final Button positiveButton;

    public AwesomeSuccessDialog(Context context) {
        super(context);
        positiveButton = addButton("", false, positiveClosure);
    }

    public AwesomeSuccessDialog setPositiveButtonText(String text) {
        setButtonText(positiveButton, text);
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonbackgroundColor(int colorRes) {
        setButtonBackground(positiveButton, colorRes);
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonTextColor(int colorRes) {
        setButtonTextColor(positiveButton, colorRes);
        return this;
    }

    /** Runs the closure when the positive button is pressed, then hides the dialog. */
    public AwesomeSuccessDialog setPositiveButtonClick(Closure closure) {
        positiveClosure.closure = closure;
        return this;
    }
}
