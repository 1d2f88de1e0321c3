/*
 * Yields nextPos if the character at strPos passes CharClasses.isLowerCase, else -1.
 */
package datarep.regex;

class CharMatcherE extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && CharClasses.isLowerCase(str.charAt(strPos))) ? nextPos : -1);
    }
}
