/*
 * A checkbox bound to one add...Listener method of a part. Checking it creates an
 * EventHandlerEditor and a responder on first use, records the editor under the event name in the
 * part's properties, and calls the add method on the part with the responder. Unchecking calls the
 * matching remove method and removes that properties tab. The containing panel drives its reset,
 * code generation, part change and state restore.
 */
package datarep.simplicity;

import datarep.lawt.Checkbox2;
import datarep.responders.DefaultEventResponder;
import datarep.responders.EventResponder;
import datarep.responders.ResponderFactory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;

/** helper class when generating event listeners. */
public class ListenerCheckBox extends Checkbox2 implements ItemListener {

	public SimplePart component;
	public EventHandlerEditor info;
	public Method method;
	public String eventName;
	EventResponder responder;
	Form context;

	public ListenerCheckBox( SimplePart component, Form context, Method method ) {
		super( "", false );
		this.component = component;
		this.context = context;
		this.method = method;
		// Strips "add" and "Listener": for example, "addMouseMotionListener" loses 3 leading and 8
		// trailing characters, giving "MouseMotion".
		eventName = method.getName().substring( 3, method.getName().length()-8 );
		setLabel( "Listen for " + eventName + " events" );
		addItemListener( this );
	}

	public void initResponder() {
		info = new EventHandlerEditor( method );
		responder = ResponderFactory.createResponder( method, context.classLoader );
		// When the factory returns null, a DefaultEventResponder is used instead.
		if ( responder == null ) {
			System.out.println( "Using a NullResponder" );
			responder = new DefaultEventResponder();
		}
		// assign existing string array to responder
		responder.argNames = info.handlerNames;
		responder.argIndexes = info.handlerStates;
		responder.manager = context;
	}

	public void itemStateChanged( ItemEvent e ) {
		if ( info == null ) initResponder();
		try {
			if ( this.getState() ) {
				component.getProperties().add( eventName, info );
				method.invoke( component.getPart(), responder ); // add listener
			}
			else {
				// The remove method is looked up on the declaring class by name, with the same
				// parameter types as the add method.
				method.getDeclaringClass().getMethod( "remove"+eventName+"Listener", method.getParameterTypes() ).invoke( component.getPart(), responder); // remove
					component.getProperties().removeTab( eventName );
			}
		}
		catch( Exception ex ) {
			ex.printStackTrace();
		}
	}

	public void changeComponent( SimplePart comp ) {
		if ( info == null ) return;
		if ( this.getState() ) {
			boolean removed = false;
			try {
				// The listener is removed from the old part first; removed tells the catch block
				// whether it must be put back, and component changes only after both calls
				// succeed.
				method.getDeclaringClass().getMethod( "remove"+eventName+"Listener", method.getParameterTypes() ).invoke( component.getPart(), responder); // remove
				removed = true;
				method.invoke( comp.getPart(), responder ); 	// add
				component = comp;
			} catch( Exception e2 ) {
				e2.printStackTrace();
				if ( removed ) {
					// put the listener back on the old component
					try {
						method.invoke( component.getPart(), responder );
					} catch( Exception e3 ) {
						e3.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Sets every handler state slot to -1.
	 */
	public void resetMarks() {
		if ( info != null ) {
			for( int i=0; i<info.handlerStates.length; i++ )
				info.handlerStates[i] = -1;
		}
	}

	public void generateCode( JavaSourceWriter source ) {

		Class listenerClass = method.getParameterTypes()[0]; 
		// the generated class implements the listener interface
		// extract the interface name
		int pos = listenerClass.getName().lastIndexOf( '.');
		// Keeps the simple interface name, for example ActionListener from
		// java.awt.event.ActionListener.
		source.addInterface( listenerClass.getName().substring( pos+1 ) );
		// generate registration line
		String nameobj = component.getName();


		// An editable part is registered on the generated class itself.
		if ( component instanceof EditablePart ) nameobj = "this";

		// For a frame's Window listener, a visible viewer gets an explicit addWindowListener line.
		// Applet and panel modes emit no registration line and use _getFrame(this) as the source,
		// and panel mode also sets usesGetFrame.
		if ( component instanceof FormFrame && eventName.equals( "Window" ) ) {
			// register myself as frame listener
			if ( ((FormFrame)component).settings.viewerVisibleField.getState() ) 
				source.addMethod( nameobj + ".addWindowListener(this);");
			else if ( ((FormFrame)component).settings.appletField.getState() )
				nameobj = "_getFrame(this)";
			else if ( ((FormFrame)component).settings.panelField.getState() ) {
				source.usesGetFrame = true;
				nameobj = "_getFrame(this)";
			}
		}
		else 
			source.addMethod( nameobj + "." + method.getName() + "(this);");

		// generate method that does the work
		source.addEventHandler( listenerClass, nameobj, info.handlerNames );
	}

}
