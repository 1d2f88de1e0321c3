/*
 * Yields nextPos if the character at strPos passes CharClasses.isPunctuation, else -1.
 */
package datarep.regex;

class CharMatcherF extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && CharClasses.isPunctuation(str.charAt(strPos))) ? nextPos : -1);
    }
}
