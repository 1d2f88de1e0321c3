/*
 * Builds a tree of TreeNode branches and String leaves from separator-delimited paths, paints it
 * inside a container with a vertical scroll bar, and turns mouse presses into selections reported
 * as ItemEvents. addPaths splits each path so that every segment but the last becomes a branch and
 * the last becomes a leaf. paint walks the tree through drawNodes and stores the font metrics, row
 * height and scroll offset in fields. mousePressed then replays the same row walk in findItemAt,
 * so hit testing depends on the values stored by an earlier paint. Selected paths are kept with a
 * leading "Root" segment, which getSelectedItem and getSelectedItems strip.
 */
package datarep.common.tree;

import datarep.lawt.ScrollBar;
import datarep.lawt.Colors;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Shows separator-delimited paths as a scrollable tree with selectable items.
 */

public class TreeView extends Container implements MouseListener, ItemSelectable, AdjustmentListener {

    /**
     * Top node, always named "Root". It stays null until addPaths or addNode creates it, and
     * drawNodes and findItemAt treat null as an empty tree.
     */
    private TreeNode root;
    /**
     * Single selection in the form findItemAt returns, starting with "Root" and the separator,
     * e.g. "Root.datarep.common". It is null when the last press hit nothing.
     */
    private String selectedPath;
    //vector of Strings
    private Vector selectedItems;
    /**
     * Leaf name of the last hit, or the part after the last separator when set through
     * setSelectedPath. It is set to null whenever a branch node is hit.
     */
    private String selectedName;
    /**
     * Branch node of the last hit. findItemAt sets it to null when it hits a leaf and leaves it
     * unchanged when no row matches.
     */
    private TreeNode selectedNode;

    /**
     * Listener chain built by AWTEventMulticaster; transient, so it is not written out if the
     * component is serialized.
     */
    private transient ItemListener itemListener;

    /**
     * Placed at the "East" edge of the BorderLayout. paint sets its range to the tree's pixel
     * height, and its value is the pixel scroll offset.
     */
    private ScrollBar scrollBar = new ScrollBar(Scrollbar.VERTICAL);
    /**
     * Always one character, because setSeparator takes a char. The "Root" prefix plus the
     * separator is therefore five characters, which the substring(5) calls rely on.
     */
    private String separator = ".";
    /**
     * Optional; null means every path is added.
     */
    private PathFilter filter;
    /**
     * When true, leaf clicks toggle entries in selectedItems, and highlighting follows that vector
     * instead of selectedPath.
     */
    private boolean multipleSelection = false;

    /**
     * Layout values recomputed at each paint and read again by findItemAt. While drawing, yOffset
     * is the running top of the next row.
     */
    FontMetrics fontMetrics;
    int lineHeight;
    int halfLineHeight;
    int baseline;
    int yOffset;
    /**
     * Scroll bar value captured in paint. mousePressed starts hit testing at minus this value, so
     * screen y maps onto the drawn rows.
     */
    int scrollPosition;

    /**
     * Running top of the current row during findItemAt, shared across its recursive calls.
     */
    int hitY;

    /**
     * When true, a press that hits no item still fires an ItemEvent, with a null item.
     */
    private boolean notifyOnClick = false;


    /**
     * Starts with no tree; addPaths ignores the null array, so root stays null.
     */
    public TreeView() {
        this(null);
    }
    
    
    public TreeView(String[] items) {
        // Calls the superclass directly because this class's setLayout does nothing.
        super.setLayout(new BorderLayout());
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	add("East", scrollBar);
	// Scroll changes arrive in adjustmentValueChanged.
	scrollBar.addAdjustmentListener(this);

        // Listens to itself so that presses reach mousePressed.
        addMouseListener(this);

	addPaths(items);
    }
    
    
    /**
     * Switching the mode always empties selectedItems, creating the vector on first use.
     * isItemSelected and toggleItem need it whenever multipleSelection is true, which holds
     * because only this method sets the flag. selectedPath is left alone.
     */
    public void setMultipleSelection(boolean multiple) {
        multipleSelection = multiple;

        if(selectedItems == null) {
            selectedItems = new Vector(10, 5);
        }
        selectedItems.removeAllElements();
        repaint();
    }


