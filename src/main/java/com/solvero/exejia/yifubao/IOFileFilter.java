package com.solvero.exejia.yifubao;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * An interface which brings the FileFilter and FilenameFilter interfaces together.
 */
public interface IOFileFilter extends FileFilter, FilenameFilter
{
    /**
     * Redeclared so one object serves as either FileFilter or FilenameFilter.
     */
    @Override
    boolean accept(File file);

    @Override
    boolean accept(File dir, String name);
}
