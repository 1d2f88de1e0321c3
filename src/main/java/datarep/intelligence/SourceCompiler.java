/*
 * Compiles Java-like statement source into an intermediate code stream. A Lexer supplies tokens, a
 * recursive-descent parser checks the grammar, and the token types go into the shared Icode, with
 * names, literals and classes written as symbol references. advance() writes each token it reads
 * and nextToken() writes nothing, so the choice between the two decides what reaches the code.
 * Scopes are SymbolTable objects kept in tables and addressed through a stack of indices, and
 * declared methods are registered in table 0. Control structures reserve placeholders with
 * markCode and patch them with restoreCode once their parts are parsed.
 */
package datarep.intelligence;

import java.util.Stack;

public class SourceCompiler {

	Lexer lexer;
	/**
	 * Resolves class names and import mappings, and wraps class types as values for declared
	 * names.
	 */
	ReflectiveInvoker resolver;
	/**
	 * Code buffer shared with the tables; the parser writes to it through advance, emit,
	 * emitSymbol and placeholders.
	 */
	Icode code;
	/**
	 * Current token and its type; parseStaticOrNamed may set tokenType to -154 as a signal to
	 * parseParenOrAtom.
	 */
	Token token;	
	int tokenType;
	
	/**
	 * Capacity of tables; pushScope doubles it when nearly full.
	 */
	int maxTables = 2000;
	/**
	 * Index of the last table created, -1 while there are none; it only grows until reset.
	 */
	int tableIndex = -1;
	public SymbolTable[] tables = new SymbolTable[maxTables];
	
	/**
	 * Stack of Integer indices into tables, innermost scope on top; lookups walk it from top to
	 * bottom.
	 */
	Stack scopes = new Stack();
	
	/**
	 * Set by raiseError; compileStatements tests it to decide on rollback, and parseExpression
	 * tests it to tell reported errors from bare ones.
	 */
	boolean hasError; 
	/**
	 * Set when expect meets the wrong token; the loops that read statements stop while it is set.
	 */
	boolean recovering;

	/**
	 * Set when a class-typed declaration turns out to be a method, so compileStatements does not
	 * demand ';' after its body; cleared after each top-level statement.
	 */
	boolean skipSemicolon = false;

	public SourceCompiler(SourceReader reader) {
		this(reader, null);
	}

	/**
	 * A context table becomes table 0 and sits below the compiler's own table 1, so its names are
	 * found by findSymbol while new declarations go to table 1. Without a context, the compiler's
	 * own table is table 0.
	 */
	public SourceCompiler(SourceReader reader, SymbolTable context_symtable) {
		if (context_symtable != null) {
			tables[++tableIndex] = context_symtable;
			scopes.push(new Integer(tableIndex));
		}
		pushScope();

		hasError = false; 
		recovering = false;

		lexer = new Lexer(reader);		
		resolver = new ReflectiveInvoker();
		code = new Icode(tables, resolver);
	}

	/**
	 * Returns to one scope on table 0: its symbols are cleared, every later table is dropped and
	 * the loader is reinitialised. When a context table was passed in, it is table 0 and is the
	 * one cleared.
	 */
	public void reset() {
		code.reset();
		tables[0].clear();
		for (int i=1; i<tableIndex+1; i++) tables[i] = null;
		tableIndex=0;
		scopes.removeAllElements();
		scopes.push(new Integer(tableIndex));
		resolver.initLoader();
	}
	
	public Class loadClass(String name) throws ClassNotFoundException {
		return resolver.loadClass(name);
	}

	public ClassLoader getClassLoader() {
		return resolver.classLoader;
	}

	/** Resolve class names with the given loader (a designer keeps its parts' loader across resets). */
	public void setClassLoader(ClassLoader loader) {
		resolver.classLoader = loader;
	}

	/**
	 * Only the lexer and the error flags are replaced; code, tables and scopes stay, so names
	 * declared by earlier inputs remain visible.
	 */
	public void resetInput(SourceReader reader) {
		hasError= false;
		recovering = false;
		lexer = new Lexer(reader);
	}
		

	/**
	 * Always throws after reporting through the lexer, so nothing after a call to it runs and the
	 * error unwinds to compileStatements.
	 */
	void raiseError(String message) throws SetupException {
		lexer.reportError(message);
		hasError =true;
		throw new SetupException(message);
	}
	
	public Icode getCode() {
		return code;
	}

	public synchronized int compile(SourceReader reader) {
		resetInput(reader);
		return compileStatements();
	}

	/**
	 * Parses statements until eof and returns where their code starts. The scope depth and the
	 * current table's symbol count are recorded first, so that after an error the scope stack is
	 * cut back and the names this input declared are removed.
	 */
	public synchronized int compileStatements() {
		// The cursor is saved and restored so compiling does not move it. resetToMark returns where the
		// new code starts.
		int tempCursor = code.getCursor();
		int pos = code.resetToMark();
		// Scopes left open by an aborted parse are popped back to this depth afterwards.
		int depth = scopes.size();
		SymbolTable scope = tables[((Integer) scopes.peek()).intValue()];
		int declared = scope.symbols.size();
		advance();
		try {
			while (tokenType != -207 && !recovering) {
				// A ';' is required after statements that ask for one, unless skipSemicolon was
				// set by a method declared with a class return type.
				if(parseStatement() && !skipSemicolon) {
					if (expect(-319,"Missing ';'")) {
						recovering = false;
					}
				}
				skipSemicolon = false;
			}
		}
		catch(SetupException e) {}
		while (scopes.size() > depth) scopes.pop();
		// Any error discards all code from pos and the names it declared, replacing the code with an
		// empty statement and eof.
		if (hasError) {
			while (scope.symbols.size() > declared) scope.removeLastSymbol();
			code.setCursor(pos);
			code.emit(-319);
			code.emit(-207);
		}
		// The end of the new code is marked before the saved cursor is put back.
		code.markEnd();
		code.setCursor(tempCursor);
		return pos;
	}

