/*
 * Builds an AWT menu bar from a tag-based text description. build pulls one tag at a time from
 * nextTag, which reads tokens through scanToken. nextTag turns an opening tag into a menu
 * component or action, a separator into the string "Separator", and a closing tag into its text. A
 * stack holds the open elements: each new component is attached to the nearest suitable ancestor
 * found by popping, then pushed, and closing tags pop back past their element. The cursor pos and
 * the current token are shared by every parse method, so a second build call carries on from where
 * the first stopped.
 */
package datarep.ide.config;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;
import java.util.Stack;
import java.util.Vector;

public class MenuParser
{
  /**
   * The menu description, with every carriage return turned into a newline so that scanToken only
   * treats '\n' as a line end.
   */
  String text;

  /**
   * The menu bar supplied by the caller; the menubar tag sets its name and returns it rather than
   * creating one.
   */
  MenuBar menuBar;

  int pos;

  /**
   * The most recent token read by readToken, expectToken or readLowerToken; the parse methods
   * inspect it after each call.
   */
  String token;

  /**
   * Open elements, innermost on top.
   */
  Stack stack = new Stack();

  /**
   * Every plain and checkbox item added during build, in the order they appear.
   */
  Vector menuItems = new Vector(50, 25);

  /**
   * Shortcut key names in lower case, index-aligned with keyCodes. The first 26 entries are the
   * letters, which parseShortcut relies on for its shift test.
   */
  static String keyNames[] = {
    "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
    "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
    "u", "v", "w", "x", "y", "z",

    "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",

    "f1", "f2", "f3", "f4", "f5", "f6",
    "f7", "f8", "f9", "f10", "f11", "f12",

    "accept", "add", "back quote", "back slash", "back space",
    "cancel", "caps lock", "clear", "close bracket", "comma",
    "convert", "decimal", "delete", "down", "end", "enter",
    "equals", "escape", "final", "help", "home", "insert",
    "kana", "kanji", "left", "modechange", "multiply",
    "nonconvert", "num lock", "numpad0", "numpad1", "numpad2",
    "numpad3", "numpad4", "numpad5", "numpad6", "numpad7",
    "numpad8", "numpad9", "open bracket", "page down", "page up",
    "pause", "period", "printscreen", "quote", "right",
    "scroll lock", "semicolon", "separater", "slash", "space",
    "subtract", "tab", "up"
  };

  /**
   * The virtual key code for the keyNames entry at the same index; both arrays must keep the same
   * length and order.
   */
  static int keyCodes[] = {
    KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_C, KeyEvent.VK_D, KeyEvent.VK_E,
    KeyEvent.VK_F, KeyEvent.VK_G, KeyEvent.VK_H, KeyEvent.VK_I, KeyEvent.VK_J,
    KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M, KeyEvent.VK_N, KeyEvent.VK_O,
    KeyEvent.VK_P, KeyEvent.VK_Q, KeyEvent.VK_R, KeyEvent.VK_S, KeyEvent.VK_T,
    KeyEvent.VK_U, KeyEvent.VK_V, KeyEvent.VK_W, KeyEvent.VK_X, KeyEvent.VK_Y,
    KeyEvent.VK_Z,

    KeyEvent.VK_0, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, KeyEvent.VK_4,
    KeyEvent.VK_5, KeyEvent.VK_6, KeyEvent.VK_7, KeyEvent.VK_8, KeyEvent.VK_9,

    KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4,
    KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8,
    KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12,

    KeyEvent.VK_ACCEPT, KeyEvent.VK_ADD, KeyEvent.VK_BACK_QUOTE,
    KeyEvent.VK_BACK_SLASH, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_CANCEL,
    KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_CLEAR, KeyEvent.VK_CLOSE_BRACKET,
    KeyEvent.VK_COMMA, KeyEvent.VK_CONVERT, KeyEvent.VK_DECIMAL,
    KeyEvent.VK_DELETE, KeyEvent.VK_DOWN, KeyEvent.VK_END, KeyEvent.VK_ENTER,
    KeyEvent.VK_EQUALS, KeyEvent.VK_ESCAPE, KeyEvent.VK_FINAL,
    KeyEvent.VK_HELP, KeyEvent.VK_HOME, KeyEvent.VK_INSERT, KeyEvent.VK_KANA,
    KeyEvent.VK_KANJI, KeyEvent.VK_LEFT, KeyEvent.VK_MODECHANGE,
    KeyEvent.VK_MULTIPLY, KeyEvent.VK_NONCONVERT, KeyEvent.VK_NUM_LOCK,
    KeyEvent.VK_NUMPAD0, KeyEvent.VK_NUMPAD1, KeyEvent.VK_NUMPAD2,
    KeyEvent.VK_NUMPAD3, KeyEvent.VK_NUMPAD4, KeyEvent.VK_NUMPAD5,
    KeyEvent.VK_NUMPAD6, KeyEvent.VK_NUMPAD7, KeyEvent.VK_NUMPAD8,
    KeyEvent.VK_NUMPAD9, KeyEvent.VK_OPEN_BRACKET, KeyEvent.VK_PAGE_DOWN,
    KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAUSE, KeyEvent.VK_PERIOD,
    KeyEvent.VK_PRINTSCREEN, KeyEvent.VK_QUOTE, KeyEvent.VK_RIGHT,
    KeyEvent.VK_SCROLL_LOCK, KeyEvent.VK_SEMICOLON, KeyEvent.VK_SEPARATER,
    KeyEvent.VK_SLASH, KeyEvent.VK_SPACE, KeyEvent.VK_SUBTRACT,
    KeyEvent.VK_TAB, KeyEvent.VK_UP
  };

