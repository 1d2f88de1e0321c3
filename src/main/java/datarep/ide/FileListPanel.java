package datarep.ide;

import datarep.common.OptionDialog;
import datarep.common.AppUtils;
import datarep.lawt.ContainerPanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Hashtable;

public class FileListPanel extends Container implements MouseListener {
   // directory containing file entries
   private File directory;
   // file types to display
   String[] extensions;
   // count of valid files in directory
   private int fileCount;
   // currently selected entry
   public ProjectItem selected;
   // layout of the entries
   ColumnLayout fileLayout = new ColumnLayout(2);
   ScrollPanel folderPanel;
   // stored entries by canonical path, for faster access
   private Hashtable entryCache = new Hashtable(100);

   public FileListPanel() {
      setLayout(fileLayout);
      addMouseListener(this);
      setBackground(Color.white);
      folderPanel = new ScrollPanel(this);
   }

   // return the FolderPanel associated with this FilePanel
   public ContainerPanel getFolderPanel() {
      return folderPanel;
   }

   // query the current selection
   public ProjectItem getSelection() {
      // Callers always get an item, never null.
      if (selected != null)
         return selected;
      else
         return new EmptyNode();
   }

   // set the directory to be displayed
   public void setDirectory(String dirName) {
      // specify a null location
      if (dirName == null) {
         directory = null;
         return;
      }
      directory = new File(dirName);
      // A path to a file selects the folder that contains it. A missing or unreadable folder
      // leaves the directory null, and refresh then shows nothing.
      if (directory.isDirectory() == false)
         directory = directory.getParent() == null ? null : new File(directory.getParent());
      // verify existence of the file
      if (directory == null || directory.exists() == false || directory.canRead() == false)
         directory = null;
   }

   public File getDirectory() {
      return directory;
   }

   // set the files to be displayed
   public void setExtensions(String[] newExtensions) {
      extensions = newExtensions;
      // convert pattern to lower case
      if (extensions != null) {
         // The caller's array is lowercased in place, because this field holds the same reference.
         for (int i = 0; i < extensions.length; ++i)
            extensions[i] = extensions[i].toLowerCase();
      }
   }

   // is the given file accepted in the current extension list?
   public boolean accepts(String filename) {
      // empty list => accept all files
      if (extensions == null)
         return true;
      // get the extension of the filename
      int dotIndex = filename.lastIndexOf('.');
      if (dotIndex < 0)
         return false;
      String extension = filename.substring(dotIndex + 1).toLowerCase();
      // look for it in the extension list
      for (int i = 0; i < extensions.length; ++i) {
         if (extensions[i].equals(extension))
            return true;
      }
      // no match found
      return false;
   }

   // query the file name cache
   public Hashtable getCache() {
      return entryCache;
   }

   // leave room for border
   public Insets getInsets() {
      return new Insets(2, 2, 2, 2);
   }

   // draw the border
   public void paint(Graphics g) {
      // erase the panel
      g.setColor(Color.white);
      g.fillRect(0, 0, getSize().width, getSize().height);
      // draw a Motif border in the background
      g.setColor(SystemColor.controlShadow);
      g.drawLine(0, 0, getSize().width - 2, 0);
      g.drawLine(0, 0, 0, getSize().height - 2);
      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(1, 1, getSize().width - 3, 1);
      g.drawLine(1, 1, 1, getSize().height - 3);
      g.setColor(SystemColor.controlHighlight);
      g.drawLine(1, getSize().height - 2, getSize().width - 2, getSize().height - 2);
      g.drawLine(getSize().width - 2, 1, getSize().width - 2, getSize().height - 2);
      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(0, getSize().height - 1, getSize().width - 1, getSize().height - 1);
      g.drawLine(getSize().width - 1, 0, getSize().width - 1, getSize().height - 1);
      // keep the children from painting over the border
      g.setClip(2, 2, getSize().width - 4, getSize().height - 4);
      super.paint(g);
   }

   // update displays based on the directory contents
   public void refresh() {
      removeAll();
      // clear selection
      if (selected != null)
         selected.setSelected(false);
      selected = null;
      fileCount = 0;
      // if no directory given, don't display anything
      if (directory == null) {
         repaint();
         return;
      }
      // display hourglass while loading files
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // read the file names in the directory
      String[] fileNames = directory.list();
      if (fileNames == null) {
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         repaint();
         return;
      }
      // sort the file names
      AppUtils.sortStrings(fileNames);
      // add parent entry to directory entries
      if (extensions == null)
         add(createEntry(directory, ".."));
      // create entries for each valid filename
      for (int i = 0; i < fileNames.length; ++i)
         if (accepts(fileNames[i])) {
            add(getEntry(new File(directory, fileNames[i]).toString()));
            fileCount++;
         }
      // clear the current selection
      selected = null;
      // reset scrollbar position
      folderPanel.resetScroll();
      // return cursor to normal
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // update Simplicity title bar to reflect directory change
      try {
         AppUtils.getFrame(this).setTitle("Simplicity IDE - " + directory.getCanonicalPath());
      }
      catch (Exception e) {
      }
   }

