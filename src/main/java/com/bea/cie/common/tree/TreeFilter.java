package com.bea.cie.common.tree;

import java.util.List;

/**
 * This class is used in the DepthFirstTreeIterator
 * to allow tree items to get filtered when traversing
 * a tree.
 *
 */
public interface
TreeFilter {

    /**
     * Determines if a tree should be used in a processing operation
     */
    public boolean isAccepted(Tree t);

    /**
     * Get a child of a certain index
     * @param t the parent of the tree whose index is referenced
     * @param index the index of the child referenced
     * @return the child of the tree at the specified index
     */
    public Tree getChild(Tree t, int index);

    /**
     * Get the count of children of a tree
     * @param t the parent of the tree whose children count is referenced
     * @return the count of children of the tree
     */
    public int getChildCount(Tree t);

    /**
     * Return the set of children of a tree
     */
    public List getChildren(Tree t);

    /**
     * Return the index of a tree for a parent
     * @param t the parent of the tree whose index is referenced
     * @param child the child of the tree whose index is referenced
     * @return the index of the child relative to the parent tree
     */
    public int getIndexOfChild(Tree t,Tree child);

    /**
     * Determine if a tree is a leaf in the tree
     * @param t the tree whose status is accessed
     * @return <code>true</code> if the tree is a leaf, <code>false</code> otherwise
     */
    public boolean isLeaf(Tree t);
}