  public MenuParser(String text, MenuBar menuBar)
  {
    // A CRLF line ending becomes two newlines, which scanToken skips as whitespace.
    this.text = text.replace('\r', '\n');
    this.menuBar = menuBar;
  }

  public void build()
  {
    Object item;

    while ((item = nextTag()) != null) {
      if (item instanceof String) {
        // A separator goes into the nearest open menu, and it is not pushed. Anything above that
        // menu, such as an unclosed item, is popped first.
        if (item.equals("Separator")) {
          while (!(stack.peek() instanceof Menu))
            stack.pop();
          ((Menu)stack.peek()).addSeparator();
        } else {
          // Closing tags pop back past their element; /menubar also ends the loop.
          closeTag ((String)item);
          if (item.equals("/menubar"))
            break;
        }
      } else {
        // Menu is itself a MenuItem, so this test must come before the MenuItem branch; that order
        // keeps menus out of menuItems. A menu nests in the nearest menu or in the menu bar.
        if (item instanceof Menu) {
          while (!(stack.peek() instanceof Menu) &&
                 !(stack.peek() instanceof MenuBar))
            stack.pop();
          if (stack.peek() instanceof Menu)
            ((Menu)stack.peek()).add((Menu)item);
          if (stack.peek() instanceof MenuBar)
            ((MenuBar)stack.peek()).add((Menu)item);
        } else if (item instanceof MenuItem) {
          // An item needs an open menu somewhere on the stack; everything above it is popped.
          while (!(stack.peek() instanceof Menu))
            stack.pop();
          ((Menu)stack.peek()).add ((MenuItem)item);
          menuItems.addElement (item);
        } else if (item instanceof ActionBase) {
          // Actions attach to the nearest MenuItem on the stack. Because Menu and CheckboxMenuItem
          // extend MenuItem, that can be a menu, a plain item or a checkbox item, and the checks
          // below pick the matching addAction.
          while (!(stack.peek() instanceof MenuItem))
            stack.pop();
          if (stack.peek() instanceof ActionCheckboxMenuItem)
            ((ActionCheckboxMenuItem)stack.peek()).
              addAction ((ActionBase)item);
          if (stack.peek() instanceof ActionMenu)
            ((ActionMenu)stack.peek()).addAction ((ActionBase)item);
          if (stack.peek() instanceof ActionMenuItem)
            ((ActionMenuItem)stack.peek()).addAction ((ActionBase)item);
        }
        // Every component and action is pushed, so later tags nest inside it until a close tag or
        // a sibling's popping removes it.
        stack.push (item);
      }
    }
  }

  // Pops the stack up to and including the element opened by the matching tag.
  private void closeTag (String s)
  {
    // Each loop pops at least one element, and popping an empty Stack throws EmptyStackException.
    // /menuitem also stops at a Menu, because Menu extends MenuItem. Close tags not listed pop
    // nothing.
    if (s.equals("/menubar")) {
      while (!(stack.pop() instanceof MenuBar)) ;
    } else if (s.equals("/checkboxmenuitem")) {
      while (!(stack.pop() instanceof CheckboxMenuItem)) ;
    } else if (s.equals("/menu")) {
      while (!(stack.pop() instanceof Menu)) ;
    } else if (s.equals("/menuitem")) {
      while (!(stack.pop() instanceof MenuItem)) ;
    } else if (s.equals("/action")) {
      while (!(stack.pop() instanceof ActionBase)) ;
    }
  }

