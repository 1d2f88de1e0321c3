/*
 * Yields nextPos if the character at strPos passes CharClasses.isSpace, else -1.
 */
package datarep.regex;

class CharMatcherC extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && CharClasses.isSpace(str.charAt(strPos))) ? nextPos : -1);
    }
}
