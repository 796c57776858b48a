package com.bea.cie.common.tree;

import java.util.HashSet;

/**
 * This class is used in the DepthFirstTreeIterator, the various
 * traversal methods in the TreeHelper class, and in methods in 
 * the Tree interface to allow tree items to get filtered when traversing
 * a tree.
 * <br>
 * The object can be configured to be either inclusive or
 * exclusive.  An inclusive TreeIdFilter instance will only return
 * nodes that are in the filter set.  An exclusive TreeIdFilter returns all
 * nodes not in the filter set; this is the default mode.  When creating
 * this instance, an initial filter id can be set.
 *
 */
public class
TreeIdFilter
    extends TreeFilterAdapter
{

    /**
     * Mode in which trees whose ids are in the set are rejected.
     */
    public final static int EXCLUDE = -1;
    
    /**
     * Mode in which only trees whose ids are in the set are accepted.
     */
    public final static int INCLUDE = 1;

    /**
     * The mode flag
     */
    private int _mode = EXCLUDE;
    
    /**
     * The hash set of ids.
     */
    private HashSet _filterSet = new HashSet();

    /**
     * Constructor
     */
    public TreeIdFilter() {}

    /**
     * Constructor
     * @param mode the state of the filter
     */
    public TreeIdFilter(int mode) {
        this(mode,null);
    }

    /**
     * Constructor
     * @param mode the state of the filter
     * @param id the primed value for this filter with a single Id
     */
    public TreeIdFilter(int mode,String id) {
        _mode = mode > 0 ? INCLUDE : EXCLUDE;
        if (id != null) {
            _filterSet.add(id);
        }
    }

    /**
     * Constructor
     */
    public TreeIdFilter(HashSet ids) {
        if (ids == null) {
            _filterSet.clear();
        }
        else {
            _filterSet = ids;
        }
    }

    /**
     * Set the mode of the filter
     */
    public void setMode(int mode) {
        _mode = mode > 0 ? INCLUDE : EXCLUDE;
    }
    
    /**
     * Clear the set of ids.
     */
    public void clear() {
        _filterSet.clear();
    }
    
    /**
     * Add a string id to the set.
     */
    public void addId(String id) {
        _filterSet.add(id);
    }
            
    /**
     * Implementation of the TreeFilter method.
     */
    public boolean isAccepted(Tree t) {

        return(_mode == EXCLUDE ? ! _filterSet.contains(t.getId()) : _filterSet.contains(t.getId()) );

    }
}
