/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/**
 * A help screen: the text and a Done button, which starts the Spotlet class of the given name
 * (made with its no-argument constructor) and registers it with the given event options.
 */
public class HelpDisplay extends Spotlet {
    ScrollTextBox text;
    Button done = new Button("Done", 4, 142);
    String spotletClass;
    int options;

    public HelpDisplay(String helpText, String spotletClass, int options) {
        text = new ScrollTextBox(helpText, 2, 2, 156, 136);
        this.spotletClass = spotletClass;
        this.options = options;
    }

    public void register(int eventOptions) {
        super.register(eventOptions);
        paint();
    }

    public void paint() {
        Graphics.clearScreen();
        text.paint();
        done.paint();
    }

    public void penDown(int x, int y) {
        if (!done.pressed(x, y)) {
            text.handlePenDown(x, y);
            return;
        }
        unregister();
        try {
            ((Spotlet) Class.forName(spotletClass).newInstance()).register(options);
        } catch (Exception e) {
            throw new RuntimeException("cannot start ".concat(spotletClass));
        }
    }

    public void penMove(int x, int y) {
        text.handlePenMove(x, y);
    }

    public void keyDown(int key) {
        text.handleKeyDown(key);
    }
}