  /**
   * Only prints a message; parsing continues with whatever token was read.
   */
  public void syntaxError(String s)
  {
    System.out.println("Syntax Error: " + s);
  }

  /**
   * Skips any tokens before the next '<', then dispatches on the lower-cased tag name.
   */
  public Object nextTag()
  {
    do {
      readToken();
      if (token == null)
        return null;
    } while (!token.equals("<"));
    readLowerToken();
    if (token.equals("menubar"))
      return parseMenuBar();
    if (token.equals("menu"))
      return parseMenu();
    if (token.equals("menuitem"))
      return parseMenuItem();
    if (token.equals("checkboxmenuitem")) {
      return parseCheckboxMenuItem();
    }
    if (token.equals("separator"))
      return "Separator";
    if (token.equals("action"))
      return parseAction();
    // A close tag comes back as its lower-cased text: '</Menu>' yields "/menu". The trailing '>'
    // is left in the text and skipped by the next call's search for '<'.
    if (token.startsWith("/"))
      return token;
    // An unknown tag name returns null, which ends build's loop just as end of text does.
    return null;
  }

  /**
   * Reads name=value pairs up to '>'; only name is used, and other attributes are read and
   * ignored.
   */
  private MenuBar parseMenuBar()
  {
    readLowerToken();
    while (!token.equals(">")) {
      String name = token;
      expectToken("=");
      readToken();
      if (name.equals("name")) {
        menuBar.setName(token);
      }
      readLowerToken();
    }
    return menuBar;
  }

  /**
   * Collects the attributes first, because the ActionMenu constructor needs the label and the
   * tearoff flag. The label stays empty if it is not given.
   */
  private ActionMenu parseMenu()
  {
    String name = null;
    String label = "";
    String action = null;
    MenuShortcut shortcut = null;
    boolean tearoff = false;

    readLowerToken();
    while (!token.equals(">")) {
      String propname = token;
      expectToken("=");
      readToken();
      if (propname.equals("name")) {
        name = token;
      }
      if (propname.equals("label")) {
        label = token;
      }
      if (propname.equals("action")) {
        action = token;
      }
      if (propname.equals("shortcut")) {
        shortcut = parseShortcut(token);
      }
      if (propname.equals("tearoff")) {
        // Only the value "true", in any case, turns tearoff on; any other value leaves it off.
        tearoff = token.toLowerCase().equals("true");
      }
      readLowerToken();
    }
    ActionMenu menu = new ActionMenu(label, tearoff);
    if (name != null)
      menu.setName(name);
    if (action != null)
      menu.setActionCommand(action);
    if (shortcut != null)
      menu.setShortcut(shortcut);
    return menu;
  }


  /**
   * Applies each attribute directly to a new item as it is read. Attribute names are lower-cased,
   * values keep their case, and unknown names are ignored.
   */
  private ActionMenuItem parseMenuItem()
  {
    ActionMenuItem item = new ActionMenuItem();

    readLowerToken();
    while (!token.equals(">")) {
      String propname = token;
      expectToken("=");
      readToken();
      if (propname.equals("name")) {
        item.setName(token);
      }
      if (propname.equals("label")) {
        item.setLabel(token);
      }
      if (propname.equals("action")) {
        item.setActionCommand(token);
      }
      if (propname.equals("shortcut")) {
        item.setShortcut(parseShortcut(token));
      }
      if (propname.equals("alwaysenabled")) {
        item.alwaysEnabled = token.toLowerCase().equals("true");
      }
      readLowerToken();
    }
    return item;
  }


  /**
   * Works like parseMenuItem, plus a state attribute that sets the initial check mark.
   */
  private ActionCheckboxMenuItem parseCheckboxMenuItem()
  {
    ActionCheckboxMenuItem item = new ActionCheckboxMenuItem();
    readLowerToken();
    while (!token.equals(">")) {
      String propname = token;
      expectToken("=");
      readToken();
      if (propname.equals("name")) {
        item.setName(token);
      }
      if (propname.equals("label")) {
        item.setLabel(token);
      }
      if (propname.equals("action")) {
        item.setActionCommand(token);
      }
      if (propname.equals("state")) {
        item.setState(token.toLowerCase().equals("true"));
      }
      if (propname.equals("shortcut")) {
        item.setShortcut(parseShortcut(token));
      }
      if (propname.equals("alwaysenabled")) {
        item.alwaysEnabled = token.toLowerCase().equals("true");
      }
      readLowerToken();
    }
    return item;
  }


