/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available): the link
 * between PalmEmulator and the com.sun.kjava classes. A plain stand-in; it is no KVM.
 */
package com.datarp.cldc.io.events;

import datarep.AppServices;
import datarep.palm.PalmEmulator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Reads the emulator's event pipe (0 beam; 1 pen down, 2 pen up, 3 pen move, each with x and y;
 * 4 key down with its code; 9999 end) and hands each event to the registered Spotlet.
 */
public class DeviceConnector implements Runnable {
    /** the 160x160 screen image's graphics; com.sun.kjava.Graphics draws on it */
    public static Graphics screen;
    /** the registered Spotlet; com.sun.kjava.Spotlet.register sets it */
    public static com.sun.kjava.Spotlet spotlet;
    static Component frame;
    DataInputStream events;

    DeviceConnector(DataInputStream events) {
        this.events = events;
    }

    public static void setAWTGraphics(Graphics screen, DataInputStream events, Component frame) {
        DeviceConnector.screen = screen;
        DeviceConnector.frame = frame;
        screen.setColor(Color.white);
        screen.fillRect(0, 0, 160, 160);
        Thread t = new Thread(new DeviceConnector(events), "Palm Event Thread");
        t.setDaemon(true);
        t.start();
    }

    public void run() {
        try {
            for (int type; (type = events.readInt()) != 9999; ) {
                int a = type >= 1 && type <= 4 ? events.readInt() : 0;
                int b = type >= 1 && type <= 3 ? events.readInt() : 0;
                dispatch(type, a, b);
            }
        } catch (Exception e) {
            // the emulator closed the pipe
        }
    }

    static void dispatch(int type, int a, int b) {
        com.sun.kjava.Spotlet s = spotlet;
        if (s == null)
            return;
        try {
            switch (type) {
            case 0: s.beamReceive(readBeamClipboard()); break;
            case 1: s.penDown(a, b); break;
            case 2: s.penUp(a, b); break;
            case 3: s.penMove(a, b); break;
            case 4: s.keyDown(a); break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            postWarning(t.toString());
        }
        repaint();
    }

    public static File beamClipboard() {
        try {
            return new File(AppServices.getConfigDir(), "PalmBeamClipboard");
        } catch (Throwable t) {
            return new File("PalmBeamClipboard");
        }
    }

    static byte[] readBeamClipboard() throws Exception {
        File f = beamClipboard();
        byte[] data = new byte[f.exists() ? (int) f.length() : 0];
        if (data.length > 0) {
            FileInputStream in = new FileInputStream(f);
            new DataInputStream(in).readFully(data);
            in.close();
        }
        return data;
    }

    public static void repaint() {
        if (frame != null)
            frame.repaint();
    }

    /** hands a warning to the emulator, which shows its alert icon */
    static void postWarning(String warning) {
        if (frame instanceof PalmEmulator)
            ((PalmEmulator) frame).postWarning(warning);
    }

    /** lets the emulator show the beam clipboard that a Spotlet has just beamed to */
    public static void refreshBeamClipboard() {
        if (frame instanceof PalmEmulator)
            ((PalmEmulator) frame).refreshBeamClipboard();
    }
}
