package datarep.simplicity;

import javax.swing.AbstractListModel;

/***
 * ListModel wrapper class for ListModelEditor.
 */
class ListModelAdapter extends AbstractListModel
{
  ListModelEditor editor;
  
  ListModelAdapter( ListModelEditor editor )
  { this.editor = editor;
  }
 
  /**
   * Both calls run interpreted code in the editor, so either may compile a body first.
   */
  public int getSize()
  { return editor.getSize2();
  }
  
  public Object getElementAt(int index)
  { return editor.getElementAt2( index );  
  }

  // notifies the listeners that the contents have changed
  public void refreshContents()
  { fireContentsChanged( this, 0, getSize() );
  }
    
}
