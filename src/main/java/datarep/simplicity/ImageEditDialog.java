/*
 * Modal dialog that picks an image from a file group's directory or from a URL, sets optional
 * crop, scale and gray steps, and writes the choices into a shared ImageSource only when Ok is
 * pressed. The constructor builds the layout, fills the controls from the settings, renders a
 * first preview and then blocks in show until the dialog is disposed, so the caller reads the
 * settings after it returns. Edits to the number fields, the lists or the checkbox rebuild the
 * preview through updatePreview, which asks getPreviewImage for the base image and applies the
 * steps whose fields are filled. The image list depends on the selected group, and imageDir, set
 * by loadImageFiles, is the directory that Ok stores.
 */
package datarep.simplicity;

import datarep.AppServices;
import datarep.common.StackLayout;
import datarep.common.ImagePanel;
import datarep.common.TitledPanel;
import datarep.common.GridCell;
import datarep.common.AlignedFlowLayout;
import datarep.common.ImageWrapper;
import datarep.ide.Group;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

public class ImageEditDialog
 extends TooltipDialog
 implements ActionListener,TextListener,ItemListener  {

  ListBox groupList = new ListBox(6,false);
  ListBox imageList = new ListBox(6,false);
  ImagePanel previewPanel = new ImagePanel();
  /**
   * An empty number field means its option is off: both updatePreview and the Ok branch test
   * hasValue before using a field.
   */
  MaskedTextField xField  = new MaskedTextField(3,"",5);
  MaskedTextField yField = new MaskedTextField(3,"",5);
  MaskedTextField widthField = new MaskedTextField(3,"",5);
  MaskedTextField heightField = new MaskedTextField(3,"",5);
  ContainerPanel cropFields = new ContainerPanel(new GridLayout(5,0,4,2));
  TitledPanel cropPanel = new TitledPanel("Crop",new BorderLayout());

  MaskedTextField newWidthField = new MaskedTextField(3,"",5);
  MaskedTextField newHeightField = new MaskedTextField(3,"",5);
  ContainerPanel scaleFields = new ContainerPanel(new GridLayout(5,0,4,2));
  TitledPanel scalePanel = new TitledPanel("Scale",new BorderLayout());

  Checkbox2 brightenCheckBox = new Checkbox2("Brighten Image",true);
  MaskedTextField percentGrayField  = new MaskedTextField(3,"",5);
  ContainerPanel grayFields = new ContainerPanel(new GridLayout(5,0,1,2));
  ContainerPanel brightenPanel = new ContainerPanel(new StackLayout(2,10,false));
  TitledPanel grayPanel = new TitledPanel("Gray",new BorderLayout());

  ContainerPanel optionsPanel = new ContainerPanel(new AlignedFlowLayout(0,5,true));

  PushButton okButton = new PushButton("Ok");
  PushButton cancelButton = new PushButton("Cancel");

  LineEditor urlField = new LineEditor("", 65);
  ContainerPanel urlPanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT,5,5));

  ContainerPanel mainPanel = new ContainerPanel(new GridBagLayout());
  
  /**
   * Shared with the caller; populateFields reads it once and only the Ok branch of actionPerformed
   * writes it back, so Cancel leaves it as it was.
   */
  ImageSource settings;

  /**
   * Directory of the currently selected group, replaced on each loadImageFiles call;
   * getPreviewImage resolves file names against it and Ok saves its absolute path.
   */
  File imageDir;


  public ImageEditDialog(Frame owner, String names, ImageSource settings) {

    super(owner,names, true);

    this.settings = settings;

	setResizable(true);
	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);

    // build panels...

    cropFields.add(new Label2("x"));
    cropFields.add(new Label2("y"));
    cropFields.add(xField);
    cropFields.add(yField);
	cropFields.add(new Label2("Width"));
    cropFields.add(new Label2("Height"));
    cropFields.add(widthField);
    cropFields.add(heightField);
	cropPanel.add("Center",cropFields);

    scaleFields.add(new Canvas());
	scaleFields.add(new Canvas());
	scaleFields.add(new Canvas());
	scaleFields.add(new Canvas());
	scaleFields.add(new Label2("New width"));
    scaleFields.add(new Label2("New height"));
    scaleFields.add(newWidthField);
    scaleFields.add(newHeightField);
	scalePanel.add("Center",scaleFields);

    grayFields.add(new Label2("Percent gray"));
    grayFields.add(percentGrayField);
	brightenPanel.add(brightenCheckBox);
    brightenPanel.add(grayFields);
    grayPanel.add("Center",brightenPanel);

    optionsPanel.add(cropPanel);
    optionsPanel.add(scalePanel);
    optionsPanel.add(grayPanel);

    urlPanel.add(new Label2("URL"));
    urlPanel.add(urlField);
	
    ContainerPanel t = new ContainerPanel(new GridLayout(1,2,5,5));
    t.add(okButton);
    t.add(cancelButton);

	// add parts to layout

    mainPanel.add(new Label2("Images"),new GridCell(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,new Insets(0,0,0,0)));
    mainPanel.add(new Label2("Image groups"),new GridCell(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,new Insets(0,0,0,0)));
    mainPanel.add(groupList,new GridCell(0,1,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,0,0,new Insets(0,0,0,3)));
	mainPanel.add(imageList,new GridCell(1,1,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,0,0,new Insets(0,0,0,3)));
    mainPanel.add(previewPanel,new GridCell(2,-1,1,2,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0,new Insets(0,0,0,0)));

    mainPanel.add(optionsPanel,new GridCell(-1,3,3,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,new Insets(0,0,0,0)));
    mainPanel.add(t,new GridCell(0,4,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,new Insets(5,0,5,0)));
	mainPanel.add(urlPanel,new GridCell(0,2,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,new Insets(0,0,0,0)));
	add("Center",mainPanel);

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
    urlField.addActionListener((ActionListener) this);
    xField.addTextListener((TextListener) this);
    yField.addTextListener((TextListener) this);
	widthField.addTextListener((TextListener) this);
    heightField.addTextListener((TextListener) this);
	newWidthField.addTextListener((TextListener) this);
    newHeightField.addTextListener((TextListener) this);
	percentGrayField.addTextListener((TextListener) this);
	brightenCheckBox.addItemListener(this);
    groupList.addItemListener(this);
	imageList.addItemListener(this);

	populateFields();

	pack();
	// The preview is built after pack, because createImage returns null until the dialog is
	// displayable, and before show, which blocks until the modal dialog closes.
	updatePreview();
	Dimension screenSize = getToolkit().getScreenSize();
    // Centres the dialog on the screen; for example, a 1024-pixel-wide screen and a 600-pixel-wide
    // dialog give x = (1024 - 600) / 2 = 212.
    setLocation((screenSize.width - getSize().width) / 2,(screenSize.height - getSize().height) / 2);
    // Because the dialog is modal, show returns only after the Ok or Cancel branch calls dispose.
    show();
  }


  /**
   * Fills the group list with the groups that can hold images, then restores the saved selections
   * and option values from settings.
   */
  private void populateFields() {

    Vector groups = AppServices.getGroups();
	for (int i=0;i<groups.size();i++) {
	  Group g = (Group) groups.elementAt(i);
	  // A group with no extension array is skipped and never offered.
	  if (g.ext == null) continue;
	  for (int j=0;j<g.ext.length;j++) {
       // The test is case-insensitive, so a group listing "GIF" or "Jpeg" qualifies; the break
       // keeps a group with several image extensions from being added twice.
       if (g.ext[j].toLowerCase().equals("gif") || g.ext[j].toLowerCase().equals("jpg") || g.ext[j].toLowerCase().equals("xbm") || g.ext[j].toLowerCase().equals("jpeg")) {
		groupList.appendItem(g.name);
		break;  // don't want to duplicate list with multiple matches on jpg or gif extensions
	  }

	}
	}

	// now, initialize...

	groupList.selectItem(settings.filterDescription);
	// The image list is rebuilt only after the saved group is selected, because loadImageFiles
	// reads the group list's selection; the saved file name can be selected only after the
	// rebuild, which clears the list.
	loadImageFiles();
	imageList.selectItem(settings.fileName);
	if (settings.url != null)
	  urlField.setText(settings.url.toString());

	// Fields are filled only for options that were enabled, so a disabled option shows empty
	// fields and stays disabled when Ok recomputes the flags from hasValue.
	if (settings.cropEnabled) {
	  xField.setText(String.valueOf(settings.cropX));
	  yField.setText(String.valueOf(settings.cropY));
      widthField.setText(String.valueOf(settings.cropWidth));
      heightField.setText(String.valueOf(settings.cropHeight));
	}

	if (settings.scaleEnabled) {
	  newWidthField.setText(String.valueOf(settings.scaleWidth));
      newHeightField.setText(String.valueOf(settings.scaleHeight));
	}

    if (settings.grayEnabled) {
	  percentGrayField.setText(String.valueOf(settings.grayLevel));
	  brightenCheckBox.setState(settings.grayKeepColor);
	}



  } // end of populateFields()

  // re-populate the image list with the image files found in the selected group's directory


  private void loadImageFiles() {

    imageList.clear();
    // These two fixed entries always sit at indexes 0 and 1, ahead of any file names, and
    // getPreviewImage recognises them by their text.
    imageList.appendItem("none");
    imageList.appendItem("from URL below");
    String groupName = groupList.getSelectedItem();
    Group g = findGroup(groupName);

    // the image files should be located by the DIR field that corresponds to this group

    imageDir = new File(AppServices.getGroupName(g));
	// When the group's path is not a directory, the method returns early and the list holds only
	// the two fixed entries.
	if (!imageDir.isDirectory()) return;

    String images[] = imageDir.list();
    for (int i=0;i<images.length;i++) {
      // Matching uses the lowercase suffix, but the original name is appended, so "Logo.GIF" is
      // listed as "Logo.GIF"; files with other endings are left out.
      if (images[i].toLowerCase().endsWith("gif"))
        imageList.appendItem(images[i]);
      else
      if (images[i].toLowerCase().endsWith("jpg"))
        imageList.appendItem(images[i]);
      else
      if (images[i].toLowerCase().endsWith("xbm"))
        imageList.appendItem(images[i]);
      else
      if (images[i].toLowerCase().endsWith("jpeg"))
       imageList.appendItem(images[i]);
       }

    // Each reload selects "none", so changing the group also clears the chosen image.
    imageList.select(0);
  }


   /**
    * Linear scan of the application's groups by exact, case-sensitive name, stopping at the first
    * match.
    */
   public static Group findGroup(String text) {
	Vector groups = AppServices.getGroups();
	Group tmp = null;
	for (int i=0;i<groups.size();i++) {
	  tmp = (Group) groups.elementAt(i);
	  if (tmp.name.equals(text)) break;
	}
	return tmp;
  }


  /**
   * The branches test the event source independently; only Ok copies control values into settings
   * before disposing.
   */
  public void actionPerformed(ActionEvent evt) {

   // Enter in the URL field refreshes the preview, so a typed address can be checked before Ok.
   if (evt.getSource() == urlField)
	updatePreview();

   if (evt.getSource() == cancelButton) {
     dispose();
   }

   if (evt.getSource() == okButton) {
	 settings.filterDescription = groupList.getSelectedItem();
	 settings.fileName = imageList.getSelectedItem();
	 settings.directory = imageDir.getAbsolutePath();
	 settings.cropX = xField.getInt();
     settings.cropY = yField.getInt();
     settings.cropWidth = widthField.getInt();
     settings.cropHeight = heightField.getInt();
     settings.scaleWidth = newWidthField.getInt();
     settings.scaleHeight = newHeightField.getInt();
	 settings.grayLevel = percentGrayField.getInt();
	 settings.grayKeepColor = brightenCheckBox.getState();

	 // An option is enabled only when every one of its fields has a value; for example, an empty
	 // height field turns cropping off even when x, y and width are filled, although all four
	 // numbers are still stored.
	 settings.cropEnabled = xField.hasValue() && yField.hasValue() && widthField.hasValue() && heightField.hasValue();
	 settings.scaleEnabled = newWidthField.hasValue() && newHeightField.hasValue();
     settings.grayEnabled = percentGrayField.hasValue();
	 // Text that is not a valid URL, including an empty field, stores null.
	 try { settings.url = new URL(urlField.getText()); }
	 catch (Exception e) { settings.url = null; }
	 dispose();
   }

  } // end of actionPerformed()



  // construct the image on the basis of where this image file is found

  public Image getPreviewImage() {

    // The fixed entries are matched by their text: "none" gives a blank 40 by 40 image, and so
    // does a URL that cannot be built.
    String text = imageList.getSelectedItem();
    if (text.equals("none")) return createImage(40,40);
	if (text.equals("from URL below")) {
	  try { return getToolkit().getImage(new URL(urlField.getText())); }
	  catch (Exception e5) { return createImage(40,40); }
	}

    //prepare the file to be read

    File file = new File(imageDir, text);
	// Any other entry is a file name inside imageDir; Toolkit.getImage returns before the pixels
	// are loaded, so the preview can fill in later.
	return getToolkit().getImage(file.getAbsolutePath());

   }

   /**
    * Fires for changes in any of the seven number fields, so the preview is rebuilt after every
    * keystroke.
    */
   public void textValueChanged(TextEvent evt) {
	updatePreview();
   }

   public void itemStateChanged(ItemEvent evt) {
	// A group change must reload the image list first, because the preview is built from the image
	// selected in that list.
	if (evt.getSource() == groupList)
	 loadImageFiles();

	updatePreview();
   }

    /**
     * Applies crop, then scale, then gray, each on the wrapper returned by the step before, so
     * scaling works on the cropped region rather than on the whole image.
     */
    public void updatePreview() {
      ImageWrapper w = new ImageWrapper(getPreviewImage(),previewPanel);
      if ( xField.hasValue() && yField.hasValue() && widthField.hasValue() && heightField.hasValue() )
          w = w.crop(xField.getInt(),yField.getInt(),widthField.getInt(),heightField.getInt());

	  if ( newWidthField.hasValue() && newHeightField.hasValue() ) {
		w = w.scale(newWidthField.getInt(),newHeightField.getInt());
	  }

      if (percentGrayField.hasValue())
		 w = w.grayscale(brightenCheckBox.getState(),percentGrayField.getInt());

	  // Exceptions from producing or showing the final image are caught and dropped, so the user
	  // sees no error.
	  try { previewPanel.setImage3(w.getImage()); }
      catch (Exception e) { }
    }

}
