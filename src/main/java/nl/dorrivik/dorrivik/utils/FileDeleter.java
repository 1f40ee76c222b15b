package nl.dorrivik.dorrivik.utils;

import java.io.File;

/**
 * Deletes cached files.
 */
public final class FileDeleter {

	private FileDeleter() {
	}

	/**
	 * Deletes the file or folder with everything below it and returns the count given plus the
	 * number of files deleted.
	 */
	public static int deleteRecursively(File file, int count) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				count = deleteRecursively(child, count);
			}
		}
		boolean isDirectory = file.isDirectory();
		if (file.delete() && !isDirectory) {
			count++;
		}
		return count;
	}
}
