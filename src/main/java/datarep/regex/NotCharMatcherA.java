/*
 * Yields nextPos if the character at strPos fails CharClasses.isDigit, else -1.
 */
package datarep.regex;

class NotCharMatcherA extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && !CharClasses.isDigit(str.charAt(strPos))) ? nextPos : -1);
    }
}
