/*
 * Executes an icode token stream by recursive descent over the inherited cursor. step() dispatches
 * each statement, and expressions pass down a chain of precedence methods that each leave their
 * result on the shared operand stack. Control flow jumps to addresses stored inline in the icode.
 * break, continue and return are signalled by throwing ArgumentException, StateException and
 * LookupException, which loops, switches, method calls or evaluate() catch. refStack and
 * assignTarget track the assignable operand, so an assignment or ++/-- can write back to a
 * variable, array element or field. Runtime errors go through fail(), which prints a message and
 * throws InvocationException.
 */
package datarep.intelligence;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Interprets icode: statements are executed token by token and
 * expressions are evaluated on an operand stack.
 * <br>Only one evaluation runs on an instance at a time; a nested
 * call to <code>evaluate(...)</code> runs on a copy of the icode.
 */

public class IcodeInterpreter extends IcodeCursor implements Serializable {
    /**
     * Counts the statements completed by step() across all runs; nothing here resets it.
     */
    long steps;
    /**
     * Operand stack shared by every expression method: each leaves exactly its result on top, and
     * step() trims whatever a statement leaves behind.
     */
    LoggingStack stack;
    /**
     * Set only when evaluate() stops on a Throwable that none of its specific handlers match;
     * cleared at the start of each evaluate().
     */
    Throwable lastError;
    /**
     * Reentrancy guard: while true, evaluate() hands the run to a fresh interpreter on a copy of
     * the icode, so this instance's cursor and stacks are left alone.
     */
    boolean running;
    /**
     * Holds one candidate assignment target per active assignmentExpression or prefix operator;
     * indexAccess, selector and invokeMethod replace the top entry when the operand turns out to
     * be an array element, a field or a this-field.
     */
    Stack refStack;
    /**
     * Latest assignable operand found by the primary/selector chain, used by postfix ++ and --;
     * primaryValue resets it to null first, so literals and other pure values leave it null.
     */
    Binding assignTarget;
    
    /**
     * The cursor state comes from IcodeCursor; this only creates the empty operand and target
     * stacks.
     */
    public IcodeInterpreter(Icode icode) {
        super(icode);
        stack = new LoggingStack();
        running = false;
        refStack = new Stack();
    }
    
    /**
     * Prints the reason and throws an InvocationException with an empty message; tryStatement
     * passes that exception on without offering it to script catch clauses.
     */
    void fail(String message)
    throws InvocationException {
        System.out.println("Your code could not execute for the following reason:\n" + message);
        throw new InvocationException("");
    }
    
