/*
 * Keeps recorded commands on an undo stack and moves each one between the undo and redo stacks as
 * it is undone or redone; the caller applies the command it gets back.
 */
package datarep.javaarea;

import java.util.Vector;

/**
 * A history of a single JavaEditor document whose contents can be undone and
 * redone.
 *
 */
class UndoHistory
{
    /**
     * Holds every recorded command in order; undo and redo never remove from it, only clear does.
     */
    Vector history = new Vector(100, 50);
    Vector undoStack = new Vector(100, 50);
    Vector redoStack = new Vector(100, 50);


    UndoHistory()
    {
    }


    void clear()
    {
	history.removeAllElements();
	undoStack.removeAllElements();
	redoStack.removeAllElements();
    }


    void record(NamedToggle command)
    {
	history.addElement(command);
	undoStack.addElement(command);
	// A new command throws away anything that could still be redone.
	redoStack.removeAllElements();
    }


    NamedToggle peekUndo()
    {
	if (undoStack.isEmpty())
	{
	    return null;
	}
	return (NamedToggle) undoStack.lastElement();
    }


    boolean canUndo()
    {
	if (undoStack.isEmpty())
	{
	    return false;
	}
	return true;
    }


    boolean canRedo()
    {
	if (redoStack.isEmpty())
	{
	    return false;
	}
	return true;
    }


    /**
     * Returns null when the stack is empty; otherwise the top command moves to the redo stack.
     */
    NamedToggle undo()
    {
	if (undoStack.isEmpty())
	{
	    return null;
	}
	NamedToggle command = (NamedToggle) undoStack.lastElement();
	undoStack.removeElementAt(undoStack.size() - 1);
	redoStack.addElement(command);
	return command;
    }


    NamedToggle redo()
    {
	if (redoStack.isEmpty())
	{
	    return null;
	}
	NamedToggle command = (NamedToggle) redoStack.lastElement();
	redoStack.removeElementAt(redoStack.size() - 1);
	undoStack.addElement(command);
	return command;
    }
}
