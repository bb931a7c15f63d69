// Stand-in for the AwesomeDialog library (not served by any registry): only the members this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/** An information dialog; its positive and negative buttons appear once their texts are set. */
public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {

    private final ClosureHolder positiveClosure = new ClosureHolder();
    private final ClosureHolder negativeClosure = new ClosureHolder();
    private final Button positiveButton;
    private final Button negativeButton;

    public AwesomeInfoDialog(Context context) {
        super(context);
        positiveButton = addButton("", false, positiveClosure);
        negativeButton = addButton("", false, negativeClosure);
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        setButtonText(positiveButton, text);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) {
        setButtonBackground(positiveButton, colorRes);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) {
        setButtonTextColor(positiveButton, colorRes);
        return this;
    }

    /** Runs the closure when the positive button is pressed, then hides the dialog. */
    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        positiveClosure.closure = closure;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        setButtonText(negativeButton, text);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) {
        setButtonBackground(negativeButton, colorRes);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) {
        setButtonTextColor(negativeButton, colorRes);
        return this;
    }

    /** Runs the closure when the negative button is pressed, then hides the dialog. */
    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        negativeClosure.closure = closure;
        return this;
    }
}