	/**
	 * A braced block opens its own scope for the statements inside and consumes the closing '}';
	 * reaching eof before it is an error. A bare statement gets no new scope.
	 */
	void parseBlock() throws SetupException {
		if (tokenType==-316) {
			pushScope();
			advance();
			while (tokenType !=-315 && !recovering) {
				if(parseStatement()) {
					if (expect(-319,"Missing ';'")) {
						recovering = false;
					}
				}
				if (tokenType == -207) raiseError("Missing '}'");
			}
			advance();
			popScope();
		}
		else {
			if(parseStatement()) expect(-319,"Missing ';'");
		}
	}

	/**
	 * Same as parseBlock but without a scope of its own; parseTry uses it for catch bodies after
	 * pushing a scope that already holds the exception variable.
	 */
	void parseBlockBody() throws SetupException {
		if (tokenType!=-316) {
			if(parseStatement()) expect(-319,"Missing ';'");
		}
		else {
			advance();
			while (tokenType !=-315 && !recovering) {
				if(parseStatement()) {
					if (expect(-319,"Missing ';'")) {
						recovering = false;
					}
				}
				if (tokenType == -207) raiseError("Missing '}'");
			}
			advance();
		}
	}

	/** 
	 * @return true if a semicolon is expected
	 */	
	boolean parseStatement() throws SetupException {		
		// Primitive types start a declaration and keywords go to their own parsers. Modifiers are
		// consumed one at a time and return false, so the next call parses what follows them.
		// Anything else is an expression statement, and constructs ending in a block return false
		// because no ';' follows them.
		switch (tokenType) {
			
			// Keywords
			
			case -402: // boolean
			case -404: // byte
			case -407: // char
			case -425: // int
			case -427: // long
			case -435: // short
				return parseLocalVar();

			case -413: // double
			case -418: // float
				System.out.println("Warning: The 'float' and 'double' primitive types are not supported in the KVM.");
				return parseLocalVar();
				
			case -319: // ';'
				return true;

			case -316: // '{'
				parseBlock();
				return false;
			
			case -434: // return
				parseReturn();
				return true;

			case -403: // break
				parseBreak();
				return true;

			case -410: // continue
				parseContinue();
				return true;

			case -421: // if
				parseIf();
				return false;

			case -438: // switch
				parseSwitch();
				return false;

			case -412: // do
				parseDoWhile();
				return true;

			case -447: // while
				parseWhile();
				return false;

			case -419: // for
				parseFor();
				return false;

			case -441: // throw
				parseThrow();
				return true;

			case -444: // try
				parseTry();
				return false;

			case -439: //synchronized
				parseSynchronized();
				return false;			

			case -423: // import
				parseImport();
				return true;

			case -445: //void
				parseVoidMethod();
				return false;

			// modifiers are skipped
			case -446: // volatile
			case -443: // transient
			case -436: // static
			case -433: // public
			case -432: // protected
			case -431: // private
			case -428: // native
			case -416: // final
			case -401: // abstract
				advance();
				return false;

			default:
				parseExpression();
				return true;
				
		} //switch
	}
	
	/**
	 * The name is checked against every enclosing scope, so a local cannot share a visible name,
	 * then declared in the innermost scope and written as a symbol. Brackets before or after the
	 * name are skipped, '(' turns the declaration into a method, '=' parses an initializer and ','
	 * recurses. E.g. int a = 1, b; declares a, parses 1, then recurses to declare b.
	 */
	boolean parseLocalVar() throws SetupException {
		advance();
		while (tokenType==-318) { // '['
				advance();
				expect(-317,"Missing ']'"); // ']'
		} 
		if (tokenType == -202) { // identifier
			Binding symbol = findSymbol(token.getText());
			if (symbol != null) {			
				raiseError(token.getText() + " already defined");			
			}
			else {
				symbol = declareSymbol(token.getText());
			}
			code.emitSymbol(symbol);
		} else raiseError("Invalid identifier name");
		advance();
		while (tokenType==-318) { // '['
				advance();
				expect(-317,"Missing ']'"); // ']'
		} 
		if (tokenType == -314) { // '('					
				parseMethod();
				return false;
		}

		if (tokenType == -322) {
			advance();			
			parseExpression();
		}

		if (tokenType == -320) { // ','
			// The recursive call's advance steps past the ',' to the next name.
			parseLocalVar();
		}
		return true;
	} //parseLocalVar()

	/**
	 * Declares and writes the name as parseLocalVar does, then always parses a method; parseMethod
	 * removes this declaration again.
	 */
	void parseVoidMethod() throws SetupException {
		// tokenType is -445 : 'void'
		advance();
		if (tokenType == -202) {
			Binding symbol = findSymbol(token.getText());		
			if (symbol != null) {			
				raiseError(token.getText() + " already defined");			
			}
			else {
				symbol = declareSymbol(token.getText());
			}
			code.emitSymbol(symbol);
		} else raiseError("Invalid identifier name");
		advance();
		parseMethod();
	}

