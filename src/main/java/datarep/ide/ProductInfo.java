/*
 * Registers itself with LicenseManager as the product provider and sets the product options, then
 * loads the licensee and company from a text file in the settings directory. After parsing, the
 * stored license date must match a date derived from those two strings; otherwise a tryout label
 * replaces the licensee. The public fields hold the display strings, and until a load succeeds
 * they keep their tryout defaults.
 */
package datarep.ide;

import datarep.license.LicenseManager;
import datarep.license.ProductInfoProvider;
import datarep.license.LicenseDate;

import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

public class ProductInfo implements ProductInfoProvider {

    public String productName = "Simplicity";
    public String version = "Version 1.2.2";
    public String copyright = "Copyright \u00a9 1997-2000";
    public String website = "http://www.vendor.example/";
    public String licenseText = "Tryout Version";
    public String licensee = "Tryout Version";
    public String licenseCompany = "";


    public ProductInfo() {
        // The provider is registered before the other settings and before loadLicense reads the
        // date.
        LicenseManager.setProduct(this);
        
        productName = "Simplicity for Palm OS Platform";
        LicenseManager.setProductName(productName);
        LicenseManager.setCodeList((String [])null);
        LicenseManager.setLicenseType(2);
        LicenseManager.setSingleLicense(true);
        LicenseManager.setHidePurchase(true);

        loadLicense();
    }

    public void loadLicense() {
        // The license file is given to the manager first, whether or not the text file below can
        // be read.
        LicenseManager.setLicenseFile(new File(AppPaths.getSettingsDir(), ".license"));

        // first line is the licensee, second line the company
        try {
            FileReader fr = new FileReader(
                new File(AppPaths.getSettingsDir(), ".lic_txt"));
            File file = new File(AppPaths.getSettingsDir(), ".lic_txt");
            // The buffer is sized from the file length and filled by a single read call.
            char [] cbuff = new char[(int)file.length()];
            fr.read(cbuff);

            fr.close();

            licenseText = String.valueOf(cbuff);
            // The text is split on CR, LF and NUL with delimiters dropped, so blank lines are
            // skipped. The first token is the licensee, the second the company, and any further
            // tokens are ignored.
            StringTokenizer stk = new StringTokenizer(licenseText, "\n\r\0", false);

            licenseCompany = "";
            licensee = "";
            if(stk.hasMoreTokens()) 
                licensee = stk.nextToken().toString().trim();

            if(stk.hasMoreTokens())
                licenseCompany = stk.nextToken().toString().trim();

            // On a mismatch only licensee and licenseCompany are replaced; licenseText keeps the
            // raw file contents.
            if(isLicenseValid() == false) {
                licensee = "Tryout License";
                licenseCompany = "";
                return;
            }
        } catch(Exception e) {
            // A missing or unreadable file ends here and leaves whatever values the fields held
            // before the failure.
            return;
        }

    }


    /////////////////////////////////////////////////////////////////


    public boolean isLicenseValid() {
        // Licensee and company are joined, and spaces and tabs are skipped. Three int sums build
        // on each other and may wrap on overflow, and their absolute values modulo 32, 12 and 28
        // give offsets from year 1999, month 1 and day 1.
        char [] data = new StringBuffer(String.valueOf(licensee)).
            append(licenseCompany).toString().toCharArray();
        int 
            x1 = 0, 
            x2 = 0, 
            x3 = 0;
        for(int i = 0; i < data.length; i++) {
            if(data[i] != ' ' && data[i] != '\t') {
                x1 += data[i]*data[i];
                x2 += x1*x1;
                x3 += x1*data[i];
            }
        }

        int 
            p1 = Math.abs(x1) % 32,
            year = p1+1999;
        p1 = Math.abs(x2) % 12;
        int month = p1+1;
        p1 = Math.abs(x3) % 28;
        int day = p1+1;

        // the stored date must match the date derived from the name
        LicenseDate date = LicenseManager.getLicenseDate(2);
        if(date.getYear() != year || 
            date.getMonth() != month || 
            date.getDay() != day) {
            return false;
        }

        return true;
    }

    public void throwError() {
        // Prints the message, then throws an unchecked NullPointerException carrying the same
        // text.
        System.out.println("Error in jlk");
        throw new NullPointerException("Error in jlk");
    }

}
