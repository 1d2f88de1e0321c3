/*
 * Builds the application menu bar and hands one shared listener to its items. The listener is cast
 * to ActionListener for the plain items and to ItemListener for the Enable events checkbox. It
 * must therefore implement both, or construction fails with a ClassCastException. The items are
 * kept in public fields, which gives other code direct references to them.
 */
package datarep.simplicity;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.EventListener;

/**
 * Main Menu definition
 * <P>
 */
@SuppressWarnings("serial")
public class MainMenuBar extends MenuBar {
    public MenuItem saveItem;
    public MenuItem generateCodeItem;
    public MenuItem viewCodeItem;
    public MenuItem exitItem;
    public MenuItem commandWindowItem;
    public MenuItem recyclePartItem;
    public MenuItem emptyRecycleBinItem; 
    public MenuItem spareItem;
    public CheckboxMenuItem enableEventsItem;
    public Menu fileMenu =new Menu("File");
    public Menu programMenu =new Menu("Program");
    public Menu codeMenu =new Menu("Code");
    public Menu partsMenu =new Menu("Parts");
    public Menu databaseMenu = new Menu("Database");
    public Menu internationalizationMenu = new Menu("Internationalization");
    public Menu tarantellaMenu = new Menu("Tarantella");
    
    public MainMenuBar(EventListener listener) {
        fileMenu.add(saveItem=new MenuItem("Save"));
        // MenuItem's add returns the item it was given, so the listener is attached in the same
        // expression.
        fileMenu.add(generateCodeItem=new MenuItem("Generate code"))
            .addActionListener((ActionListener)listener);
            
        fileMenu.add(viewCodeItem=new MenuItem("View code"))
            .addActionListener((ActionListener)listener);
        
        fileMenu.addSeparator();
        fileMenu.add(exitItem=new MenuItem("Exit..."));

        // program menu... 
        programMenu.add(commandWindowItem=new MenuItem("Command window..."))
            .addActionListener((ActionListener)listener);

        // parts menu...
        partsMenu.add(recyclePartItem=new MenuItem("Recycle current part"))
            .addActionListener((ActionListener)listener);
        partsMenu.add(emptyRecycleBinItem=new MenuItem("Empty recycling bin"))
            .addActionListener((ActionListener)listener);
        partsMenu.addSeparator();
        // The checkbox starts checked, and its changes arrive as item events, not action events.
        partsMenu.add(enableEventsItem = new CheckboxMenuItem("Enable events", true));
        enableEventsItem.addItemListener((ItemListener)listener);
        
        // the main menu bar
        add(fileMenu);
        add(programMenu);
        add(codeMenu);
        add(partsMenu);
    }
}
