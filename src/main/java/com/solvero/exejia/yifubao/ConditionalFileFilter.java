package com.solvero.exejia.yifubao;

import java.util.List;

/**
 * Defines operations for conditional classes to create composite file filters. This is particularly
 * useful if multiple filters should be applied conditionally.
 */
public interface ConditionalFileFilter
{
    /**
     * Adds the specified {@link IOFileFilter file filter} to the list of
     * file filters used by this condition.
     * 
     * @param ioFileFilter the filter to be added
     */
    void addFileFilter(IOFileFilter ioFileFilter);
    
    /**
     * Returns this conditional file filter's list of file filters.
     *
     * @return the file filter list
     */
    List getFileFilters();
    
    /**
     * Removes the specified {@link IOFileFilter file filter} from this
     * conditional file filter's list of filters.
     * 
     * @param ioFileFilter the filter to be removed
     * 
     * @return <code>true</code> if the filter was found in the list, <code>false</code> otherwise
     */
    boolean removeFileFilter(IOFileFilter ioFileFilter);
    
    /**
     * Replaces this conditional file filter's existing
     * {@link IOFileFilter file filter} list with a new one.
     * 
     * @param ioFileFilters <code>List</code> of <code>IOFileFilter</code>s
     */
    void setFileFilters(List ioFileFilters);
}
