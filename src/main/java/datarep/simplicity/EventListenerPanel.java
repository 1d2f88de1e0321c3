/*
 * Builds a stacked list of listener checkboxes for a target part by reflecting over the public
 * methods of its class and keeping each public void add...Listener method that takes one
 * parameter. Later calls pass through to every child checkbox: resetAll clears handler marks,
 * generateCode emits code for the checked boxes, and changeComponent moves registered listeners to
 * a new part. writeState and readState save and restore the boxes that have been initialized. The
 * reader accepts a version 2 list of named entries or a version 1 layout of eleven fixed flags and
 * handler arrays. Each pass casts every child to ListenerCheckBox, so the panel must hold only
 * those.
 */
package datarep.simplicity;

import datarep.common.StackLayout;
import datarep.common.TitledPanel;

import java.awt.Component;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/** panel with one checkbox per listener type the target component supports */
public class EventListenerPanel extends TitledPanel {

	/** back pointer to target container/component */
	private SimplePart target;
	private Font listFont;

	/**
	 * Keys are method names; the value is only a placeholder, since lookups use containsKey alone.
	 */
	static Hashtable defaultListeners = new Hashtable();
	static Integer noneMarker = new Integer(0);
	// common listeners; these keep the plain font, all others are shown bold
	static {
		defaultListeners.put("addComponentListener", noneMarker);
		defaultListeners.put("addFocusListener", noneMarker);
		defaultListeners.put("addKeyListener", noneMarker);
		defaultListeners.put("addMouseListener", noneMarker);
		defaultListeners.put("addMouseMotionListener", noneMarker);
		defaultListeners.put("addPropertyChangeListener", noneMarker);
		defaultListeners.put("addInputMethodListener", noneMarker);
		defaultListeners.put("addContainerListener", noneMarker);
		defaultListeners.put("addAncestorListener", noneMarker);
		defaultListeners.put("addVetoableChangeListener", noneMarker);
		defaultListeners.put("addUndoableEditListener", noneMarker);
		defaultListeners.put("addHierarchyListener", noneMarker);
		defaultListeners.put("addHierarchyBoundsListener", noneMarker);
	}

	public EventListenerPanel( Component comp, Form fd ) {
		super( "Event Listeners" );
		target = (SimplePart) comp;
		setLayout( new StackLayout ( 0, 2 ) );
		listFont = fd.getFont();
		// Bold copy of the form's font, applied to listener types outside the default set.
		listFont = new Font( listFont.getName(), Font.BOLD, listFont.getSize() );
		Method[] method = null;
		try {
			// If reflection on the target class fails, the error is printed and the panel stays
			// empty.
			method = target.getClazz().getMethods();
		}
		catch( Exception e ) {
			System.out.println( e.getClass().getName() + ": " + e.getMessage() );
			return;
		}
		for( int i=0; i<method.length; i++ ) {
			// For example, addActionListener(ActionListener) passes every test, while addNotify
			// fails the "Listener" suffix test.
			if ( method[i].getName().endsWith ( "Listener" ) && method[i].getName().startsWith ( "add" ) && method[i].getReturnType() == void.class
				&& Modifier.isPublic ( method[i].getModifiers() ) && method[i].getParameterTypes().length == 1 ) {

				ListenerCheckBox lcb = new ListenerCheckBox( target, fd, method[i] );
				if ( !defaultListeners.containsKey( method[i].getName() ) )
					lcb.setFont( listFont );
				this.add( lcb );
			}
		}
		return;
	}

	public void resetAll() {
		Component[] comp = this.getComponents();
		for( int i=0; i<comp.length; i++ )
			((ListenerCheckBox)comp[i]).resetMarks();
	}

	public void generateCode( JavaSourceWriter out ) {
		Component[] comp = this.getComponents();
		for( int i=0; i<comp.length; i++ ) {
			ListenerCheckBox lcb = (ListenerCheckBox)comp[i];
			// Only checked boxes produce code; an unchecked box contributes nothing even if it
			// holds handler names.
			if ( lcb.getState() )
				lcb.generateCode( out );
		}
	}

	public void changeComponent( SimplePart target ) {
		Component[] comp = this.getComponents();
		for( int i=0; i<comp.length; i++ ) 
			((ListenerCheckBox)comp[i]).changeComponent( target );
	}

