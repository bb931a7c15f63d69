// Stand-in for the AwesomeDialog library (not served by any registry): only the members this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/** An error dialog with one button (labelled "OK" until its text is set). */
public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {

    private final ClosureHolder buttonClosure = new ClosureHolder();
    private final Button button;

    public AwesomeErrorDialog(Context context) {
        super(context);
        button = addButton("OK", true, buttonClosure);
    }

    public AwesomeErrorDialog setButtonText(String text) {
        setButtonText(button, text);
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int colorRes) {
        setButtonBackground(button, colorRes);
        return this;
    }

    /** Runs the closure when the button is pressed, then hides the dialog. */
    public AwesomeErrorDialog setErrorButtonClick(Closure closure) {
        buttonClosure.closure = closure;
        return this;
    }
}
