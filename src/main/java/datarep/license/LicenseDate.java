/*
 * Holds a year, month and day, where all-zero fields mean no date is set. The three-argument
 * constructor accepts (0,0,0) as unset and otherwise checks each field on its own, throwing
 * NumberFormatException for an out-of-range field. toString and isValid treat any zero field as
 * unset.
 */
package datarep.license;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LicenseDate
{
    public LicenseDate() {}

    public
    LicenseDate( int y, int m, int d )
        throws NumberFormatException
    {
        this();
        if( y == 0 && m == 0 && d == 0 )
            return;

        setDate( y, m, d );
    }

    private void
    setDate( int y, int m, int d )
        throws NumberFormatException
    {
        if( y < 1999 || y > 2030 )
            throw new NumberFormatException( "illegal year" );
        if( m < 1 || m > 12 )
            throw new NumberFormatException( "illegal month" );
        if( d < 1 || d > 31 )
            throw new NumberFormatException( "illegal day" );

        // The fields are assigned only after every check passes.
        year = y;
        month = m;
        day = d;
    }

    public String
    toString()
    {
        if( !isValid() )
            return "-";

        // The year is printed unpadded and the month and day padded to two digits, separated by
        // spaces, so month 3 prints as 03.
        NumberFormat f1 = new DecimalFormat( "0" );
        NumberFormat f2 = new DecimalFormat( "00" );
        return new StringBuffer(f1.format(year)).append(" ").
                      append(f2.format(month)).append(" ").
                      append(f2.format(day)).toString();
    }

    public boolean
    isValid()
    {
        return day != 0 && month != 0 && year != 0;
    }

    public int   getYear() { return year; }
    public int  getMonth() { return month; }
    public int    getDay() { return day; }

    private int      day;
    private int    month;
    private int     year;
}
