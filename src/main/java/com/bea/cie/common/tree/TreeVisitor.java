package com.bea.cie.common.tree;

/**
 * A TreeVisitor object is called for each tree that a traversal visits.
 *
 */
public interface
TreeVisitor
{

    /**
     * Visit a tree of the traversal.
     * @param t the Tree of the traversal that is visited
     * @param filter the tree filter of the traversal, or null for none
     */
    public void visitTree(Tree t, TreeFilter filter);

}