	/**
	 * Reads the header code backward to recover the name and return type, then parses parameters
	 * and body. Values read back are sorted case by case: negative ones are token types, the first
	 * non-negative one is taken as a symbol index and the next as its table index, and an
	 * identifier token then turns that pair into the method binding. Reading stops at a primitive
	 * or void keyword, or at '@', where the pair just read names the class type.
	 */
	void parseMethod() throws SetupException {
		code.readPrevious(); // re-read the last identifier
		TableMethodBinding tm = null;
		String signature = "";
		String classSig = "";
		boolean done = false;
		int symbol = -1;
		int table = -1;
		int dim=0;
		int keyword=0;
		while (!done) {
			int type = code.readPrevious();
			switch (type) {
				
			case -318: // '['
				dim++;
				continue;
			case -317: // ']'
				continue;
				
			case -445: //void
			case -435: // short
			case -427: // long
			case -425: // int
			case -418: // float
			case -413: // double
			case -407 : // char 
			case -404: // byte
			case -402: // boolean
				keyword=type;
				done = true;
				break;
				
			case -152 : // '@'
				Binding tmpsym =  tables[table].getSymbolAt(symbol);
				// Class symbols are named '@' plus the class name, so substring(1) gives the plain
				// name, e.g. '@java.lang.String' gives 'java.lang.String'.
				classSig = tmpsym.getName().substring(1);
				symbol = table = -1;
				keyword=type;
				done = true;
				break;
								
			case -202:  // identifier
				Binding tblSymbol = tables[table].getSymbolAt(symbol);
				tm = new TableMethodBinding(tblSymbol);
				symbol = -1;
				table = -1;
				continue;
			default:
				// A negative value matching no case, or a third index before an identifier, means
				// the header does not have the expected shape.
				if (type < 0) raiseError("parsing error A in parseMethod()");
				if (symbol < 0) {
					symbol = type;
					continue;
				}
				if (table < 0) {
					table = type;
					continue;
				}
				raiseError("parsing error B in parseMethod()");				
			} // switch(type)
		} // while(!done)

		if (tm==null) raiseError("parsing error C in parseMethod()");
		if (tokenType != -314) raiseError("Missing '('"); // '('				
		nextToken();

		// The method name is the last symbol of the current scope, declared by the header parse;
		// it is removed because the method is registered in table 0 instead.
		tables[((Integer)scopes.peek()).intValue()].removeLastSymbol();

		code.emit(-156); // method

		// The placeholder spans the body and is patched after it; the parameters get a scope of
		// their own.
		int markpos = markCode();
		pushScope();

		// index records the code position right after the placeholder and tableIndex the parameter
		// table; tableOffset, set after the body, records the last table the body created.
		tm.index = code.getCursor();
		tm.tableIndex = tableIndex;
		// Parameters are read with nextToken, so none of their tokens enter the code; parseParam
		// declares each in the parameter scope and it is counted.
		while (tokenType != -313 && tokenType != -207) { // &&')' && !eof
			parseParam();
			tm.count++;
			if (tokenType == -320) { // ','
				nextToken();
				if (tokenType == -313) { // ')'
					raiseError("missing expression");
				}
			}
		}			
		if (tokenType != -313) raiseError("Missing ')'"); // ')'
		nextToken();

		// Brackets after the parameter list add to the return type's dimension count.
		while (tokenType==-318) { // '['
				nextToken();
				if (tokenType != -317) raiseError("Missing ']'"); // ']'
				nextToken();
				dim++;
		}



		// The closing '}' was written by the last advance; retreat(1) overwrites it, so every body
		// ends with return ';' before the token after '}' is written.
		if (tokenType == -316) { // '{'
			advance();
			while (tokenType !=-315 && !recovering) { // '}'
				if(parseStatement()) {
					if (expect(-319,"Missing ';'")) { // ';'
						recovering = false;
					}
				}
				if (tokenType == -207) raiseError("Missing '}'"); // eof
			}
			
			// step back one position and close the method with "return;"
			code.retreat(1);
			code.emit(-434); // return
			code.emit(-319); // ';'			
			advance();
		} else raiseError("Missing '{'"); // '{'

		restoreCode(markpos);
		tm.tableOffset = tableIndex;
		popScope();

		// Scalar primitive returns get a boxed zero or false as the method's value; arrays and
		// class types get a descriptor for wrapClass. E.g. long[][] gives dim 2 and signature
		// "[[J", and a java.lang.String[] return gives "[L" with classSig "java.lang.String;".
		for (int i=0; i<dim; i++) signature += '['; 
		switch (keyword) {
			
			case -427 : //long
				if (dim==0) 
					tm.setValue(new Long((long) 0));
				else signature+='J';
				break;

			case -425 : //int
				if (dim==0) tm.setValue(new Integer(0));
				else signature+='I';
				break;

			case -418 : //float
				if (dim==0) tm.setValue(new Float((float) 0.0));
				else signature+='F';
				break;

			case -413 : //double
				if (dim==0) tm.setValue(new Double(0.0));
				else signature+='D';
				break;

			case -407 : //char 
				if (dim==0) tm.setValue(new Character((char) 0));
				else signature+='C';
				break;
			
			case -404: // byte
				if (dim==0) tm.setValue(new Byte((byte) 0));
				else signature+='B';
				break;
			case -435: // short
				if (dim==0) tm.setValue(new Short((short) 0));
				else signature+='S';
				break;

			case -402: // boolean
				if (dim==0) tm.setValue(new Boolean(false));
				else signature+='Z';
				break;

			case -445: //void
				if (dim==0) tm.setValue(new VoidValue());
				else raiseError("cannot create array of type void");
				break;
			case -152 : // '@'
				if (dim>0) {
					signature+="L";
					classSig +=";";
				}
				break;
		}
		// Class-typed returns go through wrapClass even without brackets; a null result is an
		// error.
		if (dim>0 || keyword==-152) { // '@' class
			TypedValue tv = resolver.wrapClass(signature, classSig);
			if (tv != null) {
				tm.setValue(tv);				
			}
			else raiseError("Could not create reference to " + signature);
		} 
		// Methods always go to table 0, whatever scope the declaration appeared in.
		addMethod(tm);

	}

