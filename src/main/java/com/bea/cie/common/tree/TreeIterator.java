package com.bea.cie.common.tree;

import java.util.Iterator;

/**
 * A TreeIterator interface represents an cursor into a tree.
 *
 */
public interface
TreeIterator
    extends Iterator
{

    /**
     * Returns the tree that the next call to next() would return, or null if none remain.
     */
    public Tree peek();

}
