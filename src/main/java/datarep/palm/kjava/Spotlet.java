/*
 * Describes a screen-level event handler: it registers and unregisters for events and receives pen
 * down, up and move, key presses, beamed bytes and dialog results. It also paints and is linked to
 * a KaSpotlet through setKaSpotlet. KPartFactory.createNewSpotlet creates one by reflection. The
 * constants name int codes such as KEY_POWER and PAGEUP, and option values 1 and 0.
 */
package datarep.palm.kjava;

import datarep.palm.KaSpotlet;

public interface Spotlet {
    
    public static final int CALCICON = 267;
    public static final int MENUICON = 261;
    public static final int WANT_SYSTEM_KEYS = 1;
    public static final int NO_EVENT_OPTIONS = 0;
    public static final int KEY_HARD2 = 517;
    public static final int KEY_HARD1 = 516;
    public static final int KEY_HARD4 = 519;
    public static final int KEY_HARD3 = 518;
    public static final int KEY_POWER = 520;
    public static final int PAGEDOWN = 12;
    public static final int PAGEUP = 11;

    public void setKaSpotlet( KaSpotlet k );

    public void register( int enabled );

    public void unregister();

    public void penDown( int x, int y );

    public void penUp( int x, int y );

    public void penMove( int x, int y );

    public void keyDown( int key );

    public void beamReceive( byte[] data );

    public void dialogDismissed( String result );

    public void paint();
}
