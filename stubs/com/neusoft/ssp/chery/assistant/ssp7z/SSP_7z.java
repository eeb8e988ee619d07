package com.neusoft.ssp.chery.assistant.ssp7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the native 7-Zip wrapper (its library is in no part): extracts a .7z archive with
 * Apache Commons Compress.
 */
public class SSP_7z {

	private static SSP_7z instance;

	public static synchronized SSP_7z getInstance() {
		if (instance == null) {
			instance = new SSP_7z();
		}
		return instance;
	}

	/**
	 * Extracts every entry of the archive under outDir; 0 on success, -1 on failure.
	 */
	public int _7z_ExtractFile(String archivePath, String outDir) {
		File root = new File(outDir);
		try (SevenZFile archive = SevenZFile.builder().setFile(new File(archivePath)).get()) {
			SevenZArchiveEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = archive.getNextEntry()) != null) {
				File target = new File(root, entry.getName());
				if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
					return -1;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(target)) {
					int n;
					while ((n = archive.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
			}
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