    /**
     * Runs the icode from <code>pos</code>.
     * <br>Returns the value of a return statement, or null when execution
     * ends or halts in any other way.
     */
    public Object evaluate(int pos) {
        // The test and set of running happen under the lock, so two threads cannot both claim this
        // instance; the nested run has its own cursor and stacks.
        synchronized (this) {
            if (running)
                return (new IcodeInterpreter(new Icode(icode)))
                .evaluate(pos);
            else
                running = true;
        }
        lastError = null;
        // Positions the cursor and loads the first token; statements then run until the -207
        // token, with -319 tokens skipped between them.
        icode.setCursor(pos);
        loadState();
        try {
            while (tokenType != -207) {
                step();
                while (tokenType == -319)
                    loadState();
            }
        }
        catch (ArgumentException e) {
            System.out.println("Execution halted due to illegal break statement");
            System.out.println("break may only appear inside while, for, do and switch");
        }
        catch (StateException e) {
            System.out.println("Execution halted due to illegal continue statement");
            System.out.println("continue may only appear inside while, for and do");
        }
        catch (LookupException e) {
            Object obj = stack.pop();
            running = false;
            return obj;
        }
        catch (SecurityException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("exit code"))
                System.out.println("Execution halted due to " + e.getClass().getName() + ": " + e.getMessage());
        }
        catch (InvocationException e) {
            System.out.println("Execution halted due to " + e.getClass().getName() + ": " + e.getMessage());
        }
        catch (Throwable t) {
            // Only these otherwise unmatched Throwables are recorded for callers to inspect.
            lastError = t;
            System.out.println("Execution halted due to " + t.getClass().getName() + ": " + t.getMessage());
        }
        // Reached by every path except a return, which clears running in its own handler.
        running = false;
        return null;
    }
    
    void step()
    throws Throwable {
        // The depth before the statement; anything the statement leaves above it, such as the
        // Binding declareVariables pushes or an expression statement's value, is popped below.
        int topCallerStack = stack.size();
        switch (tokenType) {
            // Token types sharing a handler share a case; the eight declaration types are passed
            // on because declareVariables also uses them to choose the element kind.
            case -447:
                whileStatement();
                break;
            case -444:
                tryStatement();
                break;
            case -441:
                throwStatement();
                break;
            case -439:
                synchronizedStatement();
                break;
            case -438:
                switchStatement();
                break;
            case -435:
            case -427:
            case -425:
            case -418:
            case -413:
            case -407:
            case -404:
            case -402:
                declareVariables(tokenType, 0);
                break;
            case -434:
                returnStatement();
                break;
            case -421:
                ifStatement();
                break;
            case -419:
                forStatement();
                break;
            case -412:
                doWhileStatement();
                break;
            case -410:
                continueStatement();
                break;
            case -403:
                breakStatement();
                break;
            case -316:
                executeBlock();
                break;
            case -156:
                gotoStatement();
                break;
            // These tokens are stepped over with one loadState and no other effect.
            case -446:
            case -443:
            case -436:
            case -433:
            case -432:
            case -431:
            case -428:
            case -423:
            case -416:
            case -401:
            case -319:
                loadState();
                break;
            default:
                // Any other token starts an expression statement, whose value the trim below
                // discards.
                evaluateExpression();
        }
        // Restores the caller's stack depth; a break, continue or return exception skips this
        // trim.
        while (stack.size() > topCallerStack)
            stack.pop();
        steps++;
    }
    
    void executeBlock()
    throws Throwable {
        // A -316 block runs statement by statement until -315, consuming both delimiters;
        // otherwise a single statement is run. break, continue and return exceptions pass straight
        // through to the enclosing handler.
        if (tokenType == -316) {
            loadState();
            while (tokenType != -315) {
                step();
                while (tokenType == -319)
                    loadState();
            }
            loadState();
        }
        else {
            step();
            while (tokenType == -319)
                loadState();
        }
    }
    
    void declareVariables(int decl_type, int count)
    throws Throwable {
        // Consumes the type token on the first call and the -320 separator on each recursive call.
        loadState();
        // Each -318 token together with the token after it adds one array dimension; count
        // collects those written before the name.
        while (tokenType == -318) {
            loadState();
            loadState();
            count++;
        }
        // The name's binding is captured before the cursor moves past it.
        Binding var = symbol;
        loadState();
        // count2 counts dimensions after this name only, so they do not carry over to the next
        // variable of a comma list, while count does.
        int count2 = 0;
        while (tokenType == -318) {
            loadState();
            loadState();
            count2++;
        }
        // Array declarations receive a descriptor built from the dimension count and a letter for
        // decl_type; for example decl_type -425 with one pair before the name and one after gives
        // "[[" plus "I", i.e. "[[I", passed to wrapClass.
        if (count + count2 != 0) {
            String classname = "";
            int i = 0;
            while (i < count + count2) {
                classname += "[";
                i++;
            }
            switch (decl_type) {
                case -435:
                    classname += "S";
                    break;
                case -427:
                    classname += "J";
                    break;
                case -425:
                    classname += "I";
                    break;
                case -418:
                    classname += "F";
                    break;
                case -413:
                    classname += "D";
                    break;
                case -407:
                    classname += "C";
                    break;
                case -404:
                    classname += "B";
                    break;
                case -402:
                    classname += "Z";
                    break;
                default:
                    fail("error RT-324: please notify support@vendor.example");
            }
            var.setValue(environment.wrapClass(classname));
        }
        else
            switch (decl_type) {
                case -435:
                    var.setValue(new Short((short)0));
                    break;
                case -427:
                    var.setValue(new Long(0L));
                    break;
                case -425:
                    var.setValue(new Integer(0));
                    break;
                case -418:
                    var.setValue(new Float(0.0f));
                    break;
                case -413:
                    var.setValue(new Double(0.0));
                    break;
                case -407:
                    var.setValue(new Character('\0'));
                    break;
                case -404:
                    var.setValue(new Byte((byte)0));
                    break;
                case -402:
                    var.setValue(new Boolean(false));
                    break;
                default:
                    fail("error RT-323: please notify support@vendor.example");
            }
        // An initializer is coerced by Operators.assign to the type of the current default value;
        // a ConversionException is printed and the variable keeps its default.
        if (tokenType == -322) {
            loadState();
            evaluateExpression();
            try {
                var.setValue(Operators.assign(var.getValue(), stack.pop()));
            }
            catch (ConversionException e) {
                System.out.println(e.getMessage());
            }
        }
        // Left on the stack for the caller; step() trims it afterwards, one Binding per variable
        // of a comma list.
        stack.push(var);
        // A -320 continues the list with the same type and leading dimension count.
        if (tokenType == -320) {
            declareVariables(decl_type, count);
        }
    }
    
    void gotoStatement()
    throws Throwable {
        // Consumes the keyword token, then jumps to the address stored after it and loads the
        // token found there.
        loadState();
        seek(readNext());
        loadState();
    }
    
    void ifStatement()
    throws Throwable {
        // Layout: keyword, else-address, condition, then-block, and after it an optional -414
        // followed by the end address and the else-block.
        loadState();
        int elseAddress = readNext();
        loadState();
        evaluateExpression();
        Object obj = stack.pop();
        boolean bool;
        try {
            // The condition must be a Boolean; any other value goes to fail().
            bool = ((Boolean)obj).booleanValue();
        }
        catch (ClassCastException e) {
            fail("if (expr) { ... } :: expr must be boolean");
            bool = false;
        }
        if (bool) {
            executeBlock();
            // After the then-block, a following -414 means an else exists; its stored address is
            // used to jump over it.
            if (tokenType == -414) {
                loadState();
                seek(readNext());
                loadState();
            }
        }
        else {
            // The else-address points at the -414 if there is one; its stored address is read and
            // ignored so the else-block can run.
            seek(elseAddress);
            loadState();
            if (tokenType == -414) {
                loadState();
                readNext();
                loadState();
                executeBlock();
            }
        }
    }
    
    void doWhileStatement()
    throws Throwable {
        // Reads three addresses: address1 is the start of the body, address2 the exit, address3
        // where a continue resumes before the condition.
        loadState();
        int address1 = readNext();
        loadState();
        int address2 = readNext();
        loadState();
        int address3 = readNext();
        loadState();
        // The body runs before the first test, so it executes at least once.
        while (true) {
            try {
                executeBlock();
            }
            catch (ArgumentException e) {
                // break leaves the loop through the exit address.
                seek(address2);
                loadState();
                return;
            }
            catch (StateException e) {
                // continue skips the rest of the body but still reaches the condition below.
                seek(address3);
                loadState();
            }
            // Consumes the token that separates the body from the condition.
            loadState();
            evaluateExpression();
            Object obj = stack.pop();
            try {
                // true loops back to the body start; false, or a non-Boolean, leaves through
                // address2.
                if (((Boolean)obj).booleanValue()) {
                    seek(address1);
                    loadState();
                }
                else {
                    seek(address2);
                    loadState();
                    return;
                }
            }
            catch (ClassCastException e) {
                fail("do {} while(expr) :: expr must be boolean");
                seek(address2);
                loadState();
                return;
            }
        }
    }
    
    void whileStatement()
    throws Throwable {
        // address1 is the exit address; address2 is the cursor right after reading it, which each
        // iteration seeks to re-test the condition.
        loadState();
        int address1 = readNext();
        int address2 = getCursor();
        loadState();
        boolean bool = false;
        while (true) {
            evaluateExpression();
            Object obj = stack.pop();
            // bool is true when the loop has to stop
            try {
                // A non-Boolean condition is reported and treated as false.
                bool = !((Boolean)obj).booleanValue();
            }
            catch (ClassCastException e) {
                fail("while(expr) { ... } :: expr must be boolean");
                bool = true;
            }
            if (bool) {
                seek(address1);
                loadState();
                return;
            }
            // After the body, jumping back to address2 re-evaluates the condition; break exits
            // through address1 and continue also returns to address2.
            try {
                executeBlock();
                seek(address2);
                loadState();
            }
            catch (ArgumentException e) {
                seek(address1);
                loadState();
                return;
            }
            catch (StateException e) {
                seek(address2);
                loadState();
            }
        }
    }
    
    void forStatement()
    throws Throwable {
        // Four addresses are read: condition, update, body and end.
        int count = 0;
        loadState();
        int cond_address = readNext();
        loadState();
        int update_address = readNext();
        loadState();
        int body_address = readNext();
        loadState();
        int end_address = readNext();
        loadState();
        loadState();
        // The init section runs once: declarations go to declareVariables and anything else is an
        // expression, with -320 separating entries until -319.
        while (tokenType != -319) {
            switch (tokenType) {
                case -435:
                case -427:
                case -425:
                case -418:
                case -413:
                case -407:
                case -404:
                case -402:
                    declareVariables(tokenType, 0);
                    break;
                default:
                    evaluateExpression();
            }
            if (tokenType == -320)
                loadState();
        }
        boolean bool;
        do {
            seek(cond_address);
            loadState();
            // An empty condition is a -319 right at its address and counts as true, so a for with
            // no condition runs until break.
            if (tokenType == -319)
                stack.push(new Boolean(true));
            else
                evaluateExpression();
            Object obj = stack.pop();
            // bool is true when the loop has to stop
            try {
                bool = !((Boolean)obj).booleanValue();
            }
            catch (ClassCastException e) {
                fail("for ( ... ; expr ; ... ) { ... } :: expr must be boolean");
                bool = true;
            }
            if (!bool) {
                seek(body_address);
                loadState();
                try {
                    executeBlock();
                }
                catch (ArgumentException e) {
                    seek(end_address);
                    loadState();
                    return;
                }
                catch (StateException e) {
                    // A continue still runs the update expressions before the next test.
                    bool = false;
                }
                seek(update_address);
                loadState();
                // Each update expression is evaluated for its side effect and its value popped,
                // until the -313 that ends the update list.
                while (tokenType != -313) {
                    evaluateExpression();
                    stack.pop();
                    if (tokenType == -320)
                        loadState();
                }
            }
        } while (!bool);
        // Reached when the condition is false; the cursor continues after the whole loop.
        seek(end_address);
        loadState();
    }
    
    void switchStatement()
    throws Throwable {
        // Reads the end address, evaluates the selector and consumes the token after it.
        loadState();
        int end_address = readNext();
        loadState();
        evaluateExpression();
        loadState();
        Object obj = stack.pop();
        int count = 0;
        // The selector must be an Integer, Character, Short or Byte and is compared as an int; a
        // Character uses its char value, so 'A' and case 65 both give 65 and match.
        if (!(obj instanceof Integer)
            && !(obj instanceof Character)
            && !(obj instanceof Short)
            && !(obj instanceof Byte)) {
            fail("switch( expr ) :: expr must be a byte, char, short or int");
            seek(end_address);
            loadState();
            return;
        }
        int n = (obj instanceof Character) ? ((Character)obj).charValue() : ((Number)obj).intValue();
        int address = -1;
        // Scans tokens up to the end address, comparing each -405 case label in source order.
        while (icode.getCursor() != end_address && tokenType != -207) {
            switch (tokenType) {
                case -405:
                    loadState();
                    evaluateExpression();
                    loadState();
                    obj = stack.pop();
                    if (!(obj instanceof Integer)
                        && !(obj instanceof Character)
                        && !(obj instanceof Short)
                        && !(obj instanceof Byte)) {
                        fail("case expr: expr must be a byte, char, short or int");
                        seek(end_address);
                        loadState();
                        return;
                    }
                    // On the first match, statements run from here to the end, and later case or
                    // default labels are skipped with skipUntil(-335), so execution falls through
                    // them as in Java.
                    if (n == ((obj instanceof Character) ? ((Character)obj).charValue() : ((Number)obj).intValue())) {
                        // -2 marks that a case matched, so the default block below is not run; the
                        // inner loop has also reached the end, which ends the scan.
                        address = -2;
                        while (icode.getCursor() != end_address && tokenType != -207) {
                            if (tokenType == -405
                                || tokenType == -411) {
                                icode.skipUntil(-335);
                                loadState();
                                continue;
                            }
                            try {
                                step();
                            }
                            catch (ArgumentException argumentException) {
                                seek(end_address);
                                loadState();
                                return;
                            }
                        }
                    }
                    continue;
                case -411:
                    loadState();
                    // Records where the default's statements begin; they run only if no case
                    // matched.
                    address = icode.getCursor();
                    continue;
                case -438:
                    // A nested switch is jumped over whole using its stored end address, so its
                    // labels are never compared with this selector.
                    loadState();
                    seek(readNext());
                    loadState();
                    continue;
            }
            // Any other token met while scanning is passed over without being executed.
            loadState();
        }
        // No case matched but a default was seen: run from it to the end with the same
        // fall-through and break handling.
        if (address > 0) {
            seek(address);
            loadState();
            while (icode.getCursor() != end_address && tokenType != -207) {
                if (tokenType == -405
                    || tokenType == -411) {
                    icode.skipUntil(-335);
                    loadState();
                    continue;
                }
                try {
                    step();
                }
                catch (ArgumentException argumentException) {
                    seek(end_address);
                    loadState();
                    return;
                }
            }
        }
        // Consumes the token at the end address.
        loadState();
    }
    
    void tryStatement()
    throws Throwable {
        Throwable t = null;
        loadState();
        // Three addresses: the end of the whole statement, the first catch clause, and the finally
        // block, which is run only when its address is positive.
        int end_address = readNext();
        loadState();
        int catch_address = readNext();
        loadState();
        int finally_address = readNext();
        loadState();
        try {
            executeBlock();
        }
        catch (InvocationException e) {
            seek(end_address);
            loadState();
            throw e;
        }
        catch (Throwable throwable) {
            t = throwable;
            seek(catch_address);
            loadState();
            while (tokenType == -406
                || tokenType == -417) {
                // A -406 clause stores the address of the next clause and declares a parameter
                // that resolveType binds and pushes.
                if (tokenType == -406) {
                    loadState();
                    int catch_address2 = readNext();
                    loadState();
                    loadState();
                    if (tokenType == -416)
                        loadState();
                    resolveType("", 0);
                    loadState();
                    // The parameter's Binding left on the stack by resolveType; its value is a
                    // TypedValue whose type is the declared exception class.
                    Binding bind = (Binding)stack.pop();
                    Object obj = bind.getValue();
                    if (obj instanceof TypedValue
                        && ((TypedValue)obj).getType().isAssignableFrom(throwable.getClass())) {
                        t = null;
                        ((TypedValue)obj).setValue(throwable);
                        executeBlock();
                        break;
                    }
                    else {
                        seek(catch_address2);
                        loadState();
                    }
                }
                // A -417 token is passed over by jumping to the address stored after it.
                if (tokenType == -417) {
                    loadState();
                    seek(readNext());
                    loadState();
                }
            }
        }
        if (finally_address > 0) {
            seek(finally_address);
            loadState();
            executeBlock();
        }
        // An exception no clause accepted is rethrown after the finally block has run.
        if (t != null)
            throw t;
        seek(end_address);
        loadState();
    }
    
    void throwStatement()
    throws Throwable {
        // A script throw becomes a real Java throw, so tryStatement's catch handling and host
        // callers see the actual exception object.
        loadState();
        evaluateExpression();
        Object obj = stack.pop();
        if (obj instanceof TypedValue
            && ((TypedValue)obj).getValue() instanceof Throwable)
            throw (Throwable)((TypedValue)obj).getValue();
        fail("throw expr :: expr must be instanceof Throwable");
    }
    
    void breakStatement()
    throws Throwable {
        // Consumes the keyword and throws ArgumentException, which the nearest loop or switch
        // catches to leave.
        loadState();
        throw new ArgumentException();
    }
    
    void continueStatement()
    throws Throwable {
        // Consumes the keyword and throws StateException, which the nearest loop catches to start
        // its next iteration.
        loadState();
        throw new StateException();
    }
    
    void returnStatement()
    throws Throwable {
        // A bare return pushes a VoidValue so the catcher always finds one value; the
        // LookupException is caught by evaluate() or invokeMethod, which pop it.
        loadState();
        if (tokenType != -319)
            evaluateExpression();
        else
            stack.push(new VoidValue());
        throw new LookupException();
    }
    
    void synchronizedStatement()
    throws Throwable {
        // Consumes the keyword and the opening token, evaluates the lock, then consumes the
        // closing token.
        loadState();
        loadState();
        evaluateExpression();
        loadState();
        Object obj = stack.pop();
        // The null value throws NullPointerException as Java would; otherwise the lock is the host
        // object inside the TypedValue.
        if (obj == TypedValue.nullValue)
            throw new NullPointerException();
        else if (obj instanceof TypedValue)
            obj = ((TypedValue)obj).getValue();
        else
            fail("synchronized ( lock ) :: lock must be an Object");
        // The body runs while holding that host object's monitor, so script code sharing the
        // object is mutually excluded.
        synchronized (obj) {
            executeBlock();
        }
    }
    
    void evaluateExpression()
    throws Throwable {
        // Entry to the expression grammar; a ConversionException anywhere inside is printed and
        // replaced by a Byte 0, so callers still find one value on the stack.
        try {
            assignmentExpression();
        }
        catch (ConversionException e) {
            System.out.println(e.getMessage());
            stack.push(new Byte((byte)0));
        }
    }
    
    void assignmentExpression()
    throws Throwable {
        // The current symbol is pushed as the default target before the left side is parsed;
        // deeper levels may replace it with an element, field or this-field target.
        refStack.push(symbol);
        conditionalExpression();
        // Popped whether or not an assignment follows, which keeps refStack balanced.
        Binding target = (Binding)refStack.pop();
        // If one of the twelve assignment tokens follows the left side, the right side is parsed
        // by recursion, making assignment right-associative: in a = b = 1, b = 1 is stored first
        // and its result becomes the value assigned to a.
        if ((tokenType == -322)
            || (tokenType == -310)
            || (tokenType == -306)
            || (tokenType == -307)
            || (tokenType == -308)
            || (tokenType == -309)
            || (tokenType == -329)
            || (tokenType == -331)
            || (tokenType == -333)
            || (tokenType == -340)
            || (tokenType == -341)
            || (tokenType == -342)) {
            int token = tokenType;
            loadState();
            assignmentExpression();
            Object right = stack.pop();
            Object left = stack.pop();
            // left is the current value of the target and right the new operand; compound forms
            // combine them, and the value returned by setValue is pushed as the expression's
            // result.
            switch (token) {
                case -322:
                    stack.push(target.setValue(Operators.assign(left, right)));
                    break;
                case -306:
                    stack.push(target.setValue(Operators.addAssign(left, right)));
                    break;
                case -307:
                    stack.push(target.setValue(Operators.subtractAssign(left, right)));
                    break;
                case -308:
                    stack.push(target.setValue(Operators.multiplyAssign(left, right)));
                    break;
                case -309:
                    stack.push(target.setValue(Operators.divideAssign(left, right)));
                    break;
                case -310:
                    stack.push(target.setValue(Operators.remainderAssign(left, right)));
                    break;
                case -340:
                    stack.push(target.setValue(Operators.bitAndAssign(left, right)));
                    break;
                case -341:
                    stack.push(target.setValue(Operators.bitOrAssign(left, right)));
                    break;
                case -342:
                    stack.push(target.setValue(Operators.bitXorAssign(left, right)));
                    break;
                case -333:
                    stack.push(target.setValue(Operators.shiftLeftAssign(left, right)));
                    break;
                case -329:
                    stack.push(target.setValue(Operators.shiftRightAssign(left, right)));
                    break;
                case -331:
                    stack.push(target.setValue(Operators.unsignedShiftRightAssign(left, right)));
                    break;
            }
        }
    }
    
    void conditionalExpression()
    throws Throwable {
        logicalOr();
        // After the condition, -334 is followed by two addresses: address1 starts the false branch
        // and address2 is the end of the whole expression; only the chosen branch is evaluated.
        if (tokenType == -334) {
            loadState();
            int address1 = readNext();
            loadState();
            int address2 = readNext();
            loadState();
            // Popped only after the addresses are read, so the condition value stays on top until
            // then.
            Object obj = stack.pop();
            try {
                if (((Boolean)obj).booleanValue()) {
                    evaluateExpression();
                    seek(address2);
                    loadState();
                }
                else {
                    seek(address1);
                    loadState();
                    evaluateExpression();
                }
            }
            catch (ClassCastException e) {
                fail("expr ? a : b -- expr must be boolean");
                seek(address2);
                loadState();
                return;
            }
        }
    }
    
    void logicalOr()
    throws Throwable {
        logicalAnd();
        // Left-associative loop; both operands are evaluated before Operators.logicalOr combines
        // them, so a || b || c combines a and b first.
        while (tokenType == -344) {
            loadState();
            logicalAnd();
            Object right = stack.pop();
            Object left = stack.pop();
            stack.push(Operators.logicalOr(left, right));
        }
    }
    
    void logicalAnd()
    throws Throwable {
        bitwiseOr();
        // Same shape as logicalOr one level down; each operand is evaluated before
        // Operators.logicalAnd combines them.
        while (tokenType == -343) {
            loadState();
            bitwiseOr();
            Object right = stack.pop();
            Object left = stack.pop();
            stack.push(Operators.logicalAnd(left, right));
        }
    }
    
    void bitwiseOr()
    throws Throwable {
        bitwiseXor();
        // Left-associative: a | b | c combines a and b, then the result with c.
        while (tokenType == -338) {
            loadState();
            bitwiseXor();
            Object right = stack.pop();
            Object left = stack.pop();
            stack.push(Operators.bitOr(left, right));
        }
    }
    
    void bitwiseXor()
    throws Throwable {
        bitwiseAnd();
        // Left-associative, like bitwiseOr.
        while (tokenType == -339) {
            loadState();
            bitwiseAnd();
            Object right = stack.pop();
            Object left = stack.pop();
            stack.push(Operators.bitXor(left, right));
        }
    }
    
    void bitwiseAnd()
    throws Throwable {
        equality();
        // Left-associative, like bitwiseOr.
        while (tokenType == -337) {
            loadState();
            equality();
            Object right = stack.pop();
            Object left = stack.pop();
            stack.push(Operators.bitAnd(left, right));
        }
    }
    
    void equality()
    throws Throwable {
        relational();
        // Takes a single comparison; any tokens after the second operand are left for the levels
        // above.
        if ((tokenType == -323) || (tokenType == -346)) {
            int token = tokenType;
            loadState();
            relational();
            Object right = stack.pop();
            Object left = stack.pop();
            switch (token) {
                case -323:
                    stack.push(Operators.equal(left, right));
                    break;
                case -346:
                    stack.push(Operators.notEqual(left, right));
                    break;
            }
        }
    }
    
    void relational()
    throws Throwable {
        shift();
        // Takes a single comparison; -424 passes the value produced by the right-hand shift() to
        // Operators.instanceOf.
        if ((tokenType == -324)
            || (tokenType == -325)
            || (tokenType == -326)
            || (tokenType == -327)
            || (tokenType == -424)) {
            int token = tokenType;
            loadState();
            shift();
            Object right = stack.pop();
            Object left = stack.pop();
            switch (token) {
                case -324:
                    stack.push(Operators.greaterThan(left, right));
                    break;
                case -325:
                    stack.push(Operators.greaterOrEqual(left, right));
                    break;
                case -326:
                    stack.push(Operators.lessThan(left, right));
                    break;
                case -327:
                    stack.push(Operators.lessOrEqual(left, right));
                    break;
                case -424:
                    stack.push(Operators.instanceOf(left, right));
                    break;
            }
        }
    }
    
    void shift()
    throws Throwable {
        additive();
        // Left-associative: the shift amount is the additive expression on the right.
        while ((tokenType == -332)
            || (tokenType == -328)
            || (tokenType == -330)) {
            int token = tokenType;
            loadState();
            additive();
            Object right = stack.pop();
            Object left = stack.pop();
            switch (token) {
                case -332:
                    stack.push(Operators.shiftLeft(left, right));
                    break;
                case -328:
                    stack.push(Operators.shiftRight(left, right));
                    break;
                case -330:
                    stack.push(Operators.unsignedShiftRight(left, right));
                    break;
            }
        }
    }
    
    void additive()
    throws Throwable {
        multiplicative();
        // Left-associative: 7 - 2 + 1 computes 7 - 2 = 5, then 5 + 1 = 6.
        while ((tokenType == -302)
            || (tokenType == -301)) {
            int token = tokenType;
            loadState();
            multiplicative();
            Object right = stack.pop();
            Object left = stack.pop();
            switch (token) {
                case -301:
                    stack.push(Operators.add(left, right));
                    break;
                case -302:
                    stack.push(Operators.subtract(left, right));
                    break;
            }
        }
    }
    
    void multiplicative()
    throws Throwable {
        unaryExpression();
        // Binds tighter than additive, so 1 + 2 * 3 computes 2 * 3 inside this level before
        // additive adds 1.
        while ((tokenType == -303)
            || (tokenType == -304)
            || (tokenType == -305)) {
            int token = tokenType;
            loadState();
            unaryExpression();
            Object right = stack.pop();
            Object left = stack.pop();
            switch (token) {
                case -303:
                    stack.push(Operators.multiply(left, right));
                    break;
                case -304:
                    stack.push(Operators.divide(left, right));
                    break;
                case -305:
                    stack.push(Operators.remainder(left, right));
                    break;
            }
        }
    }
    
    void unaryExpression()
    throws Throwable {
        // Prefix operators; -301 has no case below, so its operand stays on the stack unchanged.
        if ((tokenType == -311)
            || (tokenType == -312)
            || (tokenType == -336)
            || (tokenType == -345)
            || (tokenType == -301)
            || (tokenType == -302)) {
            int token = tokenType;
            loadState();
            // The operand's symbol is offered as a target so prefix ++ and -- can write back
            // through it, even when deeper levels replace it with an element or field target.
            refStack.push(symbol);
            incDec();
            Binding target = (Binding)refStack.pop();
            switch (token) {
                case -311:
                    // Prefix forms push the new value returned by setValue.
                    stack.push(target.setValue(Operators.increment(stack.pop())));
                    break;
                case -312:
                    stack.push(target.setValue(Operators.decrement(stack.pop())));
                    break;
                case -336:
                    stack.push(Operators.bitNot(stack.pop()));
                    break;
                case -345:
                    stack.push(Operators.logicalNot(stack.pop()));
                    break;
                case -302:
                    stack.push(Operators.negate(stack.pop()));
                    break;
            }
        }
        else if (tokenType == -155) {
            loadState();
            int type = tokenType;
            loadState();
            loadState();
            incDec();
            stack.push(Operators.cast(type, stack.pop()));
        }
        else if (tokenType == -154) {
            loadState();
            String type = (String)symbol.getValue();
            loadState();
            loadState();
            incDec();
            stack.push(environment.castTo(type, stack.pop()));
        }
        else
            incDec();
    }
    
    void incDec()
    throws Throwable {
        selectorChain();
        // Postfix forms update assignTarget but leave the old value on the stack through peek, so
        // x++ yields x's value before the increment.
        if ((tokenType == -311)
            || (tokenType == -312)) {
            int token = tokenType;
            if (assignTarget == null)
                fail("++/-- cannot modify a pure value");
            switch (token) {
                case -311:
                    assignTarget.setValue(Operators.increment(stack.peek()));
                    break;
                case -312:
                    assignTarget.setValue(Operators.decrement(stack.peek()));
                    break;
            }
            loadState();
        }
    }
    
    void selectorChain()
    throws Throwable {
        arrayAllocation();
        // Each -321 applies selector to the value on top of the stack, so chains like a.b.c(...)
        // are resolved left to right.
        while (tokenType == -321) {
            loadState();
            selector();
        }
    }
    
    void arrayAllocation()
    throws Throwable {
        // -429 followed by a primitive type token creates a primitive array; any other token after
        // -429 is a named type handled by invokeNamed.
        if (tokenType == -429) {
            loadState();
            switch (tokenType) {
                case -435:
                case -427:
                case -425:
                case -418:
                case -413:
                case -407:
                case -404:
                case -402:
                    int type = tokenType;
                    loadState();
                    Vector size_vector = new Vector(5, 2);
                    do {
                        // Each dimension slot holds an expression, or -317 for an empty slot that
                        // counts as length 0.
                        loadState();
                        if (tokenType != -317) {
                            evaluateExpression();
                            size_vector.addElement(stack.pop());
                        }
                        else
                            size_vector.addElement(new Integer(0));
                        loadState();
                    } while (tokenType == -318);
                    // Sizes {2, 3} for type -425 give Array.newInstance(int.class, {2, 3}),
                    // wrapped in a TypedValue whose type is the array's runtime class.
                    int[] sizes = new int[size_vector.size()];
                    for (int i = 0; i < size_vector.size(); i++) {
                        sizes[i] = ((Number)size_vector.elementAt(i)).intValue();
                        if (sizes[i] < 0)
                            fail("array length must be >= 0");
                    }
                    try {
                        Object obj = null;
                        switch (type) {
                            case -435:
                                obj = Array.newInstance(short.class, sizes);
                                break;
                            case -427:
                                obj = Array.newInstance(long.class, sizes);
                                break;
                            case -425:
                                obj = Array.newInstance(int.class, sizes);
                                break;
                            case -418:
                                obj = Array.newInstance(float.class, sizes);
                                break;
                            case -413:
                                obj = Array.newInstance(double.class, sizes);
                                break;
                            case -407:
                                obj = Array.newInstance(char.class, sizes);
                                break;
                            case -404:
                                obj = Array.newInstance(byte.class, sizes);
                                break;
                            case -402:
                                obj = Array.newInstance(boolean.class, sizes);
                                break;
                        }
                        stack.push(new TypedValue(obj.getClass(), obj));
                    }
                    catch (Exception e) {
                        fail("error in array allocation");
                    }
                    break;
                default:
                    invokeNamed();
            }
        }
        else
            indexAccess();
    }
    
    void indexAccess()
    throws Throwable {
        // A -314 before a primitive type token is a primitive cast; any other -314 opens a
        // parenthesized expression whose closing token is consumed afterwards.
        if (tokenType == -314) {
            loadState();
            switch (tokenType) {
                case -435:
                case -427:
                case -425:
                case -418:
                case -413:
                case -407:
                case -404:
                case -402:
                    int type = tokenType;
                    loadState();
                    loadState();
                    incDec();
                    stack.push(Operators.cast(type, stack.pop()));
                    break;
                default:
                    assignmentExpression();
                    loadState();
            }
        }
        else {
            primaryValue();
            // Each -318 opens an index into the value on the stack; the index is evaluated and its
            // closing token consumed before the array is popped.
            while (tokenType == -318) {
                loadState();
                evaluateExpression();
                loadState();
                int index = 0;
                try {
                    index = ((Number)stack.pop()).intValue();
                }
                catch (Exception e) {
                    fail("illegal array index");
                }
                TypedValue arrayvalue = null;
                try {
                    arrayvalue = (TypedValue)stack.pop();
                }
                catch (Exception e) {
                    fail("illegal use of []");
                }
                if (arrayvalue.getType().isArray() == false)
                    fail("[] can only be applied to array type");
                // The default target is replaced by the element, so an assignment or ++/-- writes
                // into the array.
                refStack.pop();
                assignTarget = new ArrayElementTarget(arrayvalue.getValue(), index);
                refStack.push(assignTarget);
                try {
                    Object obj = Array.get(arrayvalue.getValue(), index);
                    // For a type name like "[I", charAt(1) is 'I', which is in the list, so the
                    // boxed element is pushed as is; "[[I" or "[Ljava.lang.String;" give '[' or
                    // 'L', so the element is wrapped in a TypedValue of its runtime class.
                    if ("BCDFIJSZ".indexOf(arrayvalue.getType().getName().charAt(1)) != -1)
                        stack.push(obj);
                    else
                        stack.push(new TypedValue(obj.getClass(), obj));
                }
                catch (ArrayIndexOutOfBoundsException excep) {
                    // An out-of-range index ends evaluation as a real exception instead of falling
                    // into the handler below.
                    throw excep;
                }
                catch (Exception excep) {
                    // Any other exception from the read, including a null element whose getClass()
                    // fails, pushes a lookup of the element type instead. "[Ljava.lang.String;"
                    // becomes "java.lang.String", and "[[I" becomes "[I".
                    String arrayclass = arrayvalue.getType().getName();
                    arrayclass = (arrayclass.charAt(1) != 'L')
                        ? arrayclass.substring(1)
                        : arrayclass.substring(2,
                                               arrayclass.length() - 1);
                    stack.push(environment.wrapClass(arrayclass));
                }
            }
        }
    }
    
    void primaryValue()
    throws Throwable {
        // Each new operand starts without an assignable target.
        assignTarget = null;
        switch (tokenType) {
            case -205:
            case -204:
            case -203:
                // These token types push their symbol's value without making it assignable.
                stack.push(symbol.getValue());
                loadState();
                break;
            // -202 is the only case here that records its symbol as assignTarget, enabling postfix
            // ++ and --.
            case -202:
                stack.push(symbol.getValue());
                assignTarget = symbol;
                loadState();
                break;
            case -460:
                stack.push(new Boolean(true));
                loadState();
                break;
            case -461:
                stack.push(new Boolean(false));
                loadState();
                break;
            // The shared null value, the same one synchronizedStatement compares against.
            case -462:
                stack.push(TypedValue.nullValue);
                loadState();
                break;
            case -445:
            case -435:
            case -427:
            case -425:
            case -418:
            case -413:
            case -407:
            case -404:
            case -402:
                primitiveClassLiteral();
                break;
            case -152:
                resolveType("", 0);
                break;
            case -440:
                loadState();
                if (tokenType == -321) {
                    loadState();
                    // A member the icode defines goes to invokeMethod; otherwise the member is
                    // looked up on the host object from getThis() through selector.
                    if (icode.hasSymbol((String)symbol.getValue()))
                        invokeMethod();
                    else {
                        stack.push(icode.getThis());
                        selector();
                    }
                    break;
                }
                stack.push(icode.getThis());
                break;
            case -437:
                stack.push(icode.getThis());
                loadState();
                break;
            default:
                fail("Bad Icode");
                stack.push(TypedValue.nullValue);
        }
    }
    
    /**
     * Maps an operand to the parameter type used for host method lookup: a TypedValue reports its
     * declared type and boxed primitives report primitive classes, so an Integer argument looks up
     * an int parameter; anything else gives null.
     */
    private final static Class classOf(Object obj) {
        if (obj instanceof TypedValue)
            return ((TypedValue)obj).getType();
        if (obj instanceof Number) {
            if (obj instanceof Double)
                return double.class;
            if (obj instanceof Float)
                return float.class;
            if (obj instanceof Long)
                return long.class;
            if (obj instanceof Integer)
                return int.class;
            if (obj instanceof Short)
                return short.class;
            if (obj instanceof Byte)
                return byte.class;
        }
        if (obj instanceof Character)
            return char.class;
        if (obj instanceof Boolean)
            return boolean.class;
        return null;
    }
    
    void selector()
    throws Throwable {
        // The receiver must be a TypedValue; primitive values go to fail().
        Object obj = stack.pop();
        if (obj instanceof TypedValue) {
            TypedValue obj1 = (TypedValue)obj;
            Binding sym = symbol;
            int topstack = 0;
            loadState();
            switch (tokenType) {
                case -314:
                    // Arguments were pushed in source order, so they are popped in reverse: for
                    // f(a, b), b fills args[1] first.
                    int n_args = invokeNamedArgCount();
                    Object[] args = new Object[n_args];
                    Class[] classes = new Class[n_args];
                    for (int i = n_args - 1; i >= 0; i--) {
                        obj = stack.pop();
                        classes[i] = classOf(obj);
                        if (obj instanceof TypedValue)
                            args[i] = ((TypedValue)obj).getValue();
                        else
                            args[i] = obj;
                        // The script's NullValue is passed to the host as a Java null.
                        if (args[i] instanceof NullValue)
                            args[i] = null;
                    }
                    stack.push(environment.invokeMethod(obj1,
                                                  (String)sym.getValue(),
                                                  args, classes));
                    break;
                default:
                    // length on an array is read with Array.getLength; any other name is a field
                    // read.
                    if (obj1.getType().isArray()
                        && sym.getValue().equals("length"))
                        stack.push(new Integer(Array.getLength(obj1.getValue())));
                    else {
                        stack.push(environment.readField(obj1,
                                                        (String)sym.getValue()));
                        // The field becomes the assignment target in place of the default one.
                        refStack.pop();
                        assignTarget = new FieldTarget(obj1,
                                                       (String)sym.getValue());
                        refStack.push(assignTarget);
                    }
            }
        }
        else
            fail("cannot invoke method on primitive type");
    }
    
    void invokeMethod()
    throws Throwable {
        // The name is captured before advancing; a following -314 means a call, otherwise a read
        // of this-field.
        Binding sym = symbol;
        int topstack = 0;
        loadState();
        if (tokenType == -314) {
            int n_args = invokeNamedArgCount();
            Object[] args = new Object[n_args];
            for (int i = n_args - 1; i >= 0; i--)
                args[i] = stack.pop();
            // tables[0].methods gives the first overload of the name; further overloads are linked
            // through next.
            TableMethodBinding m = (TableMethodBinding)icode.tables[0].methods.get((String)sym.getValue());
            if (m == null)
                fail("could not find method " + (String)sym.getValue());
            boolean found = false;
            SymbolTable localtable = (icode.tables[m.tableIndex]).copy();
            while (found == false) {
                try {
                    // A wrong argument count or a failed Operators.assign into a parameter moves
                    // on to the next overload, binding into a fresh copy of its table.
                    if (n_args != m.count)
                        throw new Exception();
                    Enumeration vars = localtable.symbols.elements();
                    for (int i = 0; i < n_args; i++) {
                        Binding var = (Binding)vars.nextElement();
                        var.setValue(Operators.assign(var.getValue(), args[i]));
                    }
                    found = true;
                }
                catch (Exception e) {
                    m = m.next;
                    if (m == null) {
                        // When no script overload fits, a host method of the same name is invoked
                        // on getThis() with unwrapped arguments and their classOf types.
                        Class[] arg_classes = new Class[n_args];
                        for (int i = 0; i < n_args; i++) {
                            arg_classes[i] = classOf(args[i]);
                            if (args[i] instanceof TypedValue)
                                args[i] = ((TypedValue)args[i]).getValue();
                            if (args[i] instanceof NullValue)
                                args[i] = null;
                        }
                        Object result = environment.invokeMethod(icode.getThis(),
                                                           (String)sym.getValue(),
                                                           args,
                                                           arg_classes);
                        stack.push(result);
                        return;
                    }
                    localtable = (icode.tables[m.tableIndex]).copy();
                }
            }
            // The tables from tableIndex to tableOffset are swapped for copies during the call so
            // that recursive calls do not share locals; with tableIndex 3 and tableOffset 5, three
            // tables are saved, table 3 becomes the bound localtable, and 4 and 5 become copies.
            SymbolTable[] tempTable = new SymbolTable[m.tableOffset
                                                          - m.tableIndex
                                                          + 1];
            for (int i = m.tableIndex; i <= m.tableOffset; i++) {
                tempTable[i - m.tableIndex] = icode.tables[i];
                if (i == m.tableIndex)
                    icode.tables[i] = localtable;
                else
                    icode.tables[i] = (icode.tables[i]).copy();
            }
            // One before the current position, so seek plus loadState after the call reload the
            // token that followed the argument list.
            int caller_position = icode.getCursor() - 1;
            seek(m.index);
            loadState();
            try {
                // The body runs like a top-level evaluate until -207 or a return.
                while (tokenType != -207) {
                    step();
                    while (tokenType == -319)
                        loadState();
                }
            }
            catch (ArgumentException e) {
                fail("Execution halted due to illegal break statement");
            }
            catch (StateException e) {
                fail("Execution halted due to illegal continue statement");
            }
            catch (LookupException lookupException) {}
            finally {
                // Restores the saved tables even when an exception propagates, so the caller's
                // locals are back in place.
                for (int i = m.tableIndex; i <= m.tableOffset; i++) {
                    icode.tables[i] = tempTable[i - m.tableIndex];
                }
            }
            try {
                // The returned value is converted to the type of the declared return value held by
                // m; a failed conversion goes to fail() naming that type.
                Object obj = Operators.assign(m.getValue(), stack.pop());
                stack.push(obj);
            }
            catch (Exception e) {
                fail((String)sym.getValue()
                     + " must have return value of type "
                     + Operators.typeName2(m.getValue()));
            }
            seek(caller_position);
            loadState();
        }
        else {
            // Without -314 the name is a this-field read, and that binding becomes the assignment
            // target.
            Binding var = icode.tables[0].getSymbol((String)sym.getValue());
            if (var == null)
                fail("could not find this."
                     + (String)sym.getValue());
            stack.push(var.getValue());
            refStack.pop();
            refStack.push(var);
            assignTarget = var;
        }
    }
    
    int invokeNamedArgCount()
    throws Throwable {
        int n_args = 0;
        // Called at the -314; evaluates each argument, leaving its value on the stack in source
        // order, consumes the closing -313 and returns how many values it pushed.
        loadState();
        while (tokenType != -313) {
            evaluateExpression();
            if (tokenType == -320)
                loadState();
            n_args++;
        }
        loadState();
        return n_args;
    }
    
    void invokeNamed()
    throws Throwable {
        // After -429 the current symbol holds the class name; a following -314 means a constructor
        // call, otherwise array dimensions follow.
        String classname = (String)symbol.getValue();
        loadState();
        int topstack = 0;
        if (tokenType == -314) {
            // Arguments are unwrapped from TypedValue for the call, while classOf still reports
            // their declared types. NullValue is passed as a Java null, as selector() does.
            int n_args = invokeNamedArgCount();
            Object[] args = new Object[n_args];
            Class[] classes = new Class[n_args];
            for (int i = n_args - 1; i >= 0; i--) {
                Object obj = stack.pop();
                if (obj instanceof TypedValue)
                    args[i] = ((TypedValue)obj).getValue();
                else
                    args[i] = obj;
                if (args[i] instanceof NullValue)
                    args[i] = null;
                classes[i] = classOf(obj);
            }
            // The constructor is chosen by environment.construct from the name, the unwrapped
            // arguments and their classOf types.
            stack.push(environment.construct(classname, args, classes));
            return;
        }
        Vector size_vector = new Vector(5, 2);
        do {
            // Dimensions are read as in arrayAllocation: an empty -317 slot gives 0, so a first
            // slot of 3 and an empty second slot give sizes {3, 0}.
            loadState();
            if (tokenType != -317) {
                evaluateExpression();
                size_vector.addElement(stack.pop());
            }
            else
                size_vector.addElement(new Integer(0));
            loadState();
        } while (tokenType == -318);
        int[] sizes = new int[size_vector.size()];
        for (int i = 0; i < size_vector.size(); i++) {
            sizes[i] = ((Number)size_vector.elementAt(i)).intValue();
            if (sizes[i] < 0)
                fail("array length must be >= 0");
        }
        stack.push(environment.newArray(classname, sizes));
    }
    
    void primitiveClassLiteral()
    throws Throwable {
        // Pushes the Class object for a primitive type token, with -445 giving void.class, after
        // consuming any bracket pairs and the two tokens that follow.
        int type = tokenType;
        int count = 0;
        loadState();
        while (tokenType == -318) {
            loadState();
            loadState();
            count++;
        }
        loadState();
        loadState();
        if (count < 0)
            return;
        switch (type) {
            case -445:
                stack.push(void.class);
                break;
            case -435:
                stack.push(short.class);
                break;
            case -427:
                stack.push(long.class);
                break;
            case -425:
                stack.push(int.class);
                break;
            case -418:
                stack.push(float.class);
                break;
            case -413:
                stack.push(double.class);
                break;
            case -407:
                stack.push(char.class);
                break;
            case -404:
                stack.push(byte.class);
                break;
            case -402:
                stack.push(boolean.class);
                break;
        }
    }
    
    void resolveType(String classname, int count)
    throws Throwable {
        // An empty classname means the name is read from the current token; recursive calls for a
        // comma list pass the name and leading dimension count instead.
        if (classname.equals("")) {
            classname = (String)symbol.getValue();
            loadState();
        }
        while (tokenType == -318) {
            loadState();
            loadState();
            count++;
        }
        // A type followed by a name is a reference-type declaration, laid out like
        // declareVariables.
        if (tokenType == -202) {
            Binding var = symbol;
            loadState();
            int count2 = 0;
            while (tokenType == -318) {
                loadState();
                loadState();
                count2++;
            }
            // Arrays receive a descriptor from the total dimension count; one pair before the name
            // and one after give "[[L" together with the class name plus ";".
            if (count + count2 != 0) {
                String classname2 = "";
                int i = 0;
                while (i < count + count2) {
                    classname2 += "[";
                    i++;
                }
                classname2 += "L";
                var.setValue(environment.wrapClass(classname2,
                                                classname + ";"));
            }
            else
                var.setValue(environment.wrapClass(classname));
            // An initializer is coerced to the declared type held by the variable's current value.
            if (tokenType == -322) {
                loadState();
                evaluateExpression();
                var.setValue(Operators.assign(var.getValue(),
                                              stack.pop()));
            }
            // The Binding is left on the stack; tryStatement pops it as a catch parameter,
            // otherwise step() trims it.
            stack.push(var);
            if (tokenType == -320) {
                loadState();
                resolveType(classname, count);
            }
        }
        else if (tokenType == -321) {
            loadState();
            // Type followed by -321 and -408 is a class literal: a TypedValue of type
            // java.lang.Class holding the resolved type.
            if (tokenType == -408) {
                TypedValue obj = environment.wrapClass(classname);
                stack.push(new TypedValue(classCache == null
                                          ? (classCache
                                          = loadClass("java.lang.Class"))
                                          : classCache, obj.getType()));
                loadState();
            }
            else {
                // Otherwise a static member access: the wrapped class is pushed and selector reads
                // a field or calls a method on it.
                stack.push(environment.wrapClass(classname));
                selector();
            }
        }
        else
            stack.push(environment.wrapClass(classname));
    }
    
    /**
     * The java.lang.Class object for class literals, loaded on first use and shared by all
     * instances.
     */
    static Class classCache = null;
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
