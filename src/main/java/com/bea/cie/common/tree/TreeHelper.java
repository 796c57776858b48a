package com.bea.cie.common.tree;

import java.awt.Component;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;

/**
 * Helper methods for traversing trees and for showing them in a JTree.
 *
 */

public class
TreeHelper {

    /**
     * A non-recursive traversal which performs a depth first traversal of the tree in an
     * efficient manner.
     * @param t The tree to traverse
     * @param visitor A visitor for the tree traversal
     */
    public static void depthFirstTraversal(Tree t, TreeVisitor visitor) {
        depthFirstTraversal(t,visitor,null);
    }

    /**
     * A non-recursive traversal which performs a depth first traversal of the tree in an
     * efficient manner.
     * @param t The tree to traverse
     * @param visitor A visitor for the tree traversal
     * @param filter The tree filter
     */
    public static void depthFirstTraversal(Tree t, TreeVisitor visitor, TreeFilter filter) {

        // The root is visited here, then every tree the iterator yields. The root is visited even
        // if the filter would reject it.
        visitor.visitTree( t,filter);

        Tree subtree = null;
        TreeIterator it = t.depthIterator( filter);
        while(it.hasNext()) {
            subtree = (Tree)it.next();
            visitor.visitTree( subtree,filter);
        }
    }

    /**
     * A recursive traversal which performs a depth first traversal of the tree.  It supports
     * a TreeVisitor that can be invoked before and after visiting the subtree
     * @param t The tree to traverse
     * @param prePostVisitor The tree visitor
     */
    public static void depthFirstTraversal(Tree t, PrePostTreeVisitor prePostVisitor) {
        depthFirstTraversal(t,prePostVisitor,null);
    }

    /**
     * A recursive traversal which performs a depth first traversal of the tree.  It supports
     * a TreeVisitor that can be invoked before and after visiting the subtree
     * @param t The tree to traverse
     * @param prePostVisitor The tree visitor
     * @param filter The tree filter
     */
    public static void depthFirstTraversal(Tree t, PrePostTreeVisitor prePostVisitor,TreeFilter filter) {
        // The order is preVisit, visit, the children recursively, then postVisit. Recursion depth
        // equals the tree's height.
        prePostVisitor.preVisitTree( t,filter);
        prePostVisitor.visitTree( t,filter);
        // With a filter, only accepted children are counted and descended into. Without one, every
        // child is used.
        int childCount = filter == null ? t.getChildCount() : filter.getChildCount(t);
        Tree child = null;
        for (int i = 0; i < childCount; i++) {
            child = filter == null ? t.getChild(i) : filter.getChild(t,i);
            depthFirstTraversal( child, prePostVisitor,filter);
        }
        prePostVisitor.postVisitTree( t,filter);
    }

    /**
     * A non-recursive traversal which performs a breadth first traversal of the tree.
     * @param t The tree to traverse
     * @param visitor A visitor for the tree traversal
     */
    public static void breadthFirstTraversal(Tree t, TreeVisitor visitor) {
        breadthFirstTraversal(t,visitor,null);
    }

    /**
     * A non-recursive traversal which performs a breadth first traversal of the tree.
     * @param t The tree to traverse
     * @param visitor A visitor for the tree traversal
     * @param filter The tree filter
     */
    public static void breadthFirstTraversal(Tree t, TreeVisitor visitor,TreeFilter filter) {

        LinkedList queue = new LinkedList();

        // A first-in, first-out queue visits all trees at one depth before any deeper tree. The
        // root is visited regardless of the filter.
        queue.addLast(t);

        while ( ! queue.isEmpty()) {
            Tree head = (Tree)queue.removeFirst();
            visitor.visitTree( head,filter);
            int childCount = filter == null ? head.getChildCount() : filter.getChildCount(head);
            Tree child = null;
            for (int i = 0; i < childCount; i++) {
                child = filter == null ? head.getChild(i) : filter.getChild(head,i);
                queue.addLast( child);
            }
        }
    }

    /**
     * Produces a JTree for the given tree object.
     * @param tree The tree
     * @return A JTree whose nodes are represented by the tree parameter.
     */
    public static JTree
    wrapTree(Tree tree) {

        // Every node carries its Tree as the user object; both renderers cast the user object back
        // to Tree.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(tree);
        treeAsNode(tree, rootNode);
        JTree jtree = new JTree(rootNode);
        // Swing shows the tool tips set by a renderer only for trees registered with
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(jtree);

        // The renderer is chosen from the root's data alone. The XML renderer casts every node's
        // data to XMLTreeData, and the other calls toString on it, so every node needs data.
        if (tree.getData() instanceof XMLTreeData) {
            jtree.setCellRenderer(new XMLTreeDataJTreeCellRenderer());
        }
        else {
            jtree.setCellRenderer(new TreeDataJTreeCellRenderer());
        }
        return(jtree);
    }

    /**
     * Convert a tree to MutableTree representation.
     */
    private static MutableTreeNode treeAsNode(Tree tree, MutableTreeNode node) {

        Tree childTree = null;
        MutableTreeNode childNode = null;
        for (int i = 0; i < tree.getChildCount(); i++) {
            childTree = tree.getChild(i);
            childNode = new DefaultMutableTreeNode(childTree);
            // Nodes are inserted at the same index as the tree's children, which keeps the child
            // order.
            node.insert(childNode,i);
            // Leaves have no children to copy, so the recursion stops there.
            if ( ! childTree.isLeaf()) {
                treeAsNode(childTree,childNode);
            }
        }
        return(node);
    }

    /**
     * A DefaultTreeCellRenderer implementation that shows the id and text of
     * XMLTreeData nodes, with their attributes as tool tip.
     */
    private static class
    XMLTreeDataJTreeCellRenderer
            extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus) {
            // The superclass sets selection colours and icons; only the text and tool tip are
            // replaced below.
            super.getTreeCellRendererComponent(tree,
                                               value,
                                               sel,
                                               expanded,
                                               leaf,
                                               row,
                                               hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Tree t = (Tree)node.getUserObject();
            XMLTreeData data = (XMLTreeData)t.getData();
            this.setText(t.getId() + " " + data.getText());

            StringBuffer sb = new StringBuffer();
            Properties attributes = data.getAttributes();
            String key = "";
            Iterator kit = attributes.keySet().iterator();
            while (kit.hasNext()) {
                key = (String)kit.next();
                // Attributes are listed as key=value, each followed by a space, in the order
                // Properties returns its keys; for example "a=1 b=2 ".
                sb.append(key).append("=").append(attributes.getProperty(key)).append(" ");
            }

            this.setToolTipText(sb.toString());

            // One renderer instance is reused for every cell, so text and tool tip must be set on
            // each call.
            return (this);
        }
    }

    /**
     * A DefaultTreeCellRenderer implementation that will show the node of TreeData
     * objects.
     */
    private static class
    TreeDataJTreeCellRenderer
            extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus) {
            super.getTreeCellRendererComponent(tree,
                                               value,
                                               sel,
                                               expanded,
                                               leaf,
                                               row,
                                               hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Tree t = (Tree)node.getUserObject();
            this.setText(t.getId());

            TreeData data = t.getData();
            this.setToolTipText(data.toString());

            return (this);
        }
    }

}
