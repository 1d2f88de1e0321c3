package datarep.license;

/**
 * The product that LicenseManager licenses. It ties a stored key to its licensee through the
 * date lock.
 */
public interface ProductInfoProvider {
	/** True when the key's date lock matches the product's licensee and company. */
	boolean isLicenseValid();
}
