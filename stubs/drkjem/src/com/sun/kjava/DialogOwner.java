/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** told when a dialog it opened closes */
public interface DialogOwner {
    void dialogDismissed(String title);
}
