package datarep.common;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies an input stream from a zipped file to a destination directory.
 */
public class ZipExtractor {
	/**
	 * Extracts the specified zip file to the heirarchy rooted at the file specified.
	 */
	 public static void extract(ZipFile zipFile, File destDir) { extract(zipFile,destDir,null); }
	 public static void extract(ZipFile zipFile, File destDir, Slider2 progress) { 
		 try {
			 //set progress
			 if(progress!=null) {
				 //count how many files
				 int totalFiles = 0;
				 // Counts every entry, directories included, to match the one progress step per
				 // entry in the loop below.
				 for(Enumeration files = zipFile.entries(); files.hasMoreElements();) {
					 totalFiles++;
					 files.nextElement();
				 }
				 //set progress range
				 progress.setRange(0,totalFiles);
				 progress.setValue2(0);
			 }
			 int fileCount = 0;
			 File destFile = null;
			 destDir.mkdirs();
			 // The canonical path is the prefix for the containment check on each entry.
			 String dir = destDir.getCanonicalPath();
			 for (Enumeration files = zipFile.entries(); files.hasMoreElements();) {				 
				 //update progress, but only as long as we're in range
				 if(progress!=null) {
					 // Extraction ends once the slider reaches its maximum, so the range bounds
					 // how many entries are processed.
					 if(progress.getValue()==progress.getMaximum())
						 break;
					 else
						 progress.setValue2(++fileCount);
				 }
				 
				 ZipEntry file = (ZipEntry)files.nextElement();
				 if (!file.isDirectory()) {
					 //copy to correct dir
					 String newPath = file.getName().replace('/',File.separatorChar);
					 destFile = new File(dir+File.separatorChar+newPath);
					 //skip entries that would land outside the destination directory
					 if (!destFile.getCanonicalPath().startsWith(dir+File.separatorChar))
						 continue;
					 // Parent directories are created here, because directory entries themselves
					 // are skipped.
					 File parentDir = new File(destFile.getParent());
					 parentDir.mkdirs();
					 AppUtils.writeStreamToFile(zipFile.getInputStream(file), destFile);
				 }
			 }
			 zipFile.close();
		 } catch (Exception e) { System.out.println("Could not expand "+zipFile.getName()); try { zipFile.close(); } catch (Exception ce) {} return; }
	 }

}
