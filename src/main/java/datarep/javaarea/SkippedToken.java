/*
 * Token that only fixes its type code and adds no scanning of its own.
 */
package datarep.javaarea;

class SkippedToken
    extends Token
{
    SkippedToken()
    {
        type = '\u00d0';
    }
}
