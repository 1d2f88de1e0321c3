package datarep.sourcerer;

/** The MetadataSource interface provides the methods that the various
 * WizardPages implemented in this project need in order to get
 * information about the database that they are working with.
 */

public interface MetadataSource {

    public String[] listTables();
    /**
     * Columns of one table; ColumnSelectPage concatenates the lists for several tables.
     */
    public String[] listColumns(String table);
    public short getColumnType(String column);
    public int getColumnSize(String column);
}