	/**
	 * Parses one parameter without writing code: an optional final, a primitive type or a class
	 * name from parseClassName, brackets on either side of the name, then the name. A parameter is
	 * only checked against the method's own scope, so it may share a name with an outer variable.
	 * Scalar primitives get a default value; arrays and class types get a wrapClass value.
	 */
	void parseParam() throws SetupException {
		// Precondition: scopes.peek() = new SymbolTable
		int type=0;
		String signature="";
		String classSig="";
		int dim=0;
		if (tokenType == -416) nextToken(); //final
		
		switch (tokenType) {
			case -402: // boolean
			case -404: // byte
			case -407 : // char 
			case -413: // double
			case -418: // float
			case -425: // int
			case -427: // long
			case -435: // short
				type = tokenType;
				nextToken();
				break;
			case -202: // identifier
				type = -202;
				classSig = parseClassName();
				break;				
			default: 
				raiseError("Illegal method argument type");
		}

		while (tokenType==-318) { // '['
			nextToken();
			if (tokenType != -317) raiseError("Missing ']'"); // ']'
			nextToken();
			dim++;
		}		
		Binding symbol = null;
		if (tokenType == -202) { // identifier
			symbol = findInCurrentScope(token.getText());
			if (symbol != null) raiseError(token.getText() + " already defined in this method");
			else {
				symbol = declareSymbol(token.getText());
			}
		} else raiseError("Invalid identifier name");
		nextToken();

		while (tokenType==-318) { // '['
				nextToken();
				if (tokenType != -317) raiseError("Missing ']'"); // ']'
				nextToken();
				dim++;
		}
		
		// Same descriptor scheme as the return type in parseMethod, e.g. a long[] parameter gives
		// "[J".
		for (int i=0; i<dim; i++) signature += '['; 
		switch (type) {
			case -427 : //long
				if (dim==0) 
					symbol.setValue(new Long((long) 0));
				else signature+='J';
				break;

			case -425 : //int
				if (dim==0) symbol.setValue(new Integer(0));
				else signature+='I';
				break;

			case -418 : //float
				if (dim==0) symbol.setValue(new Float((float) 0.0));
				else signature+='F';
				break;

			case -413 : //double
				if (dim==0) symbol.setValue(new Double(0.0));
				else signature+='D';
				break;

			case -407 : //char 
				if (dim==0) symbol.setValue(new Character((char) 0));
				else signature+='C';
				break;
			
			case -404: // byte
				if (dim==0) symbol.setValue(new Byte((byte) 0));
				else signature+='B';
				break;
			
			case -435: // short
				if (dim==0) symbol.setValue(new Short((short) 0));
				else signature+='S';
				break;

			case -402: // boolean
				if (dim==0) symbol.setValue(new Boolean(false));
				else signature+='Z';
				break;
			case -202: // identifier
				if (dim>0) {
					signature+="L";
					classSig +=";";
				}
				break;
		}
		if (dim>0 || type==-202) { // identifier
			TypedValue tv = resolver.wrapClass(signature,classSig);
			if (tv != null) {
				symbol.setValue(tv);				
			}
			else raiseError("Could not create reference to " + signature);
		} 

	}

	void parseIf() throws SetupException {
		// Block Syntax: Jump( (condition) , statement, junk, jump(gotoPos) )
		// Code Syntax:  -421 insPos -314 <condition> -313 <statement> -414 gotoPos <else Statement> ^ gotoPos
		//                                              ^                            ^
		//                                            insPos                       gotoPos
		int insPos = markCode();
		advance(); //if
		expect(-314,"Missing '('");
		parseExpression();
		expect(-313,"Missing ')'");
		parseBlock();
		// The first placeholder is patched after the then-block; an else gets a placeholder of its
		// own, patched after the else-block.
		restoreCode(insPos);
		
		if (tokenType==-414) { // else
			insPos = markCode();
			advance(); //else
			parseBlock();
			restoreCode(insPos);
		}	
	}

	void parseDoWhile() throws SetupException {
		// Block Syntax: Jump( block, <condition>, jump(gotoPos) )
		// Code Syntax:  -412 <block> -447 -314 <condition> -313 gotoPos ^ 
		//              				  ^                       ^        ^
		//      		            gotoPos                  insPos1   insPos2
		int gotoPos = markCode();
		int insPos1 = markCode();
		int insPos2 = markCode();
		advance(); // do
		// The three placeholders are patched out of order: gotoPos right after 'do', insPos2 after
		// the block and insPos1 after the condition.
		restoreCode(gotoPos);
		parseBlock();
		restoreCode(insPos2);
		expect (-447,"Missing 'while'"); // while
		expect (-314,"Missing '('");
		parseExpression();
		expect (-313,"Missing ')'");
		restoreCode(insPos1);
	}

	void parseWhile() throws SetupException {
		// Block Syntax: Jump( condition, block, jump(gotoPos=this))
		// Code Syntax:  -447 gotoPos -314 <condition> -313 <block> ^
		  //                            ^                          ^
		  //                          insPos                      gotoPos
		int gotoPos = markCode();
		advance(); // while
		expect (-314,"Missing '('");
		parseExpression();
		expect (-313,"Missing ')'");
		parseBlock();
		restoreCode(gotoPos);
	}

	void parseFor() throws SetupException {
		// placeholders patched after the init, condition, update and body parts
		int initPos = markCode();
		int condPos = markCode();
		int updatePos = markCode();
		int endPos = markCode();
		// The scope opened before the header keeps init variables visible in the condition, update
		// and body; it is popped before the final patch.
		pushScope();
		advance();  // for
		expect (-314,"Missing '('"); // '('
		// Init part: declarations or comma-separated expressions up to the first ';'; a ','
		// directly before ')' or ';' is an error.
		while (tokenType != -319 && tokenType != -207) { // ';'
			switch (tokenType) {
											
				case -407 : // char 
				case -402: // boolean
				case -404: // byte
				case -435: // short
				case -425: // int
				case -427: // long
				case -418: // float
				case -413: // double
					parseLocalVar();
					break;
				default:
					parseExpression();
			}
			if (tokenType == -320) { // ','
				advance();
				if (tokenType == -313 || tokenType == -319) // ',' ... ')'
					raiseError("Missing expression");
			}
		}
		expect (-319,"Missing ';'"); // ';'
		restoreCode(initPos);
		
		// An empty condition leaves only the ';' in the code.
		if (tokenType != -319) //';'
			parseExpression();
		expect (-319,"Missing ';'"); // ';'
		restoreCode(condPos);
		
		// Update part: comma-separated expressions up to ')'.
		while (tokenType != -313 && tokenType != -207) { // ')'
			parseExpression();
			if (tokenType == -320) { // ','
				advance();
				if (tokenType == -313 || tokenType == -319) // ',' ... ')'
					raiseError("Missing expression");
			}
		}
		expect (-313,"Missing ')'"); // ')'
		restoreCode(updatePos); 
		parseBlock();
		popScope();
		restoreCode(endPos);		 
	}

