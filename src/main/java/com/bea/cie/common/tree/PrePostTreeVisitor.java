package com.bea.cie.common.tree;

/**
 * A PrePostTreeVisitor object is used to delineate Tree visitors that want
 * to control visiting portions of the tree, before and after the original
 * visitTree method, which causes the current node to be seen.
 *
 */
public interface
PrePostTreeVisitor
    extends TreeVisitor
{

    /**
     * An interface, method that indicates the PrePostTreeVisitor is visiting
     * a Tree before the original visitTree is invoked.
     * @param t the Tree of the traversal that is visited
     */
    public void preVisitTree(Tree t, TreeFilter filter);

    /**
     * An interface, method that indicates the PrePostTreeVisitor is visiting
     * a Tree after the original visitTree invoked.
     * @param t the Tree of the traversal that is visited
     */
    public void postVisitTree(Tree t, TreeFilter filter);

}