    /**
     * Ignores every layout manager, so the BorderLayout from the constructor, which keeps the
     * scroll bar at the right edge, stays in place.
     */
    public void setLayout(LayoutManager mgr) {
        // a noop
    }
    
    
    /**
     * Scrolling only repaints; paint reads the new value from the scroll bar.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        repaint();
    }
    
    
    /**
     * Affects later addPaths calls and the paths built during selection and painting. Branches
     * that already exist are not re-split.
     */
    public void setSeparator(char separator) {
        this.separator = String.valueOf(separator);
    }
    
    
    /**
     * Only later addPaths calls consult it; nodes already in the tree remain.
     */
    public void setFilter(PathFilter filter) {
        this.filter = filter;
    }
    
    
    /**
     * Repaints because the background colour and press handling depend on isEnabled.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        repaint();
    }
    

    /**
     * Drops the whole tree and the single selection before adding. selectedItems is not cleared
     * here, and a null array leaves the view empty.
     */
    public void setItems(String[] items) {
        root = null;
        selectedPath = null;
        selectedName = null;
        selectedNode = null;
	addPaths(items);
    }
    
    
    public void addPaths(String[] items) {
        // A null array is ignored; otherwise the paths are merged into the existing tree.
        if(items == null) return;

        // Created lazily so that addNode and addPaths share one root.
        if(root == null)
            root = new TreeNode("Root", null);

        for(int i = 0; i < items.length; i++) {
            // A path is added when there is no filter or the filter rejects it; paths the filter
            // accepts are skipped.
            if(filter == null || !filter.accepts(items[i])) {
                // Separators are not returned as tokens, so empty segments vanish: "a..b" gives
                // segments "a" and "b", and an empty path adds nothing.
                StringTokenizer t = new StringTokenizer(items[i], separator, false);

                TreeNode current = root;
                while(t.hasMoreTokens()) {
                    String name = t.nextToken();

                    // Every segment but the last is a branch. For "datarep.common.Util" the walk
                    // adds or reaches "datarep", then "common", and adds "Util" as a String leaf
                    // under it.
                    if(t.hasMoreTokens()) {

                        try {
                            // Descends into the node that addSorted returns, so the following
                            // segments nest under it.
                            current = (TreeNode) current.addSorted(new TreeNode(name, current));
                        } catch(Exception e) {
                            // Any exception ends the whole call after printing the segment and the
                            // node. Later paths in the array are not added, and no repaint is
                            // requested.
                            e.printStackTrace();
                            System.err.println(name);
                            System.err.println(current);
                            return;
                        }

                    } else {
                        // The last segment is stored as a plain String, which drawNodes and
                        // findItemAt treat as a leaf.
                        current.addSorted(name);
                    }
                }
            }
        }
        repaint();
    }

    /**
     * Unlike addPaths, this reparents the node to root and appends it with addElement rather than
     * addSorted. A null node only triggers a repaint.
     */
    public void addNode(TreeNode node) {
        if(root == null) root = new TreeNode("Root", null);
        if(node != null) {
            node.parent = root;
            root.addElement(node);
        }
        repaint();
    }

       
    public String getSelectedItem() {
        // Strips "Root" and the one-character separator: "Root.datarep.common" gives
        // "datarep.common".
        return (selectedPath == null)? null : selectedPath.substring(5);
    }
    
    
    public String[] getSelectedItems() {
        if(!multipleSelection) {
            // In single mode the array always has one element, which is null when nothing is
            // selected.
            return new String[] {(selectedPath == null)? null : selectedPath.substring(5)};
        } else {
            String[] items = new String[selectedItems.size()];

            for(int i = 0; i < items.length; i++) {
                // Each stored path has the same "Root" prefix as selectedPath, so the same five
                // characters are dropped.
                items[i] = selectedItems.elementAt(i).toString().substring(5);
            }
            return items;
        }
    }
    
    
    public Object[] getSelectedObjects() {
        // Satisfies ItemSelectable with the stripped paths.
        return getSelectedItems();
    }


    public TreeNode getSelectedNode() {
        return selectedNode;
    }


    public String getSelectedName() {
        return selectedName;
    }


    /**
     * The path must not be null and must include the "Root" prefix to match what isItemSelected
     * compares. "Root.datarep.common.Util" gives the name "Util". selectedNode and selectedItems
     * are unchanged, and no repaint is requested.
     */
    public void setSelectedPath(String path) {
        selectedPath = path;

        //find out name
        selectedName = path.substring(path.lastIndexOf(separator) + 1);
    }


