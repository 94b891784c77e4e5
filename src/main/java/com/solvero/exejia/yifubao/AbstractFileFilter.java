package com.solvero.exejia.yifubao;

import java.io.File;

/**
 * Base of the file filters: each of the two accept methods is answered through the other, so a
 * subclass overrides whichever one it tests on.
 */
public abstract class AbstractFileFilter implements IOFileFilter {

    @Override
    public boolean accept(File file) {
        return accept(file.getParentFile(), file.getName());
    }

    @Override
    public boolean accept(File dir, String name) {
        return accept(new File(dir, name));
    }
}