	public void writeState( ObjectOutputStream out ) throws Exception {
		Component[] comp = this.getComponents();
		// write version number
		out.writeInt( 2 );
		// write number of listeners
		int numListener = 0;
		// Counts only boxes whose info is set, so the number written matches the entries written
		// by the loop below.
		for( int i=0; i<comp.length; i++ ) {
			if ( ((ListenerCheckBox)comp[i]).info != null )
				numListener++;
		}
		out.writeInt( numListener );
		// write each listeners info
		for( int i=0; i<comp.length; i++ ) {
			ListenerCheckBox lcb = (ListenerCheckBox)comp[i];
			if ( lcb.info != null ) {
				// Each entry is written as event name, checked flag, then handler names, the same
				// order the version 2 branch of readState reads them.
				out.writeObject( lcb.eventName );
				out.writeBoolean( lcb.getState() );
				LongUTF.writeStringArray( out, lcb.info.handlerNames );
			}
		}
	}

	/**
	 * Matches a box by eventName, the method name without "add" and "Listener"; if no box matches,
	 * the saved entry is dropped.
	 */
	private void restoreListener (String eventName, boolean selected, String[] handlerNames) {
		// nothing to restore without handlers, or when unselected and all handlers are empty
		if ( handlerNames == null ) return;
		boolean allEmpty = true;
		for (int i=0; i<handlerNames.length; i++)
			if ( handlerNames[i] != null ) allEmpty = false;
		if ( allEmpty && !selected ) return;

		Component[] comp = this.getComponents();
		for (int i=0; i<comp.length; i++) {
			ListenerCheckBox lcb = (ListenerCheckBox) comp[i];
			if ( lcb.eventName.equals( eventName ) ) {
				lcb.setState( selected );
				// initResponder creates a fresh editor and responder, and the saved names then
				// replace the name array in both, so they refer to one array.
				lcb.initResponder();
				lcb.info.handlerNames = handlerNames;
				lcb.responder.argNames = handlerNames;
				// The event argument is not used, so null is accepted; this registers or removes
				// the listener to match the restored state.
				lcb.itemStateChanged( null );
				lcb.info.refreshSignature();
				return;
			}
		}
	}

	public void readState( ObjectInputStream input ) throws Exception {
		int numListener = 0;
		// detect version 2
		int version = input.readInt();
		if ( version == 2 ) {
			numListener = input.readInt();
			for( int i=0; i<numListener; i++ )
				restoreListener( (String)input.readObject(), input.readBoolean(), LongUTF.readStringArray( input ) );
		}
		else {
			// Any version other than 1 or 2 reads nothing more from the stream.
			if ( version == 1 ) {
				// Version 1 stored all eleven flags first, then the eleven name arrays in the same
				// order.
				boolean component, focus, key, mouse, motion, action, item, text, container, window, adjustment;
				component = input.readBoolean();
				focus = input.readBoolean();
				key = input.readBoolean();
				mouse = input.readBoolean();
				motion = input.readBoolean();
				action = input.readBoolean();
				item = input.readBoolean();
				text = input.readBoolean();
				container = input.readBoolean();
				window = input.readBoolean();
				adjustment = input.readBoolean();

				String[] component_names, focus_names, key_names, mouse_names, motion_names, action_names, item_names, text_names, container_names, window_names, adjustment_names;
				component_names = (String[])input.readObject();
				focus_names = (String[])input.readObject();
				key_names = (String[])input.readObject();
				mouse_names = (String[])input.readObject();
				motion_names = (String[])input.readObject();
				action_names = (String[])input.readObject();
				item_names = (String[])input.readObject();
				text_names = (String[])input.readObject();
				container_names = (String[])input.readObject();
				window_names = (String[])input.readObject();
				adjustment_names = (String[])input.readObject();

				restoreListener( "Component", component, component_names );
				restoreListener( "Focus", focus, focus_names );
				restoreListener( "Key", key, key_names );
				restoreListener( "Mouse", mouse, mouse_names );
				restoreListener( "MouseMovement", motion, motion_names );
				restoreListener( "Action", action, action_names );
				restoreListener( "Item", item, item_names );
				restoreListener( "Text", text, text_names );
				restoreListener( "Container", container, container_names );
				restoreListener( "Window", window, window_names );
				restoreListener( "Adjustment", adjustment, adjustment_names );
			}
		}
	}

}