	/**
	 * One placeholder covers the whole switch and is patched after the closing '}'. The body is
	 * read as a flat run of case labels, a default label and statements in a single scope; case
	 * values are full expressions followed by ':'.
	 */
	void parseSwitch() throws SetupException {
		int insPos = markCode();
		advance();
		expect(-314,"Missing '('");
		parseExpression();
		expect(-313,"Missing ')'");
		expect(-316,"Missing '{'");
		boolean endCaseParsed=false;
		pushScope();
		while (tokenType != -315 && !recovering && tokenType != -207) {
			if (tokenType==-405) { // case
				advance();
				parseExpression();
				expect(-335,"Missing ':' following case expression");
			} else			
			if (tokenType==-411) { // default
				advance();
				// endCaseParsed records that a default was seen, so a second one is an error.
				if (endCaseParsed) {
					raiseError("only one default label allowed in switch");
				} else endCaseParsed=true;
				expect(-335,"Missing ':' following default");
			} else
			if(parseStatement()) {
				if (expect(-319,"Missing ';'")) {
					recovering = false;
				}
			} 
		}
		expect(-315,"Missing '}'"); // '}'
		popScope();
		restoreCode(insPos);
	}

	/**
	 * Three placeholders are reserved first: insPos2 is patched after the try block, insPos3 when
	 * a finally starts and insPos1 after all clauses. Each catch opens a scope in which
	 * parseStaticOrNamed declares the exception variable with its class type, and reserves a
	 * placeholder patched after its body. The loop accepts catch and finally clauses in any number
	 * and order.
	 */
	void parseTry() throws SetupException {
		int insPos1 = markCode();
		int insPos2 = markCode();
		int insPos3 = markCode();
		advance(); // try
		if (tokenType!=-316) raiseError("try code must be enclosed by {}"); 
		parseBlock();
		restoreCode(insPos2);
		while (tokenType==-406 || tokenType==-417) { // catch, finally
			if (tokenType==-406) { // catch
				pushScope();
				int insPosCatch = markCode();
				advance();
				expect(-314,"Missing '('");
				if (tokenType==-416) advance(); // final
				parseStaticOrNamed("");
				expect(-313,"Missing ')'");
				if (tokenType!=-316) raiseError("exception code must be enclosed by {}");
				parseBlockBody();
				restoreCode(insPosCatch);
				popScope();
			}
			if (tokenType==-417) { // finally
				int insPosFinal=markCode();
				advance();
				restoreCode(insPos3);
				if (tokenType!=-316) raiseError("finally code must be enclosed by {}");
				parseBlock();
				restoreCode(insPosFinal);	
			}
		}
		restoreCode(insPos1);
	}

	void parseThrow() throws SetupException {
		advance();
		parseExpression();
	}

	/**
	 * Only the keyword is consumed; the ';' is left for the caller.
	 */
	void parseBreak() throws SetupException {
		advance();
	}

	void parseContinue() throws SetupException {
		advance();			
	}

	/**
	 * A bare return leaves its ';' for the caller.
	 */
	void parseReturn() throws SetupException {
		advance();
		if (tokenType != -319) parseExpression();
	}

	void parseSynchronized() throws SetupException {
		advance();
		expect(-314,"Missing '('"); // '('
		parseExpression();
		expect(-313,"Missing ')'"); // ')'
		parseBlock();
	}

	/**
	 * An exception with hasError set came from raiseError and is passed on. One without it was
	 * thrown directly, as parseLiteral does for an invalid expression, and becomes a reported
	 * error through raiseError, which throws again.
	 */
	void parseExpression() throws SetupException {
		try {
			parseAssignment();
		}
		catch (SetupException e) {
			if (hasError) throw e;
			raiseError(e.getMessage());
			while (tokenType != -319 && tokenType != -207) nextToken(); // ';'
		}
	}

	/**
	 * Right-associative by recursion: in a = b = c, the '=' after a leads to a nested
	 * parseAssignment for b = c. The listed token types are the assignment operators; the left
	 * side is not checked for being assignable.
	 */
	void parseAssignment() throws SetupException {
		parseConditional();
		if (   tokenType == -322 // '='
			|| tokenType == -310
			|| tokenType == -306
			|| tokenType == -307
			|| tokenType == -308
			|| tokenType == -309
			|| tokenType == -329
			|| tokenType == -331
			|| tokenType == -333
			|| tokenType == -340
			|| tokenType == -341
			|| tokenType == -342
			)
			{
			advance();
			parseAssignment();
		}
	}

	void parseConditional() throws SetupException {
		// Block Syntax: Jump( expr1, jump(gotoPos), expr2, gotoPos)
		// Code Syntax:  <expr1> -334 gotoPos <expr2> -335 insPos <expr3> ^     
		//                           ^         ^            ^         ^
		//                           ?       gotoPos       :       insPos
		parseLogicalOr();
		if (tokenType == -334) { // '?'
			int gotoPos = markCode();
			int insPos = markCode();
			advance();
			parseExpression();
			expect(-335,"Missing ':' following '?'"); // ':'
			restoreCode(gotoPos);
			parseExpression();
			restoreCode(insPos);
		} 
	}

	/**
	 * The binary levels below go from || down to *, / and %, each calling the next tighter one;
	 * the looping levels read a - b + c left to right.
	 */
	void parseLogicalOr() throws SetupException {
		parseLogicalAnd();
		while (tokenType == -344) { // '||'
			advance();
			parseLogicalAnd();
		}
	}

	void parseLogicalAnd() throws SetupException {
		parseBitOr();
		while (tokenType == -343) { // '&&'
			advance();
			parseBitOr();
		}
	}

	void parseBitOr() throws SetupException {
		parseBitXor();
		while (tokenType == -338) { // '|'
			advance();
			parseBitXor();
		}
	}

	void parseBitXor() throws SetupException {
		parseBitAnd();
		while (tokenType == -339) { // '^'
			advance();
			parseBitAnd();
		}
	}

	void parseBitAnd() throws SetupException {
		parseEquality();
		while (tokenType == -337) { // '&'
			advance();
			parseEquality();
		}
	}

	/**
	 * Only one comparison is consumed; in a == b == c the second '==' is left to the caller.
	 */
	void parseEquality() throws SetupException {
		parseRelational();
		if (tokenType == -323 // '=='
			|| tokenType == -346 // '!='
			) {
			advance();
			parseRelational();
		}
	}

