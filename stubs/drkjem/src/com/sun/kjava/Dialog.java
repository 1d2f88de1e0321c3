/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

import com.datarp.cldc.io.events.DeviceConnector;

/**
 * A full-screen message with one button. While shown it is the registered Spotlet; the button
 * gives the screen back to the Spotlet that was registered before and tells the owner.
 */
public class Dialog extends Spotlet {
    DialogOwner owner;
    String title;
    ScrollTextBox text;
    Button button;
    Spotlet previous;
    int previousOptions;

    public Dialog(DialogOwner owner, String title, String text, String buttonText) {
        this.owner = owner;
        this.title = title;
        this.text = new ScrollTextBox(text, 2, 18, 156, 118);
        button = new Button(buttonText, 4, 142);
    }

    public void showDialog() {
        previous = DeviceConnector.spotlet;
        previousOptions = EventThread.eventOptions;
        register(NO_EVENT_OPTIONS);
        paint();
    }

    public void paint() {
        Graphics.clearScreen();
        Graphics.drawString(title, 2, 2, Graphics.INVERT);
        text.paint();
        button.paint();
    }

    public void penDown(int x, int y) {
        if (button.pressed(x, y)) {
            unregister();
            if (previous != null) {
                previous.register(previousOptions);
                previous.paint();
            }
            owner.dialogDismissed(title);
        } else
            text.handlePenDown(x, y);
    }

    public void penMove(int x, int y) {
        text.handlePenMove(x, y);
    }

    public void keyDown(int key) {
        text.handleKeyDown(key);
    }
}
