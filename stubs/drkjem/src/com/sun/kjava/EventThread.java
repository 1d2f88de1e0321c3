/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** the event options of the registered Spotlet; PalmEmulator reads them before sending hard keys */
public class EventThread {
    public static int eventOptions = Spotlet.NO_EVENT_OPTIONS;
}
