// Stand-in for the AwesomeDialog library (not served by any registry): only the members this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

/** An action run when a dialog button is pressed. */
public interface Closure {
    void exec();
}