	void parseRelational() throws SetupException {
		parseShift();
		// The right side of instanceof is parsed as an expression, so a class name there goes
		// through parseLiteral.
		if (tokenType == -324 // '<'
		|| tokenType == -325 // '<='
		|| tokenType == -326 // '>'
		|| tokenType == -327 // '>='
		|| tokenType == -424 // 'instanceof'
		) {
			advance();
			parseShift();
		}
	}

	void parseShift() throws SetupException {
		parseAdditive();
		while (tokenType == -332 // '<<'
			|| tokenType == -328 // '>>'
			|| tokenType == -330) { // '>>>'
			advance();
			parseAdditive();
		}
	}

	void parseAdditive() throws SetupException {
		parseMultiplicative();
		while (tokenType == -302 // '+'
			|| tokenType == -301) { // '-'
			advance();
			parseMultiplicative();
		}
	}

	void parseMultiplicative() throws SetupException {
		parseUnary();
		while (tokenType ==  -303 // '*'
			|| tokenType == -304 // '/'
			|| tokenType == -305) { // '%'
			advance();
			parseUnary();
		}
	}

	/**
	 * At most one prefix operator is taken before the operand.
	 */
	void parseUnary() throws SetupException {
		if (   tokenType == -311 // '++'
			|| tokenType == -312 // '--'
			|| tokenType == -336 // '~'
			|| tokenType == -345 // '!'
			|| tokenType == -301 // '-'
			|| tokenType == -302 // '+'
			) advance();
		parsePostfix();		
	}

	void parsePostfix() throws SetupException {
		parsePrimary();
		if (tokenType == -311 // '++'
			|| tokenType == -312 // '--'
			) advance();
	}

	/**
	 * Member accesses and calls chain after the primary, e.g. a.b().c is two member accesses.
	 */
	void parsePrimary() throws SetupException {
		parseCastOrNew();
		while (tokenType == -321) { // '.'
			parseMemberAccess();
		}
	}

	/**
	 * After 'new' the type token is read with nextToken. A primitive type is written by hand and
	 * followed by one or more bracket pairs, each with an optional size; any other type goes to
	 * parseConstructorCall.
	 */
	void parseCastOrNew() throws SetupException {

		if (tokenType == -429) { // new
			nextToken();
			switch (tokenType) {
				
			// Java primitive types
				case (-402): // boolean
				case (-407): // char
				case (-427): // long
				case (-404): // byte
				case (-435): // short
				case (-425): // int
				case (-418): // float
				case (-413): // double
				
					code.emit(tokenType);
					advance(); // type
					do {
						expect (-318,"Missing '['"); // '['
						if (tokenType != -317) parseExpression();
						expect (-317,"Missing ']'"); // ']'
					} while (tokenType == -318);
					
					return; 		
				
				default:			
					parseConstructorCall();
					return;
			} //switch
		}
		else {
			parseParenOrAtom();
		}
	}

	/**
	 * Handles casts to primitive types, parenthesised expressions, and atoms followed by array
	 * indexing.
	 */
	void parseParenOrAtom() throws SetupException {
		if (tokenType == -314) { // '('
			advance();
			switch (tokenType) {
				case (-402): // boolean
				case (-404): // byte
				case (-407): // char
				case (-413): // double
				case (-418): // float
				case (-425): // int
				case (-427): // long
				case (-435): // short
					// cast expression
					advance();
					advance();
					// The '(' sits four slots back: (int) x writes '(' int ')' x, so cursor-4
					// holds it, and it is replaced by the cast token before the operand is parsed.
					int[] icode = code.getCode();
					if (icode[code.getCursor()-4] != -314) {
						raiseError("Unexpected right parenthesis");
						return;
					}
					icode[code.getCursor()-4] = -155; // cast
					parsePostfix();
					return;
				default:
					// parenthesized expression
					parseAssignment();
					if (tokenType == -313) { // ')'
						advance();
						return;
					} else {
						// -154 from parseStaticOrNamed means a class cast already took its ')' and
						// operand, so the real current type is read back from token.
						if (tokenType == -154) { // class cast
							tokenType = token.getType();
							return;
						}
						else raiseError("Missing right parenthesis");
						return;
					}
			} //switch
		} // ')'
		else { 
			parseLiteral();
			// Indexing may follow an atom, e.g. a[i][j] parses two index expressions.
			while (tokenType == -318) { // '['
				advance();
				parseExpression();
				expect(-317,"Missing ']'"); // ']'
			}
		}
	}
	
	
	/**
	 * Keyword literals, this and super are left in the code as their token alone. An identifier
	 * naming a visible symbol not marked dirty is written as that symbol; any other identifier
	 * goes to parseStaticOrNamed. A primitive type must be followed by optional brackets and
	 * .class.
	 */
	void parseLiteral() throws SetupException {
		switch (tokenType) {
			// literal keywords
			case (-462) :
			case (-461) :
			case (-460) :
			case (-440) : // this
			case (-437) : // super
				advance();
				return;

			case (-202) : { // identifier			
					// If variable exists then access it
					Binding symbol = findSymbol(token.getText());
					if (symbol != null) {
						if (!symbol.dirty) {
							code.emitSymbol(symbol);
							advance();
							return;
						}
					}
					parseStaticOrNamed(""); 
					return;
			}

			// Java primitive types

			case (-402) : // boolean
			case (-407) : // char
			case (-427) : // long
			case (-404) : // byte
			case (-435) : // short
			case (-425) : // int
			case (-418) : // float
			case (-413) : // double
			case (-445) : //void
				advance();
				while (tokenType==-318) { // '['
					advance();
					expect(-317,"Missing ']'"); // ']'
				} 
				expect(-321,"Missing '.class' or invalid expression"); // '.'
				expect(-408,"Missing '.class' or invalid expression"); // 'class'
				return;
				
			// Literal
			case (-205) :
			case (-204) :
			case (-203) : {
				// Literals are shared by their source text: the first occurrence declares a symbol
				// holding the lexer's value in the current scope, and later occurrences that can
				// see it reuse it.
				Binding symbol = findSymbol(token.getText());
				if (symbol == null){
					symbol = declareSymbol(token.getText());
					symbol.setValue(token.value);
				};
				code.emitSymbol(symbol);
				advance();
				return;
			}
				
			default:
				// Thrown without raiseError; parseExpression turns it into a reported error.
				throw new SetupException("Invalid expression");
		} // switch
	} //parseLiteral()

