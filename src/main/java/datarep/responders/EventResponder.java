package datarep.responders;

import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.simplicity.Form;

/**
 * Base class of the generated event responders.
 */
public class EventResponder {

    /**
     * These fields start as null, and nothing in this class fills them.
     */
    public String[] argNames;

    public int[] argIndexes;

    public Form manager;

    /** The typed "evt" value each handler was compiled against. */
    TypedValue[] evtValues;

    /**
     * Runs handler index in the form's interpreter with evt bound to the event. argNames holds the
     * handler source and argIndexes its compiled code, or a negative value while it needs compiling.
     */
    public void execute(Object evt, int index) {
        if (manager.lockCount > 0 || argNames[index] == null)
            return;
        if (evtValues == null)
            evtValues = new TypedValue[argNames.length];
        if (argIndexes[index] < 0 || evtValues[index] == null) {
            if (argNames[index].trim().equals(""))
                return;
            manager.compiler.pushScope();
            manager.compiler.declareSymbol("evt").setValue(evtValues[index] = new TypedValue(evt.getClass()));
            argIndexes[index] = manager.compiler.compile(new SourceReader(argNames[index]));
            manager.compiler.popScope();
            if (argIndexes[index] < 0)
                return;
        }
        evtValues[index].setValue(evt);
        manager.interpreter.evaluate(argIndexes[index]);
    }
}