    /**
     * Does not repaint; callers must request one before the highlight disappears.
     */
    public void clearSelection() {
        selectedPath = null;
        selectedNode = null;
        selectedName = null;

        if(selectedItems != null) {
            selectedItems.removeAllElements();
        }
    }
    
    
    /**
     * paints itself.
     *
     * @param g  the graphics module passed from the top
     */
    public void paint(Graphics g) {
        
        // Restarts at the top, so drawNodes lays out rows from zero in content coordinates.
        yOffset = 0;
        fontMetrics = getFontMetrics(getFont());
        lineHeight = fontMetrics.getHeight() + 1;
        halfLineHeight = lineHeight / 2;
        int descent = fontMetrics.getDescent();
        int ascent = fontMetrics.getAscent();

        // With ascent 12, descent 3 and height 16, lineHeight is 17, halfLineHeight is 8 and
        // baseline is 12 + (17 - 15) / 2 = 13, which centres the text in its row.
        baseline = ascent + (lineHeight - (ascent + descent)) / 2;
        scrollPosition = scrollBar.getValue();

        
        //clear background
        g.setColor(isEnabled()? Color.white : Colors.disabledBackground);
        // Fills the whole component, including the area under the scroll bar, which super.paint
        // draws afterwards.
        g.fillRect(0, 0, getSize().width, getSize().height);


        //update location
        Graphics xlatedG = g.create();
        // Draws on a translated copy, so shifting by the scroll value moves the rows up while g
        // stays unshifted for the scroll bar.
        xlatedG.translate(0, -scrollPosition);
        //recursively draw nodes
        drawNodes(xlatedG, root, 1);

        xlatedG.dispose();
	
	//finish
	yOffset += lineHeight;
	// yOffset now holds the total row height plus one spare row. It becomes the scroll maximum,
	// while the visible amount is the component height; for example, ten rows of 17 pixels give a
	// maximum of 187. Both values are reapplied only when they differ.
	if(scrollBar.getMaximum() != yOffset) {
	    scrollBar.applyMaximum(yOffset) ;
        }
	if(scrollBar.getVisibleAmount() != getSize().height) {
	    scrollBar.applyVisibleAmount(getSize().height);
        }
        // One row per arrow step and four rows per page step.
        scrollBar.setUnitIncrement(lineHeight);
        scrollBar.setBlockIncrement(lineHeight * 4);

	// Paints the child components, i.e. the scroll bar, over the tree.
	super.paint(g);
    }
    
    
    /**
     * recursively draw all nodes
     *
     * @param g  graphics module
     * @param t  the node to draw
     * @param nest  the number of levels to indent
     */
    private void drawNodes(Graphics g, TreeNode t, int nest) {
        // t is null when no root has been created yet.
        if(t == null) return;

        // Rows are drawn in pre-order: each child's row, then its subtree if it is expanded, with
        // yOffset advanced by lineHeight per row. findItemAt walks the rows in the same order.
        for(int i = 0; i < t.size(); i++) {

            //draw lines on the left side
            g.setColor(Color.lightGray);
            // The guide line for column j sits at x = j * 20 + 10, so at nest 2 the columns are at
            // x = 10 and x = 30. Ancestor columns are skipped where isLastAt(nest - j - 1) is
            // true, and the innermost column is always drawn.
            for(int j = 0; j < nest; j++) {
                if((j == nest - 1) || !t.isLastAt(nest - j - 1)) {
                    g.drawLine(j * 20 + 10, yOffset, j * 20 + 10, yOffset + lineHeight);
                }
            }
            // Horizontal stub from the guide at nest * 20 - 10 to the text margin at nest * 20,
            // through the middle of the row.
            g.drawLine(nest * 20 - 10, yOffset + halfLineHeight, nest * 20, yOffset + halfLineHeight);
            // For the last child, the lower half of the guide is overdrawn in white, leaving an
            // L-shaped end.
            if(i == t.size() - 1) {//is last
                g.setColor(Color.white);
                g.drawLine(nest * 20 - 10, yOffset + halfLineHeight + 1, nest * 20 - 10, yOffset + lineHeight);
            }

            if(t.elementAt(i) instanceof TreeNode) {

                //draw node and text
		if(((TreeNode) t.elementAt(i)).hasChildren()) {
                    //our sprite
                    g.setColor(Color.lightGray);
                    // A 9-pixel box centred on the guide at nest * 20 - 10. At nest 1 it spans x 6
                    // to 14 around the guide at 10.
                    g.drawRect(nest * 20 - 14, yOffset + halfLineHeight - 4, 8, 8);
                    g.setColor(Color.white);
                    g.fillRect(nest * 20 - 13, yOffset + halfLineHeight - 3, 7, 7);
                    g.setColor(Color.black);
		    // The horizontal stroke alone forms a minus for expanded nodes; the vertical stroke
		    // below turns it into a plus when the node is collapsed.
		    g.drawLine(nest * 20 - 12, yOffset + halfLineHeight, nest * 20 - 8, yOffset + halfLineHeight);
		    if(!((TreeNode) t.elementAt(i)).isExpanded()) {
                        g.drawLine(nest * 20 - 10, yOffset + halfLineHeight - 2, nest * 20 - 10, yOffset + halfLineHeight + 2);
                    }
		}
                
                //text
                if(isNodeSelected((TreeNode) t.elementAt(i))) {
                    g.setColor(Color.black);
                    // Selected text is shown reversed on a black bar that starts at nest * 20 + 3
                    // and is two pixels wider than the text on each side.
                    g.fillRect(nest * 20 + 3, yOffset, fontMetrics.stringWidth(((TreeNode) t.elementAt(i)).name) + 4, lineHeight - 1);
                    g.setColor(Color.white);
                    g.drawString(((TreeNode) t.elementAt(i)).name, nest * 20 + 5, yOffset + baseline);
                } else {
                    g.setColor(Color.black);
                    g.drawString(((TreeNode) t.elementAt(i)).name, nest * 20 + 5, yOffset + baseline);
                }

                yOffset += lineHeight;

                //draw any children, recursive magic
                if(((TreeNode) t.elementAt(i)).isExpanded()) {
                    // Children are drawn one level deeper, after their parent's row, and only when
                    // the parent is expanded.
                    drawNodes(g, (TreeNode) t.elementAt(i), nest + 1);
		}

            } else {

                //draw leaf
                if(isPathSelected(t, t.elementAt(i).toString())) {
                    g.setColor(Color.black);
                    g.fillRect(nest * 20 + 3, yOffset, fontMetrics.stringWidth(t.elementAt(i).toString()) + 4, lineHeight - 1);
                    g.setColor(Color.white);
                    g.drawString(t.elementAt(i).toString(), nest * 20 + 5, yOffset + baseline);
                } else {
                    g.setColor(Color.black);
                    g.drawString(t.elementAt(i).toString(), nest * 20 + 5, yOffset + baseline);
                }

                yOffset+=lineHeight;
            }
        }
    }


