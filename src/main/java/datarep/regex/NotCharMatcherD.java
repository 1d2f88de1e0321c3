/*
 * Yields nextPos if the character at strPos fails CharClasses.isUpperCase, else -1.
 */
package datarep.regex;

class NotCharMatcherD extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        return ((strPos<str.length() && !CharClasses.isUpperCase(str.charAt(strPos))) ? nextPos : -1);
    }
}
