/*
 * Yields nextPos if the character at strPos passes CharClasses.isLetter, else -1.
 */
package datarep.regex;

class CharMatcherB extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && CharClasses.isLetter(str.charAt(strPos))) ? nextPos : -1);
    }
}
