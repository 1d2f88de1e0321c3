/*
 * Builds a menu bar from a text configuration. The given file is read whole into a string, or, if
 * that fails, the class resource with the file's base name is read instead. The text goes to a
 * MenuParser that fills this bar, and the parser's collected items are kept so setItemsEnabled can
 * switch them all at once. If both reads fail, the parser gets the text read so far, possibly
 * empty.
 */
package datarep.ide.config;

import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

public class ConfigMenuBar extends MenuBar {
    
    Vector items;
    
    public ConfigMenuBar(File configFile) {
        
        String totalConfiguration = "";
        
        try {
            InputStream inStream = new BufferedInputStream(new FileInputStream(configFile));
            
            byte [] buffer = new byte[1024];
            
            ByteArrayOutputStream collected = new ByteArrayOutputStream();
            // Reading stops once available() reports zero bytes. The collected bytes are decoded
            // in one pass with the platform default charset.
            while(inStream.available() > 0) {
                int readLength = inStream.read(buffer);
                collected.write(buffer, 0, readLength);
            } 
            totalConfiguration += new String(collected.toByteArray());
            
            inStream.close();
        } catch (Exception e) {
            
            // fall back to the resource with the same name
            try {
                // The name has no leading slash, so the resource is looked up relative to this
                // class's package. A missing resource ends in the empty catch below.
                InputStream inStream = new BufferedInputStream(getClass().
                    getResourceAsStream(configFile.getName()));
                
                byte [] buffer = new byte[1024];

                while(inStream.available() > 0) {
                    int readLength = inStream.read(buffer);
                    totalConfiguration += new String(buffer, 0, readLength);
                }

                inStream.close();
            } catch (Exception e2) {
                
            }
        }
        
        MenuParser parser = new MenuParser(totalConfiguration, this);
        
        parser.build();
        // setItemsEnabled iterates this list, so it depends on the parser having set menuItems.
        items = parser.menuItems;
    }
    
    public void setItemsEnabled(boolean enabled) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            item.setEnabled(enabled);
        }
    }
}
