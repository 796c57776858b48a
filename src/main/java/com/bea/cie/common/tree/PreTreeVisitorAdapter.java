package com.bea.cie.common.tree;

/**
 * This class is used to adapt a TreeVisitor implementation instance to get treated as a
 * PreTreeVisitor (PrePostTreeVisitor) instance.
 *
 */

public class
PreTreeVisitorAdapter
    implements PrePostTreeVisitor
{

    /**
     * The visitor
     */
    private TreeVisitor _visitor = null;

    /**
     * Constructor
     * @param visitor The visitor.
     */
    public PreTreeVisitorAdapter(TreeVisitor visitor) {
        _visitor = visitor;
    }

    /**
     * Implementation of the PrePostTreeVisitor method.
     */
    public void visitTree(Tree t, TreeFilter filter) {
        // no-op
    }

    /**
     * Implementation of the PrePostTreeVisitor method.
     */
    public void preVisitTree(Tree t, TreeFilter filter) {
        _visitor.visitTree(t, filter);
    }

    /**
     * Implementation of the PrePostTreeVisitor method.
     */
    public void postVisitTree(Tree t, TreeFilter filter) {
        // no-op
    }
}
