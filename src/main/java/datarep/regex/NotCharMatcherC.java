/*
 * Yields nextPos if the character at strPos fails CharClasses.isSpace, else -1.
 */
package datarep.regex;

class NotCharMatcherC extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && !CharClasses.isSpace(str.charAt(strPos))) ? nextPos : -1);
    }
}