    /**
     * after a mouse event, go and get the item at the event.
     *
     * @param t  the tree to search
     * @param nest  depth of this search level
     * @param mx the x position
     * @param my the y position
     * @return the path to the item at x, y
     */
    private String findItemAt(TreeNode t, int nest, int mx, int my) {
        // A null root yields no hit.
        if(t == null) return null;

        // Replays drawNodes's row order, advancing hitY by one lineHeight per row. The first row
        // whose bottom lies below my is the hit, because the rows above it have already been
        // passed.
        for(int i = 0; i < t.size(); i++) {
            
            if(my < hitY + lineHeight) {
                hitY += lineHeight;
                // The text zone lies right of nest * 20, and the zone between (nest - 1) * 20 and
                // nest * 20 holds the expander box. Anything further left, such as an ancestor's
                // guide column, hits nothing.
                if(mx > nest * 20) {

                    if(t.elementAt(i) instanceof  TreeNode) {
                        // The node is recorded even when the click lands right of its text and
                        // null is returned.
                        selectedName = null;
                        selectedNode = (TreeNode) t.elementAt(i);

                        //clicked to the right of the text
                        if(mx > nest * 20 + 5 + fontMetrics.stringWidth(((TreeNode) t.elementAt(i)).name)) {
                            // A press past nest * 20 + 5 plus the text width counts as a miss.
                            return null;
                        } else {
                            // Returns a path relative to t, and each enclosing call prefixes its
                            // own name. "Util" under "common" under "datarep" yields
                            // "common.Util", then "datarep.common.Util", then
                            // "Root.datarep.common.Util".
                            return new StringBuffer(String.valueOf(t.name)).
                                        append(separator).append(((TreeNode) t.elementAt(i)).name).toString();
                        }
                    } else {
                        // Leaf hits clear selectedNode, which mousePressed uses to decide whether
                        // to toggle.
                        selectedName = (String) t.elementAt(i);
                        selectedNode = null;

                        //clicked to the right of the text
                        if(mx > nest * 20 + 5 + fontMetrics.stringWidth(t.elementAt(i).toString())) {
                            return null;
                        } else {
                            return new StringBuffer(String.valueOf(t.name)).append(separator).
                                        append(t.elementAt(i).toString()).toString();
                        }
                    }

                } else if(mx > (nest - 1) * 20) {

                    if(t.elementAt(i) instanceof TreeNode) {
                        TreeNode n = (TreeNode) t.elementAt(i);

                        if(n.hasChildren()) {
                            // Clicking the box toggles expansion, and the next paint lays out the
                            // changed rows. The node is also selected.
                            n.toggleExpanded();
                        }

                        selectedName = null;
                        selectedNode = n;
                        return new StringBuffer(String.valueOf(t.name)).append(separator).append(n.name).toString();

                    } else {
                        // A leaf has no box, so a press in its expander column is a miss.
                        return null;
                    }

                } else {
                    return null;
                }
            } else {
                // The press lies below this row, so the row is passed and counting continues.
                hitY += lineHeight;
            }

            //get child expanded node and compose new path
            if(t.elementAt(i) instanceof TreeNode) {
                TreeNode e = (TreeNode) t.elementAt(i);
                // Only expanded subtrees have drawn rows, so only they are searched, with hitY
                // continuing through the recursion.
                if(e.isExpanded()) {
                    String path = findItemAt((TreeNode) t.elementAt(i), nest + 1, mx, my);
                    if(path != null) {
                        return new StringBuffer(String.valueOf(t.name)).append(separator).append(path).toString();
                    } else if(my < hitY) {
                        return null;
                    }
                }
            }
        }

        return null;
    }


