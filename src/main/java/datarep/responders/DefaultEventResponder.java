package datarep.responders;

/**
 * A responder that adds nothing to EventResponder.
 */
public class DefaultEventResponder extends EventResponder {

}
