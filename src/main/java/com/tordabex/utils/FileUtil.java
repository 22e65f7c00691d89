/*
 * Lists a directory's children as an array sorted by FileWrapper's comparison. The result is
 * either one sorted list, or all directories placed before files with each group sorted on its
 * own. A path that listFiles cannot read gives an empty array instead of null.
 */
package com.tordabex.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileUtil { 
	
	private static File[] listSortedFiles(File dirFile) {
		// Checked only when assertions are enabled. Otherwise a non-directory reaches listFiles,
		// which returns null and leads to the empty result.
		assert dirFile.isDirectory();
		 
		File[] files = dirFile.listFiles();
		if (files == null) {
			return new File[0];
		}
		FileWrapper[] fileWrappers = new FileWrapper[files.length];
		for (int i = 0; i < files.length; i++) {
			fileWrappers[i] = new FileWrapper(files[i]);
		}
		
		Arrays.sort(fileWrappers);
		
		File[] sortedFiles = new File[files.length];
		for (int i = 0; i < files.length; i++) {
			sortedFiles[i] = fileWrappers[i].getFile();
		}
		
		return sortedFiles;
	}
	
	/**
	 * With isSortType true, directories come first and files after, each group sorted separately.
	 * i runs across both groups, so files continue right after the last directory: two folders
	 * fill slots 0 and 1, and files start at 2.
	 */
	public static File[] listSortedFiles(File dirFile, boolean isSortType) {
		assert dirFile.isDirectory();
		
		File[] sortedFiles = null;
		if (isSortType) {
			File[] files = dirFile.listFiles();
			if (files == null) {
				return new File[0];
			}
			sortedFiles = new File[files.length];
			
			ArrayList<File> dirList = new ArrayList<File>();
			ArrayList<File> fileList = new ArrayList<File>();
			for (File file : files) {
				if (file.isDirectory()) {
					dirList.add(file);
				} else {
					fileList.add(file);
				}
			}
			
			ArrayList<ArrayList<File>> groups = new ArrayList<ArrayList<File>>();
			groups.add(dirList);
			groups.add(fileList);
			int i = 0;
			for (ArrayList<File> group : groups) {
				FileWrapper[] fileWrappers = new FileWrapper[group.size()];
				for (int j = 0; j < fileWrappers.length; j++) {
					File file = group.get(j);
					fileWrappers[j] = new FileWrapper(file);
				}
				Arrays.sort(fileWrappers);
				for (int k = 0; k < group.size() && i < files.length; k++, i++) {
					sortedFiles[i] = fileWrappers[k].getFile();
				}
			}
			
		} else {
			sortedFiles = listSortedFiles(dirFile);
		}
		
		return sortedFiles;
	}
}