	/**
	 * The class name is built from identifier and '.' tokens read with nextToken until the
	 * resolver knows the whole name, e.g. java . util . Vector stops once 'java.util.Vector' is
	 * found. The class is shared as a symbol named '@' plus the name. The code gets '@', the class
	 * symbol and the token after the name, which must be '[' for an array or '(' for arguments.
	 */
	void parseConstructorCall() throws SetupException {
		String className = "";
		boolean done = false;
		while (!done) {
			switch (tokenType) {
				case (-321) : // '.'
					className +=".";
					break;
				case (-202) : // identifier			
					className += token.getText();
					if (resolver.hasClass(className)) {
						done = true;
					}
					break;
				default:
					raiseError("Could not find class " + className);
					done = true;
			} //switch
			nextToken();				
		}

		Binding symbol = findSymbol("@" + className);
		if (symbol==null) {
			symbol = declareSymbol("@" + className);
			symbol.setValue((Object) className);
			symbol.dirty = true;			
		}

		code.emit(-152); // '@'
		code.emitSymbol(symbol);

		// Array
		code.emit(tokenType);
		switch (tokenType) {
			case -318: // '['
				while (tokenType == -318) {
					advance();
					if (tokenType != -317) {
						// if not []
						parseExpression();
					}
					expect(-317,"Missing ']'"); // ']'
				}
				break;
			case -314: // '('
				parseArguments();
				break;
			default:
				raiseError("problem in constructor");
		}
	}

	/**
	 * Comma-separated arguments between parentheses; an empty list is allowed, but a ',' directly
	 * before ')' is an error.
	 */
	void parseArguments() throws SetupException {
		expect(-314,"Missing '('"); // '('
		while (tokenType != -313 && tokenType != -207) {
			parseExpression();
			if (tokenType == -320) { // ','
				advance();
				if (tokenType == -313) 
					raiseError("missing expression");
			}
		}			
		expect(-313,"Missing ')'"); // ')'
	}

	/**
	 * Member names are shared as symbols named '.' plus the name, with the bare name as value. The
	 * code gets -153, the symbol and, when '(' follows, an argument list.
	 */
	void parseMemberAccess() throws SetupException {
		nextToken(); 
		if (tokenType != -202) raiseError("missing member name"); // identifier
		Binding symbol = findSymbol("." + token.getText());
		if (symbol==null) {
			symbol = declareSymbol("." + token.getText());
			symbol.setValue((Object) token.getText());		
		}
		code.emit(-153); // '.'
		code.emitSymbol(symbol);
		advance();
		if (tokenType == -314) parseArguments();
	}

	/**
	 * Reads a possibly dotted name with nextToken until the resolver knows it, also consuming the
	 * token after it. If '(' comes while the name has no dot, the result is '.' plus the name,
	 * marking an unqualified call; e.g. foo( gives '.foo'. Eof, '(' after an unknown dotted name
	 * and any other token are errors.
	 */
	String parseClassName() throws SetupException {
		boolean done = false;
		String className = "";
		while (!done) {
			switch (tokenType) {
				case (-321) : // '.'
					className +=".";
					break;

				case (-207) : // eof
					raiseError("Premature end of File");
					done = true;

				case (-314) : { // '('			
					if (className.indexOf(".")==-1) {
						return "." + className;
					}
				}

				default:
					raiseError("Could not find class " + className);
					return null;

				case (-202) : // identifier			
					className += token.getText();
					if (resolver.hasClass(className)) {
						done = true;
					}
					break;
			} //switch
			nextToken();				
		}
		return className;
	}

	/**
	 * Handles a name that is not a visible plain symbol. With an empty classSig the name is parsed
	 * first: a '.'-prefixed result becomes a call on this, and a class becomes '@' plus its
	 * symbol. Then an identifier declares a variable, or a method when '(' follows; '.' gives a
	 * static member or .class; ')' marks a class cast. A non-empty classSig comes from the ','
	 * case, for further variables of the same class.
	 */
	void parseStaticOrNamed(String classSig) throws SetupException {
		if (classSig.equals("")) {
			classSig = parseClassName();
			if (classSig==null) return;
			if (classSig.charAt(0)=='.') { //static member
				Binding symbol = findSymbol(classSig);
				if (symbol==null) {
					symbol = declareSymbol(classSig);
					symbol.setValue((Object) classSig.substring(1));					
				}
				code.retreat(1); // read "(" of parseClassName()
				code.emit(-440); // this
				code.emit(-321); // '.'
				code.emit(-153); // '.' member
				code.emitSymbol(symbol);
				code.emit(-314); // '('	
				// tokenType is still the '(' read by parseClassName, which parseArguments expects;
				// it was written by hand because nextToken writes nothing.
				parseArguments();
				return;
			}
			else {
				Binding symbol = findSymbol("@" + classSig);
				if (symbol==null) {
					symbol = declareSymbol("@" + classSig);
					symbol.setValue((Object) classSig);
					symbol.dirty = true;
				};	
				code.retreat(1); // read "(" of parseClassName()
				code.emit(-152); // '@' constructor
				code.emitSymbol(symbol);

				// Array
				code.emit(tokenType);
			}
		}

		while (tokenType==-318) { // '['
			advance();
			expect(-317,"Missing ']'"); // ']'
		} 
		if (tokenType == -202) { // identifier			
			Binding symbol = findSymbol(token.getText());		
			if (symbol != null) {			
				raiseError(token.getText() + " already defined");			
			}
			else {
				symbol = declareSymbol(token.getText());
				// The variable's value is a wrapper for its class type; a null result is an error.
				TypedValue tv = resolver.wrapClass(classSig);
				if (tv != null) {
					symbol.setValue(tv);				
				}
				else raiseError("Could not create reference to " + classSig);				
			}

			code.emitSymbol(symbol);
			advance();
			while (tokenType==-318) { // '['
				advance();
				expect(-317,"Missing ']'"); // ']'
			} 
			if (tokenType == -314) { // '('
					parseMethod();
					// A method with a class return type ends at its '}', so compileStatements must
					// not demand a ';' after it.
					skipSemicolon = true;
					return;
			}
			if (tokenType == -322) {
				advance();			
				parseExpression();
			}
			if (tokenType == -320) { // ','
				advance();
				// Further names reuse classSig and skip the class-name parse, e.g. String a, b
				// declares both with the same class.
				parseStaticOrNamed(classSig);
				return;
			}
			return;
		}
		if (tokenType==-321) { // '.'
			nextToken(); // '.'

			if (tokenType == -408) { // class
				code.emit(tokenType);
				advance();
				return;
			}

			if (tokenType != -202) raiseError("missing static member name"); // identifier
			Binding symbol = findSymbol("." + token.getText());
			if (symbol==null) {
				symbol = declareSymbol("." + token.getText());
				symbol.setValue((Object) token.getText());		
			}
			code.emit(-153); // static member
			code.emitSymbol(symbol);
			advance();

			switch (tokenType) {
				case -314: // '('
					parseArguments();
					break;
				default:
					break;
			}
		}
		else if (tokenType==-313) { // ')'
			// Cast
			int[] icode = code.getCode();
			// The '(' sits five slots back here. When present it becomes -154, the operand is
			// parsed, and tokenType is set to -154 so parseParenOrAtom knows the ')' is consumed;
			// otherwise the ')' is left for the caller.
			if (icode[code.getCursor()-5] != -314) 
				return;
			
			icode[code.getCursor()-5] = -154;
			advance();
			try {
				parsePostfix();
			}
			catch (SetupException e) {
				if (hasError) throw e;
				raiseError(e.getMessage());
			}
			tokenType = -154;
		}
		return;
	}

