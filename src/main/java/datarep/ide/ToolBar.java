/*
 * Row of image buttons for file actions and for creating new source items, all reporting to one
 * ActionListener passed to the constructor. Button images are loaded from the Images folder beside
 * the class while the fields initialize. The constructor sets a left-aligned flow layout, stores
 * the listener, then adds the shown buttons with spacers and registers the listener on them.
 * setButtonsEnabled switches a fixed set of the buttons together and leaves new and open
 * untouched.
 */
package datarep.ide;

import datarep.common.FixedSizeComponent;
import datarep.lawt.ImageButton;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

class ToolBar extends Container {
  /**
   * Fields initialize in declaration order, so imageDir must stay above the buttons; placed below
   * them it would still be null, and the paths would read "nullnew.gif".
   */
  public transient String      imageDir          = "Images/";
  /**
   * getResource resolves the path against the class's package, so the image comes from
   * Images/new.gif beside the class file.
   */
  public transient ImageButton newButton         = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"new.gif"    )), "New");
  public transient ImageButton openButton        = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"open.gif"   )), "Open");
  public transient ImageButton saveButton        = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"save.gif"   )), "Save");
  public transient ImageButton mainAppButton     = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"main.gif"   )), "Create a Main App");
  public transient ImageButton frameButton       = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"frame.gif"  )), "Create a Frame");
  public transient ImageButton windowButton      = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"window.gif" )), "Create a Window");
  public transient ImageButton dialogButton      = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"dialog.gif" )), "Create a Dialog");
  public transient ImageButton panelButton       = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"panel.gif"  )), "Create a Panel");
  public transient ImageButton objectButton      = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"object.gif" )), "Create an Object");
  public transient ImageButton canvasButton      = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"canvas.gif" )), "Create a Canvas");
  public transient ImageButton javaSourceButton  = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"javasource.gif" )), "Create a Java source file");
  public transient ImageButton formButton        = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"form.gif" )), "Create an HTML Form");
  public transient ImageButton servletButton     = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"servlet.gif" )), "Create a Servlet");
  public transient ImageButton httpServletButton = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"httpservlet.gif" )), "Create an HttpServlet");
  public transient ImageButton spotletButton     = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"spotlet.gif" )), "Create a Spotlet");
  public transient ImageButton bitmapButton      = new ImageButton(getToolkit().getImage(this.getClass().getResource(imageDir+"bitmapfile.gif" )), "Create a Bitmap...");
  /**
   * Set by the constructor before layoutButtons runs, which registers it on the buttons.
   */
  ActionListener listener;
  
  public ToolBar(ActionListener al)
  {
    // The horizontal gap is zero, so the spacer components make the only gaps between buttons; 3
    // is the vertical gap.
    setLayout ( new FlowLayout ( FlowLayout.LEFT, 0, 3 ) );
    listener = al;
    layoutButtons();
  }

  private void layoutButtons()
  {
    // Spacers of size 5 or 10 separate the groups; open and save sit together with no spacer
    // between them.
    add ( new FixedSizeComponent(5) );
    add ( newButton         );
    add ( new FixedSizeComponent(5) );
    add ( openButton        );
      // The row ends with spotlet, bitmap and Java source buttons, each followed by a spacer of
      // size 10.
      add ( saveButton        );      add ( new FixedSizeComponent(10) );
    add ( spotletButton   );add ( new FixedSizeComponent(10) );
    add ( bitmapButton    );add ( new FixedSizeComponent(10) );
    add ( javaSourceButton  );add ( new FixedSizeComponent(10) );

    // One listener receives every registered button's events, so it must tell them apart by the
    // event source.
    newButton        .addActionListener ( listener );
    openButton       .addActionListener ( listener );
    saveButton       .addActionListener ( listener );
    mainAppButton    .addActionListener ( listener );
    frameButton      .addActionListener ( listener );
    windowButton     .addActionListener ( listener );
    dialogButton     .addActionListener ( listener );
    panelButton      .addActionListener ( listener );
    canvasButton     .addActionListener ( listener );
    objectButton     .addActionListener ( listener );
    javaSourceButton .addActionListener ( listener );
    spotletButton    .addActionListener ( listener );
    bitmapButton     .addActionListener ( listener );
  }

  /**
   * New and open stay enabled whatever the flag is.
   */
  public void setButtonsEnabled(boolean enabled)
  {
    saveButton.setEnabled(enabled);
    mainAppButton.setEnabled(enabled);
    frameButton.setEnabled(enabled);
    windowButton.setEnabled(enabled);
    dialogButton.setEnabled(enabled);
    panelButton.setEnabled(enabled);
    canvasButton.setEnabled(enabled);
    objectButton.setEnabled(enabled);
    javaSourceButton.setEnabled(enabled);
    spotletButton.setEnabled(enabled);
    bitmapButton.setEnabled(enabled);
  }
}
