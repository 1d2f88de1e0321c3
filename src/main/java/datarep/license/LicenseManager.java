package datarep.license;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Holds the product's licence settings and the key stored in the licence file, and answers status
 * and level checks from that key. Without a stored key that passes every check the product is in
 * its tryout state.
 */
public class LicenseManager {

	public static final int tryoutStatus = 0;
	public static final int validStatus = 1;
	public static final int REFUSED = 0;
	public static final int GRANTED = 1;

	private static ProductInfoProvider product;
	private static String productName = "";
	private static String[] codeList;
	private static int licenseType;
	private static boolean singleLicense;
	private static File licenseFile;
	/** The key read from the licence file, null when there is none or it fails a check. */
	private static LicenseKey key;

	public static void setProduct(ProductInfoProvider provider) {
		product = provider;
	}

	public static void setProductName(String name) {
		productName = name;
	}

	/** The product codes a key may carry; null accepts any code. */
	public static void setCodeList(String[] codes) {
		codeList = codes;
	}

	/** Selects the key's module entry whose limit is the licensed level. */
	public static void setLicenseType(int type) {
		licenseType = type;
	}

	public static void setSingleLicense(boolean single) {
		singleLicense = single;
	}

	/** This edition offers no purchase, so nothing reads the flag. */
	public static void setHidePurchase(boolean hide) {
	}

	/** Sets the licence file and loads the key stored in it. */
	public static void setLicenseFile(File file) {
		licenseFile = file;
		key = readKey();
	}

	/** Writes the key and licensee lines to the licence file and loads the key again. */
	public static void storeLicense(String serial, String licensee) throws IOException {
		String nl = System.getProperty("line.separator");
		FileWriter out = new FileWriter(licenseFile);
		out.write(serial + nl + (licensee == null ? "" : licensee) + nl);
		out.close();
		key = readKey();
	}

	/** The stored key's date, or an unset date when no valid key is stored. */
	public static LicenseDate getLicenseDate(int index) {
		return key == null ? new LicenseDate() : key.getDate(index);
	}

	public static String getLicenseHeader() {
		return productName;
	}

	public static String getLicenseType() {
		return (singleLicense || key == null ? "Single User" : key.getMaxUsers() + " User") + " License";
	}

	/**
	 * validStatus when the stored key passed every check, the product's date lock holds and the
	 * key's module entry for this product reaches the level; otherwise tryoutStatus.
	 */
	public static int getStatus(int level) {
		if (key == null || (product != null && !product.isLicenseValid())
				|| key.getModuleLimit(licenseType) < level) {
			return tryoutStatus;
		}
		return validStatus;
	}

	public static int checkLevel(int level) {
		return getStatus(level) == validStatus ? GRANTED : REFUSED;
	}

	/**
	 * Reads the first line of the licence file as a key and runs the checks the licence dialog
	 * runs on entry, plus the product code. Any failure gives null.
	 */
	private static LicenseKey readKey() {
		try {
			BufferedReader in = new BufferedReader(new FileReader(licenseFile));
			String serial = in.readLine();
			in.close();
			LicenseKey k = new LicenseKey();
			k.loadLicense(serial.trim());
			k.getMaxUsers();
			k.validate();
			if (codeList != null && !Arrays.asList(codeList).contains(new String(LicenseKey.codesOf(k)))) {
				throw new NumberFormatException("invalid product code");
			}
			return k;
		} catch (Exception e) {
			return null;
		}
	}
}