    /**
     * if the leaf under the node is selected, for highlighting the selection.
     *
     * @param start the node holding the leaf
     * @param extraLeaf the name of the leaf
     * @return  true if the leaf is selected.
     */
    private boolean isPathSelected(TreeNode start, String extraLeaf) {
        // Builds "Root.<names>.<leaf>" by walking parent links up to the root, joining with the separator.
        // For example, leaf "Util" under "common" under "datarep" gives
        // "Root.datarep.common.Util".
        StringBuffer buffy = new StringBuffer(extraLeaf);
        TreeNode node = start;
        do {
            buffy.insert(0, separator);
            buffy.insert(0, node.name);
        } while((node = node.parent) != null);
        // Compared with selectedPath or selectedItems, which hold the same "Root"-prefixed form
        // that findItemAt builds with the current separator.
        return isItemSelected(buffy.toString());
    }

    
    /**
     * if the node is selected, for highlighting the selection.
     *
     * @param node the node to probe
     * @return  true if the node is selected.
     */
    private boolean isNodeSelected(TreeNode node) {
	// Same walk, but no leaf is appended. The trailing separator is removed afterwards, so node "common"
	// gives "Root.datarep.common".
	StringBuffer buffy = new StringBuffer();
        do {
            buffy.insert(0, separator);
            buffy.insert(0, node.name);
        } while((node = node.parent) != null);

        //pop off last separator
        buffy.setLength(buffy.length() - 1);

        // Used for branch rows; leaves go through isPathSelected.
        return isItemSelected(buffy.toString());
    }
    
    
    private boolean isItemSelected(String item) {
        // Multiple mode relies on selectedItems having been created by setMultipleSelection.
        // Single mode uses equals against selectedPath, which may be null.
        if(multipleSelection) {
            return selectedItems.contains(item);
        } else {
            return item.equals(selectedPath);
        }
    }
    
    
    /**
     * Returns the item's new state, true when it is added. A null item, from a press that hit
     * nothing, counts as deselected.
     */
    private boolean toggleItem(String item) {
        if(item == null) return false;

        if(selectedItems.contains(item)) {
            selectedItems.removeElement(item);
            return false;
        } else {
            selectedItems.addElement(item);
            return true;
        }
    }
    
    
    /**
     * With true, presses that hit nothing still fire an event.
     */
    public void setNotifyOnClick(boolean f) {
        notifyOnClick = f;
    }
    
    
    public void mousePressed(MouseEvent e) {
        // A disabled view ignores presses and keeps its selection.
        if(!isEnabled()) return;

        //hit id
        hitY = -scrollPosition;
        // Overwritten on every press, so a miss clears the single selection.
        selectedPath = findItemAt(root, 1, e.getX(), e.getY());

        boolean itemSelected = true;
        // Only leaf hits toggle in multiple mode: findItemAt sets selectedNode to null for a hit
        // in a leaf's text zone, while branch hits keep itemSelected true. After a miss,
        // selectedNode keeps its previous value.
        if(multipleSelection && selectedNode == null) {
            itemSelected = toggleItem(selectedPath);
        }

        repaint();

        // Unlike getSelectedItem, the event item keeps the "Root" prefix, and it is null for a
        // miss reported because of notifyOnClick.
        if(selectedPath != null || notifyOnClick) {
            fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                        selectedPath, itemSelected? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
    }
    
    
    public void mouseReleased(MouseEvent e) { }
    
    public void mouseClicked(MouseEvent e) { }
    
    public void mouseEntered(MouseEvent e) { }
    
    public void mouseExited(MouseEvent e) { }
    
    
    /**
     * Listeners are chained with AWTEventMulticaster; the method is synchronized so that adding
     * and removing do not interleave.
     */
    public synchronized void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }
    
    
    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }
    
    
    /**
     * ItemEvents dispatched to this component go straight to the listeners; every other event
     * takes the Container path.
     */
    protected void processEvent(AWTEvent e) {
        if(e instanceof ItemEvent) {
            fireItemEvent((ItemEvent) e);
        } else {
            super.processEvent(e);
        }
    }
    
    
    /**
     * Delivers the event synchronously on the caller's thread, which for presses is the event
     * dispatch thread.
     */
    protected void fireItemEvent(ItemEvent e) {
        if(itemListener != null) {
            itemListener.itemStateChanged(e);
        }
    }

    
    /**
     * Sample paths with repeated entries and one single-segment entry: "single" has no separator,
     * so addPaths makes it a leaf directly under root.
     */
    static String[] sampleNames = new String[] {
            "datarep.common.GroupBoxPanel",
            "datarep.common.Spacer",
            "datarep.common.TabbedCardPanel",
            "datarep.common.Util",
            "datarep.debug.Debugger",
            "datarep.ide.ProgramSettings",
            "datarep.ide.Settings",
            "datarep.ide.Simplicity",
            "datarep.ide.Spacer",
            "datarep.common.Snel2",
            "datarep.debug.Debugger2",
            "datarep.debug.Debugger",
            "datarep.debug.Debugger",
            "datarep.debug.Debugger",
            "datarep.debug.Debugger",
            "datarep.comm2on2.Util3",
            "datarep.debug.Debugger3",
            "other.package",
            "single"
    };

    
    /**
     * Fully qualified class names. With the default "." separator,
     * "java.awt.EventQueue$EventQueueMulticaster" becomes branches "java" and "awt" holding the
     * leaf "EventQueue$EventQueueMulticaster", because "$" is not a separator.
     */
    static String[] knownClassNames = new String[] {
            "datarep.common.GroupBoxPanel",
            "datarep.common.Spacer",
            "datarep.common.TabbedCardPanel",
            "datarep.common.Util",
            "datarep.debug.Debugger",
            "datarep.ide.ProgramSettings",
            "datarep.ide.Settings",
            "datarep.ide.Simplicity",

            "datarep.javaarea.Assistant",
            "datarep.javaarea.CbeginToken",
            "datarep.javaarea.CendToken",
            "datarep.javaarea.CharToken",
            "datarep.javaarea.ClineToken",
            "datarep.javaarea.EOFToken",
            "datarep.javaarea.ErrorToken",
            "datarep.javaarea.JavaArea",
            "datarep.javaarea.JavaAreaProperties",
            "datarep.javaarea.JavaLine",
            "datarep.javaarea.NumberToken",
            "datarep.javaarea.OperationList",
            "datarep.javaarea.ScrolledJavaArea",
            "datarep.javaarea.SourceBuffer",
            "datarep.javaarea.SpecialToken",
            "datarep.javaarea.StatusField",
            "datarep.javaarea.StringToken",
            "datarep.javaarea.TabToken",
            "datarep.javaarea.TextInBuffer",
            "datarep.javaarea.TextScanner",
            "datarep.javaarea.Token",
            "datarep.javaarea.WhiteToken",
            "datarep.javaarea.WordToken",

            "datarep.lawt.Colors",
            "datarep.lawt.Frame",
            "datarep.lawt.LightComponent",
            "datarep.lawt.List",
            "datarep.lawt.Panel",
            "datarep.lawt.Scrollbar",
            "datarep.lawt.SplitPane",
            "datarep.simplicity.PalleteItemProperties",

            "java.awt.AWTEvent",
            "java.awt.AWTEventMulticaster",
            "java.awt.Adjustable",
            "java.awt.BorderLayout",
            "java.awt.Color",
            "java.awt.Component",
            "java.awt.Container",
            "java.awt.Cursor",
            "java.awt.Dimension",
            "java.awt.EventDispatchThread",
            "java.awt.EventQueue",
            "java.awt.EventQueue$EventQueueMulticaster",
            "java.awt.EventQueueItem",
            "java.awt.EventQueueListener",
            "java.awt.FlowLayout",
            "java.awt.FocusManager",
            "java.awt.Font",
            "java.awt.FontMetrics",
            "java.awt.Frame",
            "java.awt.Graphics",
            "java.awt.Image",
            "java.awt.Insets",
            "java.awt.ItemSelectable",
            "java.awt.Label",
            "java.awt.LayoutManager",
            "java.awt.LayoutManager2",
            "java.awt.LightweightDispatcher",
            "java.awt.LightweightPeer",
            "java.awt.Menu",
            "java.awt.MenuComponent",
            "java.awt.MenuContainer",
            "java.awt.MenuItem",
            "java.awt.PopupMenu",
            "java.awt.Rectangle",
            "java.awt.ScrollPane",
            "java.awt.Shape",
            "java.awt.SystemColor",
            "java.awt.TextComponent",
            "java.awt.TextField",
            "java.awt.Toolkit",
            "java.awt.Window",
            "java.awt.datatransfer.Clipboard",
            "java.awt.event.ActionListener",
            "java.awt.event.AdjustmentListener",
            "java.awt.event.ComponentEvent",
            "java.awt.event.ComponentListener",
            "java.awt.event.ContainerEvent",
            "java.awt.event.ContainerListener",
            "java.awt.event.FocusEvent",
            "java.awt.event.FocusListener",
            "java.awt.event.InputEvent",
            "java.awt.event.ItemListener",
            "java.awt.event.KeyEvent",
            "java.awt.event.KeyListener",
            "java.awt.event.MouseEvent",
            "java.awt.event.MouseListener",
            "java.awt.event.MouseMotionListener",
            "java.awt.event.PaintEvent",
            "java.awt.event.TextListener",
            "java.awt.event.WindowEvent",
            "java.awt.event.WindowListener",
            "java.awt.image.ImageConsumer",
            "java.awt.image.ImageObserver",
            "java.awt.image.ImageProducer",
            "java.awt.peer.ActiveEvent",
            "java.awt.peer.CanvasPeer",
            "java.awt.peer.ComponentPeer",
            "java.awt.peer.ContainerPeer",
            "java.awt.peer.FontPeer",
            "java.awt.peer.FramePeer",
            "java.awt.peer.LightweightPeer",
            "java.awt.peer.MenuComponentPeer",
            "java.awt.peer.MenuItemPeer",
            "java.awt.peer.MenuPeer",
            "java.awt.peer.PanelPeer",
            "java.awt.peer.PopupMenuPeer",
            "java.awt.peer.WindowPeer",

            "java.io.BufferedInputStream",
            "java.io.BufferedOutputStream",
            "java.io.BufferedWriter",
            "java.io.ByteArrayInputStream",
            "java.io.DataInput",
            "java.io.DataInputStream",
            "java.io.DataOutput",
            "java.io.DataOutputStream",
            "java.io.File",
            "java.io.FileDescriptor",
            "java.io.FileInputStream",
            "java.io.FileOutputStream",
            "java.io.FilterInputStream",
            "java.io.FilterOutputStream",
            "java.io.InputStream",
            "java.io.OutputStream",
            "java.io.OutputStreamWriter",
            "java.io.PrintStream",
            "java.io.RandomAccessFile",
            "java.io.Serializable",
            "java.io.Writer",

            "java.lang.ArrayIndexOutOfBoundsException",
            "java.lang.Boolean",
            "java.lang.Character",
            "java.lang.Class",
            "java.lang.ClassLoader",
            "java.lang.ClassNotFoundException",
            "java.lang.Cloneable",
            "java.lang.Double",
            "java.lang.Error",
            "java.lang.Exception",
            "java.lang.Float",
            "java.lang.IndexOutOfBoundsException",
            "java.lang.Integer",
            "java.lang.LinkageError",
            "java.lang.Math",
            "java.lang.NoClassDefFoundError",
            "java.lang.Number",
            "java.lang.Object",
            "java.lang.OutOfMemoryError",
            "java.lang.Runnable",
            "java.lang.Runtime",
            "java.lang.RuntimeException",
            "java.lang.SecurityException",
            "java.lang.String",
            "java.lang.StringBuffer",
            "java.lang.System",
            "java.lang.Thread",
            "java.lang.ThreadDeath",
            "java.lang.ThreadGroup",
            "java.lang.Throwable",
            "java.lang.VirtualMachineError",

            "java.net.InetAddress",
            "java.net.InetAddressImpl",
            "java.net.PlainSocketImpl",
            "java.net.ServerSocket",
            "java.net.Socket",
            "java.net.SocketImpl",
            "java.net.SocketInputStream",
            "java.net.SocketOptions",
            "java.net.SocketOutputStream",

            "java.util.Dictionary",
            "java.util.Enumeration",
            "java.util.EventListener",
            "java.util.EventObject",
            "java.util.Hashtable",
            "java.util.HashtableEntry",
            "java.util.HashtableEnumerator",
            "java.util.Locale",
            "java.util.Properties",
            "java.util.PropertyResourceBundle",
            "java.util.Random",
            "java.util.ResourceBundle",
            "java.util.StringTokenizer",
            "java.util.SystemClassLoader",
            "java.util.Vector",
            "java.util.VectorEnumerator",

            "java.util.zip.ZipConstants",
            "java.util.zip.ZipEntry",
            "java.util.zip.ZipFile",

            "sun.awt.AWTFinalizeable",
            "sun.awt.CharToByteSymbol",
            "sun.awt.CharsetString",
            "sun.awt.DrawingSurface",
            "sun.awt.EmbeddedFrame",
            "sun.awt.FontDescriptor",
            "sun.awt.PlatformFont",
            "sun.awt.ScreenUpdater",
            "sun.awt.ScreenUpdaterEntry",
            "sun.awt.SunToolkit",
            "sun.awt.UpdateClient",

            "sun.awt.image.Image",
            "sun.awt.image.ImageFetchable",
            "sun.awt.image.ImageRepresentation",
            "sun.awt.image.ImageWatched",
            "sun.awt.image.InputStreamImageSource",
            "sun.awt.image.OffScreenImageSource",

            "sun.awt.windows.CharToByteWingDings",
            "sun.awt.windows.WCanvasPeer",
            "sun.awt.windows.WClipboard",
            "sun.awt.windows.WColor",
            "sun.awt.windows.WComponentPeer",
            "sun.awt.windows.WDefaultFontCharset",
            "sun.awt.windows.WFontMetrics",
            "sun.awt.windows.WFontPeer",
            "sun.awt.windows.WFramePeer",
            "sun.awt.windows.WGraphics",
            "sun.awt.windows.WImage",
            "sun.awt.windows.WMenuItemPeer",
            "sun.awt.windows.WMenuPeer",
            "sun.awt.windows.WObjectPeer",
            "sun.awt.windows.WOffScreenImage",
            "sun.awt.windows.WPanelPeer",
            "sun.awt.windows.WPopupMenuPeer",
            "sun.awt.windows.WToolkit",
            "sun.awt.windows.WWindowPeer",
            "sun.awt.windows.WWindowPeer$FocusOnActivate",

            "sun.io.CharToByteConverter",
            "sun.io.CharToByteCp1252",
            "sun.io.CharToByteISO8859_1",
            "sun.io.CharToByteSingleByte",
            "sun.io.CharacterEncoding",

            "sun.tools.debug.Agent",
            "sun.tools.debug.AgentConstants",
            "sun.tools.debug.AgentOutputStream",
            "sun.tools.debug.BreakpointHandler",
            "sun.tools.debug.BreakpointQueue",
            "sun.tools.debug.CommandThread",
            "sun.tools.debug.EmptyApp",
            "sun.tools.debug.MainThread",
            "sun.tools.debug.ResponseStream",
            "sun.tools.debug.StepConstants",
            "sun.tools.debug.StepHandler",
            "sun.tools.debug.StepRequest",

            "sun.tools.java.ClassPath",
            "sun.tools.java.ClassPathEntry",
            "sun.tools.java.Constants",
            "sun.tools.java.Identifier",
            "sun.tools.java.RuntimeConstants"
    };

}
