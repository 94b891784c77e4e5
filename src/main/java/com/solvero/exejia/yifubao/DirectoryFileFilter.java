package com.solvero.exejia.yifubao;

import java.io.File;

/**
 * This filter accepts {@link File}s that are directories.
 */
public class DirectoryFileFilter extends AbstractFileFilter {

    // Fields
    // -----------------------------------------------------------------------
    /**
     * Singleton instance of directory filter.
     */
    public static final IOFileFilter DIRECTORY = new DirectoryFileFilter();

    /**
     * Singleton instance of directory filter, identical to
     * DirectoryFileFilter.DIRECTORY.
     */
    public static final IOFileFilter INSTANCE = DIRECTORY;

    // file filter methods
    // -----------------------------------------------------------------------
    /**
     * Checks to see if the File is a directory.
     * 
     * @param file
     *            The File to check
     * @return true if the file is a Directory
     */
    @Override
    public boolean accept(File file) {
        // Returns false for a path that does not exist as well as for a plain file, so a missing
        // entry is never accepted; a null file throws.
        return file.isDirectory();
    }
}