	/**
	 * Tokens up to ';' are read with nextToken and split into the name before the last element and
	 * that element. E.g. import java.util.*; gives prefix "java.util." and suffix "*", and import
	 * java.util.Vector; gives "java.util." and "Vector".
	 */
	void parseImport() throws SetupException {
		String prefix = "";
		String suffix = "";

		while (tokenType != -319 && tokenType != -207) { // ';'
			nextToken();			
			switch(tokenType) {
				case -303 : // Wildcard
					if (!suffix.equals("")) prefix += suffix + '.';
					suffix = "*";
					nextToken();
					continue; 
				case -202 : // identifier
					if (!suffix.equals("")) prefix += suffix + '.';
					suffix = token.getText();
					continue; 
				default:
					continue;
			} // switch
		} // while

		resolver.addMapping(prefix,suffix);
	}

	/**
	 * Reads the next token without writing it; used where names are built or the token is written
	 * by hand.
	 */
	void nextToken() {
		token = lexer.nextToken();		
		tokenType = token.getType();
	}

	/**
	 * Reads the next token and writes its type, so after an advance the current token is already
	 * in the code.
	 */
	void advance(){
		token = lexer.nextToken();
		tokenType = token.getType();		
		code.emit(tokenType);
  	} // advance()

	/**
	 * A match is consumed with advance and returns true. A mismatch sets recovering and raiseError
	 * throws, ending the current parse.
	 */
	private boolean expect(int expectedType, String msg) throws SetupException {
    	if (tokenType != expectedType) {
			recovering = true;
			raiseError(msg + " : found " + SymbolNames.symbolName(tokenType));

			// synchronize
			while (tokenType != expectedType && 
				   tokenType != -319 && /* semicolon */
				   tokenType != -207 /* eof */) {
					   advance(); // may throw exception
			}
			return false;
    	} else {
			advance();
			return true;
    	}
    }

	/**
	 * Reserves a code slot and returns its position for restoreCode.
	 */
	int markCode() {	
		return code.emitPlaceholder();
	}

	/**
	 * Patches the slot reserved at cursorpos; callers do this once the code the slot spans has
	 * been written.
	 */
	void restoreCode(int cursorpos) {		
		code.patchPlaceholder(cursorpos);
	}

	// Symbol table methods

	public void pushScope() {
		// Table indices are never reused: popScope only pops the stack, so tableIndex keeps
		// growing and every table stays in tables until reset. A full array is doubled, and the
		// Icode is pointed at the new one.
		if (tableIndex > maxTables - 2) {
			tables = java.util.Arrays.copyOf(tables, maxTables *= 2);
			code.tables = tables;
		}
		// Each table starts with room for 200 symbols, is named and given its index as depth, and
		// records the enclosing table index as limit; with stack [0, 1], table 2 gets limit 1,
		// while table 0 gets none.
		tables[++tableIndex] = new SymbolTable(200);
		tables[tableIndex].name = "Table " + tableIndex;
		tables[tableIndex].depth = tableIndex;
		if (tableIndex > 0) tables[tableIndex].limit = ((Integer) scopes.peek()).intValue();
		scopes.push(new Integer(tableIndex));		
	}

	public void popScope() {
		scopes.pop();		
	}

	/**
	 * Searches from the innermost scope outward and returns the first match, or null when no table
	 * on the stack holds the name; popped tables are not searched.
	 */
	public Binding findSymbol(String name) {
		int i = scopes.size();		
		Binding symbol = null;
		while (i > 0) {						
			symbol = tables[((Integer) scopes.elementAt(--i)).intValue()].getSymbol(name);
			if (symbol != null) break;			
		}
		return symbol;
	}

	public Binding findInCurrentScope(String name) {
		return tables[((Integer) scopes.peek()).intValue()].getSymbol(name);
	}

	/**
	 * Adds the name to the innermost table and records that table's index as the symbol's offset.
	 */
	public Binding declareSymbol(String name) {
		int scope = ((Integer) scopes.peek()).intValue();		
		Binding symbol = tables[scope].addSymbol(name);
		symbol.setOffset(scope);
		return symbol;		
	}

	public void addMethod(TableMethodBinding symbol) {
		tables[0].addMethod(symbol);		
	}

}
