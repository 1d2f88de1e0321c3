/*
 * Lexes one punctuation or operator token from the reader and always takes the longest match, so
 * '+=' and '++' win over '+', and '>>>=' wins over '>>>'. Each case sets a fixed negative type
 * code, adds each extra character it uses to text, and leaves the reader on the first character
 * after the token. A character outside the switch is reported through syntaxError as a
 * one-character token of type -208.
 */
package datarep.intelligence;

import java.io.Serializable;

class OperatorToken extends Token implements Serializable {

void read(SourceReader src) {
	char ch = src.current();
	text = String.valueOf(ch);
	char ch2;
	// A single-character token calls nextChar once. For a multi-character candidate, the following
	// character is read with nextChar, so when it turns out not to belong to the token the reader
	// is already on it and needs no further advance.
	switch (ch) {
	case ';':
		type=-319;
		src.nextChar();
		break;
	case ',':
		type=-320;
		src.nextChar();
		break;
	case '+':
		// For example, "+=" yields -306, "++" yields -311, and "+x" yields -301 with text "+" and
		// the reader left on x.
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-306;
        		src.nextChar();
        	}
        	else if (ch2=='+') {
        		text=text+ch2;
        		type=-311;
        		src.nextChar();
        	}
        	else type=-301;
		break;
	case '-':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-307;
        		src.nextChar();
        	}
        	else if (ch2=='-') {
        		text=text+ch2;
        		type=-312;
        		src.nextChar();
        	}
        	else type=-302;
		break;
	case '*':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-308;
        		src.nextChar();
        	}
        	else type=-303;
		break;
	case '/':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-309;
        		src.nextChar();
        	}
        	else type=-304;
		break;
	case '%':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-310;
        		src.nextChar();
        	}
        	else type=-305;
		break;
	case '=':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-323;
        		src.nextChar();
        	}
        	else type=-322;
		break;
	case '.':
		type=-321;
		src.nextChar();
		break;
	case '~':
		type=-336;
		src.nextChar();
		break;
	case ':':
		type=-335;
		src.nextChar();
		break;
	case '?':
		type=-334;
		src.nextChar();
		break;
	case '<':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-327;
        		src.nextChar();
        	}
        	else if (ch2=='<') {
        		text=text+ch2;
        		// After "<<" a third character is checked: "<<=" gives -333, and anything else
        		// gives -332.
        		char ch3=src.nextChar();
        		if (ch3=='=') {
        			text=text+ch3;
        			type=-333;
        			src.nextChar();
        		}
        		else type=-332;
        	}
		else type=-326;
		break;
	case '>':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-325;
        		src.nextChar();
        	}
        	else if (ch2=='>') {
        		text=text+ch2;
        		// Traced for ">>>=": '>', then '>', then '>', then '=' gives -331 with text
        		// ">>>="; stopping after ">>>" gives -330, and stopping after ">>" gives -328.
        		char ch3=src.nextChar();
        		if (ch3=='=') {
        			text=text+ch3;
        			type=-329;
        			src.nextChar();
        		}
        		else if (ch3=='>') {
        			text=text+ch3;
        			char ch4=src.nextChar();
        			if (ch4=='=') {
		        		text=text+ch4;
        				type=-331;
        				src.nextChar();
        			}
        			else type=-330;
        		}
        		else type=-328;
        	}
		else type=-324;
		break;
	// '!' alone is -345 and '!=' is -346; unlike '&' and '|', there is no doubled form.
	case '!':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-346;
        		src.nextChar();
        	}
        	else type=-345;
		break;
	case '&':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-340;
        		src.nextChar();
        	}
        	else if (ch2=='&') {
        		text=text+ch2;
        		type=-343;
        		src.nextChar();
        	}
        	else type=-337;
		break;
	case '|':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-341;
        		src.nextChar();
        	}
        	else if (ch2=='|') {
        		text=text+ch2;
        		type=-344;
        		src.nextChar();
        	}
        	else type=-338;
		break;
	case '^':
		ch2=src.nextChar();
		if (ch2=='=') {
        		text=text+ch2;
        		type=-342;
        		src.nextChar();
        	}
        	else type=-339;
		break;
	case '(':
		type=-314;
		src.nextChar();
		break;
	case ')':
		type=-313;
		src.nextChar();
		break;
	case '[':
		type=-318;
		src.nextChar();
		break;
	case ']':
		type=-317;
		src.nextChar();
		break;
	case '{':
		type=-316;
		src.nextChar();
		break;
	case '}':
		type=-315;
		src.nextChar();
		break;
	// Advances past the bad character, so the next read starts after it.
	default:
		type=-208;
		src.syntaxError("invalid character: "+text);
		src.nextChar();
		break;
	}
}
}