   // get an entry for the given file
   public ProjectItem getEntry(String fileName) {
      File file = new File(fileName);
      String canonicalName = null;
      try {
         canonicalName = file.getCanonicalPath();
      }
      catch (Exception e) {
         canonicalName = file.getAbsolutePath();
      }
      if (entryCache.containsKey(canonicalName) == false)
         entryCache.put(canonicalName, createEntry(file.getAbsoluteFile().getParentFile(), file.getName()));
      return (ProjectItem) entryCache.get(canonicalName);
   }

   // remove the cached entry for the given file
   public void removeEntry(String fileName) {
      File file = new File(fileName);
      String canonicalName = null;
      try {
         canonicalName = file.getCanonicalPath();
      }
      catch (Exception e) {
         canonicalName = file.getAbsolutePath();
      }
      // The key must be derived exactly as in getEntry, or the cached entry is not found.
      entryCache.remove(canonicalName);
   }

   // create an entry for a file of the given folder
   private ProjectItem createEntry(File folder, String name) {
      try {
         String canonicalPath = folder.getCanonicalPath();
         File file = new File(canonicalPath, name);
         // The directory test comes first, so a folder whose name ends in ".java" is still a
         // folder entry. Extensions match in any case. A ".bean" entry drops its extension, so
         // "Foo.bean" becomes "Foo". Unknown types become plain data files.
         if (file.isDirectory())
            return new DataItem(canonicalPath, name);
         int point = name.lastIndexOf('.');
         if (point < 0)
            return new DataFileNode(canonicalPath, name);
         String ext = name.substring(point + 1).toLowerCase();
         if (ext.equals("java"))
            return new JavaFileNode(canonicalPath, name);
         if (ext.equals("class"))
            return new JavaSourceNode(canonicalPath, name);
         if (ext.equals("bean"))
            return new JavaBeanNode(canonicalPath, name.substring(0, point));
         if (ext.equals("main"))
            return new MainProgramNode(canonicalPath, name);
         if (ext.equals("frame"))
            return new FrameNode(canonicalPath, name);
         if (ext.equals("window"))
            return new WindowNode(canonicalPath, name);
         if (ext.equals("panel"))
            return new PanelNode(canonicalPath, name);
         if (ext.equals("canvas"))
            return new CanvasItem(canonicalPath, name);
         if (ext.equals("dialog"))
            return new DialogItem(canonicalPath, name);
         if (ext.equals("object"))
            return new ObjectItem(canonicalPath, name);
         if (ext.equals("spotlet"))
            return new SpotletItem(canonicalPath, name);
         if (ext.equals("bitmap"))
            return new BitmapItem(canonicalPath, name);
         if (ext.equals("prc"))
            return new PrcItem(canonicalPath, name);
         if (ext.equals("txt") || ext.equals("text"))
            return new TextItem(canonicalPath, name);
         if (ext.equals("gif") || ext.equals("jpg") || ext.equals("xbm") || ext.equals("jpeg") || ext.equals("png") || ext.equals("tif") || ext.equals("bmp"))
            return new ImageItem(canonicalPath, name);
         if (ext.equals("au") || ext.equals("wav") || ext.equals("snd"))
            return new SoundItem(canonicalPath, name);
         if (ext.equals("html") || ext.equals("htm"))
            return new HtmlItem(canonicalPath, name);
         if (ext.equals("jar") || ext.equals("zip"))
            return new JarNode(canonicalPath, name);
         return new DataFileNode(canonicalPath, name);
      }
      catch (Exception e) {
         new OptionDialog(
            AppUtils.getFrame(this),
            "FileFolder Error",
            "Simplicity could not find\n" + folder.toString() + name);
         return new EmptyNode();
      }
   }

   // mouse events
   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   public void mouseReleased(MouseEvent e) {
   }

   public void mouseClicked(MouseEvent e) {
   }

   public void mousePressed(MouseEvent e) {
      // clear selection
      if (selected != null)
         selected.setSelected(false);
      selected = null;
   }
}
