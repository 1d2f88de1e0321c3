/*
 * Accepts one character that is not a CharClasses letter or digit or an underscore, returning
 * nextPos; end of input gives -1.
 */
package datarep.regex;

class NonWordCharMatcher extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        if (strPos >= str.length()) return -1; else {
            char c = str.charAt(strPos);
            return (CharClasses.isLetter(c) || CharClasses.isDigit(c) || c=='_' ? -1 : nextPos);
        }
    }
}
