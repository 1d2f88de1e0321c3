/*
 * Runs the J2ME download wizard's install page and KVM page against zip archives built in a
 * temporary folder. The install folder is swapped in through reflection on AppPaths. The install
 * page is shown first with a missing overlay archive, to check the warning and that no worker
 * starts, and then with a real one, whose background worker is joined before the results are
 * checked. The KVM page is then pointed at the HotSync command under target and its install button
 * is pressed. Finally the wizard is disposed and the install folder restored.
 */
package datarep.palm;

import static org.junit.Assert.*;

import datarep.TestServices;
import datarep.ide.AppPaths;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

/**
 * The J2ME download wizard installs the two CLDC archives into the install folder and builds the
 * Palm database tool, then installs the KVM with the HotSync tool (the build's stand-in,
 * target/hotsync/prcsync, which copies into target/hotsync/handheld).
 */
public class J2MEDownloadWizardTest
{
  /**
   * Writes each name as an entry holding the same bytes; try-with-resources closes the stream,
   * finishing the archive before it is returned.
   */
  static File zip(File f, byte[] data, String... names) throws Exception
  {
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
      for (String name : names) {
        z.putNextEntry(new ZipEntry(name));
        z.write(data);
      }
    }
    return f;
  }

  @Test
  public void installsTheArchivesBuildsTheToolAndHotSyncsTheKvm() throws Exception
  {
    File tmp = TestServices.install(Files.createTempDirectory("j2me").toFile());
    File install = new File(tmp, "install");
    byte[] kvm = new byte[100];
    // The archive carries KVM.prc and KVMutil.prc under j2me_cldc/bin; the later check finds
    // KVM.prc unpacked into the install folder.
    File winsol = zip(new File(tmp, "winsol.zip"), kvm, "j2me_cldc/bin/KVM.prc", "j2me_cldc/bin/KVMutil.prc");
    // The overlay holds a one-class MakePalmApp source, and isPalmToolsBuilt later confirms that
    // the tool was built from it.
    File overlay = zip(new File(tmp, "overlay.zip"), "package palm.database; public class MakePalmApp { }".getBytes(),
                       "tools/palm/src/palm/database/MakePalmApp.java");
    File handheldKvm = new File("target/hotsync/handheld/KVM.prc");
    // Deleted first so the later existence check proves that this run's HotSync copied the file.
    handheldKvm.delete();

    // installDir is a private static field, so it is set through reflection, and its old value is
    // kept for restoring in finally.
    Field installDir = AppPaths.class.getDeclaredField("installDir");
    installDir.setAccessible(true);
    Object oldInstall = installDir.get(null);
    installDir.set(null, install);
    J2MEDownloadWizard w = new J2MEDownloadWizard(null);
    try {
      // The wizard's first child holds the pages in order, and index 4 is the install page.
      Container pages = (Container) w.getComponent(0);
      w.winsolLocation.setPath(winsol.getPath());
      w.palmOverlayLocation.setPath(new File(tmp, "missing.zip").getPath());
      w.showPage(4);
      J2MEDownloadWizard.Page5 installPage = (J2MEDownloadWizard.Page5) pages.getComponent(4);
      // With the overlay missing, the page shows a warning and starts no worker.
      assertEquals("Warning: Could not open j2me_cldc-1_0-src-palm_overlay.zip.", installPage.waitLabel.getText());
      assertNull(installPage.worker);

      w.palmOverlayLocation.setPath(overlay.getPath());
      w.showPage(4);
      // Waits up to 60 seconds for the install worker before the label and files are read.
      installPage.worker.join(60000);
      assertEquals("J2ME Installation Complete", installPage.waitLabel.getText());
      assertTrue(new File(install, "j2me_cldc/bin/KVM.prc").exists());
      assertTrue(J2MEDownloadWizard.isPalmToolsBuilt());

      // The KVM page is the last page.
      J2MEDownloadWizard.Page6 kvmPage =
        (J2MEDownloadWizard.Page6) pages.getComponent(pages.getComponentCount() - 1);
      kvmPage.hotsyncPath.setPath(new File("target/hotsync/prcsync").getAbsolutePath());
      kvmPage.actionPerformed(new ActionEvent(kvmPage.installButton, ActionEvent.ACTION_PERFORMED, ""));
      // The KVM install finishes in the background, so the loop polls up to 100 times at 100 ms
      // for the copied file.
      for (int i = 0; i < 100 && !handheldKvm.exists(); i++)
        Thread.sleep(100);
      assertTrue(handheldKvm.exists());
      // The chosen HotSync path is saved in the settings as the prcsync command.
      assertEquals(kvmPage.hotsyncPath.getPath(), datarep.AppServices.getSettings().prcsyncCommand);
    } finally {
      w.dispose();
      installDir.set(null, oldInstall);
    }
  }
}