  /**
   * A class attribute takes priority: that class is created by reflection through its no-argument
   * constructor and must extend ActionBase. If loading or the cast fails, or no class is given, a
   * command attribute gives a CommandAction. With neither, the result is a plain ActionBase.
   */
  private ActionBase parseAction()
  {
    String classname = null;
    String command = null;
    readLowerToken();
    while (!token.equals(">")) {
      String name = token;
      expectToken("=");
      readToken();
      if (name.equals("class")) {
        classname = token;
      }
      if (name.equals("command")) {
        command = token;
      }
      readLowerToken();
    }
    if (classname != null) {
      try {
        return (ActionBase)Class.forName(classname).newInstance();
      } catch (Exception e) {
        System.out.println("Could not load action " + classname);
      }
    }
    if (command != null) {
      return new CommandAction(command);
    }
    return new ActionBase();
  }

  
  public void readToken()
  {
    token = scanToken();
    if (token == null)
      syntaxError("Expected more tokens");
  }

  public void expectToken(String s)
  {
    token = scanToken();
    if (token == null)
      syntaxError("Expected more tokens");
    if (!token.equals(s))
      syntaxError("Expected " + s);
  }

  /**
   * Lower-casing makes tag and attribute names case-insensitive; values are read with readToken so
   * they keep their case.
   */
  public void readLowerToken()
  {
    token = scanToken();
    if (token == null)
      syntaxError("Expected more tokens");
    token = token.toLowerCase();
  }

  // Returns the next token, skipping whitespace and '#' comments; null at end of text.
  public String scanToken()
  {
    while (pos < text.length()) {
      char c = text.charAt(pos);
      switch(c) {
        case ' ':
        case '\t':
        case '\n':
          pos++;
          break;
        case '<':
        case '>':
        case '=':
          // Single-character token: substring takes the character, and ++pos moves past it.
          return text.substring(pos, ++pos);
        case '#':
          // Jumps to just after the next newline. When the comment ends the text, indexOf gives
          // -1, so pos becomes 0 and is then set to the end.
          pos = text.indexOf('\n', pos) + 1;
          if (pos == 0)
            pos = text.length();
          break;
        // For a quoted value, the search skips matching quotes that follow a backslash and returns
        // the unescaped contents without the quotes. For example, 'it\'s' finds the escaped quote,
        // continues to the last one, and yields it's.
        case '\'':
        case '"':
          int pos2 = pos;
          do {
            pos = text.indexOf(c, pos+1);
          } while (text.charAt(pos-1) == '\\');
          return unescape(text.substring(pos2+1, pos++));
        default:
          // A bare word runs up to whitespace or one of < = > #, so '/' and other characters
          // belong to the word.
          int start = pos;
          while(true) {
            c = text.charAt(pos);
            if ((c == ' ') || (c == '\t') || (c == '\n') ||
                (c == '<') || (c == '=') || (c == '>') || (c == '#'))
              return unescape(text.substring(start,pos));
            pos++;
          }
      }
    }
    return null;
  }

  private String unescape (String s)
  {
    // Text without backslashes is returned unchanged.
    if (s.indexOf('\\') < 0)
      return s;
    StringBuffer sb = new StringBuffer();
    char chars[] = s.toCharArray();

    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == '\\') {
        i++;
        switch(chars[i]) {
        case 'b': sb.append('\b'); break;
        case 'f': sb.append('\f'); break;
        case 'n': sb.append('\n'); break;
        case 'r': sb.append('\r'); break;
        case 't': sb.append('\t'); break;
        case '\'': sb.append('\''); break;
        case '"': sb.append('"'); break;
        case '\\': sb.append('\\'); break;
        // An unknown escape is reported and dropped, so \q adds nothing to the result.
        default: syntaxError("Unknown escape sequence \\" + chars[i]);
        }
      } else {
        sb.append(chars[i]);
      }
    }
    return sb.toString();
  }

  // An upper-case letter key yields a shortcut that needs the shift key.
  private MenuShortcut parseShortcut(String key)
  {
    if (key == null)
      return null;

    String lowerkey = key.toLowerCase();
    // Matching is on the lower-cased key. "S" matches index 18, and since 18 < 26 and "s" differs
    // from "S", the shortcut uses shift. "F1" matches index 36 and gets no shift because it is not
    // a letter.
    for (int i = 0; i < keyNames.length; i++)
      if (keyNames[i].equals(lowerkey))
        return (i < 26 && !lowerkey.equals(key))
          ? new MenuShortcut(keyCodes[i], true)
          : new MenuShortcut(keyCodes[i], false);
    // A key name not in keyNames gives no shortcut.
    return null;
  }
}
