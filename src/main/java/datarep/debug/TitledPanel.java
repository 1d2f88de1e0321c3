package datarep.debug;

import datarep.lawt.Label2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;

/**
  * The <code>TitledPanel</code> class is a
  * utility class for adding a label to
  * components in a container.
  *
  */
class TitledPanel extends Container {

    /**
      * Creates a new <code>TitledPanel</code>
      * with the specified child component.
      */
    TitledPanel(String title, Component child) {
        // The title label is centred above the child, which takes the rest of the space.
        setLayout(new BorderLayout(0, 0));
        add("North", new Label2(title, Label.CENTER));
        add("Center", child);
    }

}

// end of file
