/*
 * Returns nextPos when the character at strPos is a CharClasses letter or digit or an underscore;
 * end of input yields -1.
 */
package datarep.regex;

class WordCharMatcher extends UnitWidthNode {
    public int matchChar(String str, int strPos, int nextPos) {
        if (strPos >= str.length()) return -1; else {
            char c = str.charAt(strPos);
            return (CharClasses.isLetter(c) || CharClasses.isDigit(c) || c=='_' ? nextPos : -1);
        }
    }
}
