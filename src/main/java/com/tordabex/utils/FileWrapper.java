package com.tordabex.utils;

import java.io.File;

/**
 * A file that sorts by name, ignoring case.
 */
public class FileWrapper implements Comparable<FileWrapper> {

	private final File file;

	public FileWrapper(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	@Override
	public int compareTo(FileWrapper another) {
		return file.getName().compareToIgnoreCase(another.file.getName());
	}
}
