/*
 * Yields nextPos if the character at strPos passes CharClasses.isDigit, else -1.
 */
package datarep.regex;

class CharMatcherA extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && CharClasses.isDigit(str.charAt(strPos))) ? nextPos : -1);
    }
}
