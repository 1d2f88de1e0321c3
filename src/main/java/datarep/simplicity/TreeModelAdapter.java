/*
 * Presents a TreeModelPanel to Swing as a TreeModel by forwarding every TreeModel method, with the
 * same arguments, to the panel's method of the same name ending in 2. Listener registration is
 * forwarded too, so the panel itself holds the listeners and has to notify them of changes.
 */
package datarep.simplicity;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class TreeModelAdapter  implements TreeModel {
    
    /**
     * Receives every call; the adapter keeps no state of its own.
     */
    TreeModelPanel source;
    
	TreeModelAdapter(TreeModelPanel source) {
		this.source = source;
	}
	
	public Object getRoot()  {  return source.getRoot2(); }
		
	public Object getChild(Object parent, int index) {
		return source.getChild2(parent,index);
	}
		
    public int getChildCount(Object parent) {
		return source.getChildCount2(parent);
    }
		
    public int getIndexOfChild(Object parent, Object child) {
         return source.getIndexOfChild2(parent,child);
    }
		
     public boolean isLeaf(Object node) {
		return source.isLeaf2(node);
	 }		
 		
     public void valueForPathChanged(TreePath path, Object newValue) {
 	  source.valueForPathChanged2(path,newValue);
	 }		
  		
     public void addTreeModelListener(TreeModelListener l) {
	  source.addTreeModelListener2(l);	
	 }
	
     public void removeTreeModelListener(TreeModelListener l) {
	  source.removeTreeModelListener2(l);
	 }	
	}
