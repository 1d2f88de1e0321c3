/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

import com.datarp.cldc.io.events.DeviceConnector;
import datarep.palm.KaSpotlet;

import java.io.FileOutputStream;

/**
 * The application's event target. A registered Spotlet gets the emulator's events from
 * DeviceConnector; one made for the Spotlet designer hands them on to its KaSpotlet, and owns the
 * dialogs that the designer's code opens, as the generated class does.
 */
public class Spotlet implements datarep.palm.kjava.Spotlet, DialogOwner {
    KaSpotlet kaSpotlet;

    public Spotlet() {
    }

    public void setKaSpotlet(KaSpotlet k) {
        kaSpotlet = k;
    }

    public void register(int eventOptions) {
        EventThread.eventOptions = eventOptions;
        DeviceConnector.spotlet = this;
    }

    public void unregister() {
        if (DeviceConnector.spotlet == this) {
            DeviceConnector.spotlet = null;
            EventThread.eventOptions = NO_EVENT_OPTIONS;
        }
    }

    public void penDown(int x, int y) {
        if (kaSpotlet != null)
            kaSpotlet.penDown(x, y);
    }

    public void penUp(int x, int y) {
        if (kaSpotlet != null)
            kaSpotlet.penUp(x, y);
    }

    public void penMove(int x, int y) {
        if (kaSpotlet != null)
            kaSpotlet.penMove(x, y);
    }

    public void keyDown(int key) {
        if (kaSpotlet != null)
            kaSpotlet.keyDown(key);
    }

    public void beamReceive(byte[] data) {
        if (kaSpotlet != null)
            kaSpotlet.beamReceive(data);
    }

    public void dialogDismissed(String result) {
        if (kaSpotlet != null)
            kaSpotlet.dialogDismissed(result);
    }

    public void paint() {
        if (kaSpotlet != null)
            kaSpotlet.paint();
    }

    /** beams the data: it goes to the emulator's beam clipboard, which the emulator then shows */
    public static boolean beamSend(byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(DeviceConnector.beamClipboard());
            out.write(data);
            out.close();
        } catch (Exception e) {
            return false;
        }
        DeviceConnector.refreshBeamClipboard();
        return true;
    }
}
