/*
 * Checks that LicenseManager and ProductInfo leave the IDE in tryout status in several cases.
 * Those cases are: no key at all, a key that fails its format, character or expiry checks, and a
 * names file that has no matching key. The tests read and write the license and names files in the
 * settings folder, and both files are deleted after each test so state does not carry over.
 */
package datarep.license;

import static org.junit.Assert.*;

import datarep.ide.AppPaths;
import datarep.ide.ProductInfo;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;

public class LicenseManagerTest
{
  /**
   * These are the files the license code reads from the settings folder.
   */
  File licenseFile = new File(AppPaths.getSettingsDir(), ".license");
  File namesFile = new File(AppPaths.getSettingsDir(), ".lic_txt");

  @After
  public void removeFiles()
  {
    licenseFile.delete();
    namesFile.delete();
  }

  static String refusal(String key)
  {
    try {
      new LicenseKey().loadLicense(key);
      return null;
    } catch (NumberFormatException e) {
      return e.getMessage();
    }
  }

  @Test
  public void withoutAKeyTheIdeIsInTryout()
  {
    ProductInfo info = new ProductInfo();
    assertEquals("Tryout Version", info.licensee);
    assertEquals(LicenseManager.tryoutStatus, LicenseManager.getStatus(3));
    assertNotEquals(LicenseManager.GRANTED, LicenseManager.checkLevel(3));
    assertFalse(LicenseManager.getLicenseDate(2).isValid());
  }

  @Test
  public void malformedOrMischeckedKeysAreRefused() throws Exception
  {
    // A key with too few groups is malformed, one made of unaccepted characters is invalid, and a
    // well-shaped key of ordinary characters fails on its expiry date.
    assertEquals("malformed string", refusal("ABCD-EFGH"));
    assertEquals("invalid string", refusal("~~~~-~~~~-~~~~-~~~~-~~~~-~~~~-~~~~-~~~~"));
    String wrong = "1234-5678-9abc-defg-hijk-lmno-pqrs-tuvw";
    assertEquals("invalid exp date", refusal(wrong));
    // A ProductInfo is built before storing. storeLicense writes the key to the file even though
    // the key was refused, and the status stays tryout.
    new ProductInfo();
    LicenseManager.storeLicense(wrong, "Jane Doe");
    assertTrue(new String(Files.readAllBytes(licenseFile.toPath())).startsWith(wrong));
    assertEquals(LicenseManager.tryoutStatus, LicenseManager.getStatus(3));
    assertNotEquals(LicenseManager.GRANTED, LicenseManager.checkLevel(3));
  }

  @Test
  public void namesWhoseDateLockIsNotInTheKeyAreRefused() throws Exception
  {
    FileWriter out = new FileWriter(namesFile);
    out.write("Jane Doe\nAcme Inc\n");
    out.close();
    // Names on file without a matching key make the license invalid, with a tryout licensee text
    // and an empty company.
    ProductInfo info = new ProductInfo();
    assertFalse(info.isLicenseValid());
    assertEquals("Tryout License", info.licensee);
    assertEquals("", info.licenseCompany);
    assertNotEquals(LicenseManager.GRANTED, LicenseManager.checkLevel(3));
  }
}
