package com.solvero.exejia.yifubao;

import java.io.File;

/**
 * This filter accepts <code>File</code>s that are files (not directories).
 */
public class FileFileFilter extends AbstractFileFilter
{

    // Fields
    // -----------------------------------------------------------------------
    /**
     * Singleton instance of file filter.
     */
    public static final IOFileFilter FILE = new FileFileFilter();

    // file filter methods
    // -----------------------------------------------------------------------
    /**
     * Checks to see if the file is a file.
     * 
     * @param file
     *            the File to check
     * @return true if the file is a file
     */
    @Override
    public boolean accept(File file) {
        // Also false for a path that does not exist, so a missing path passes neither this filter
        // nor the directory filter.
        return file.isFile();
    }
}
