package com.bea.cie.common.tree;

import java.util.List;

/**
 * A Tree inteface represents a node of a tree.
 * <pre>
 * A tree with children is NOT a leaf.  A new tree has a depth
 * of zero, and a height of zero.
 *
 * Example:
 *   Tree t1 = new BasicTree( "String 1");  // A new tree.
 *   Tree t2 = new BasicTree( "String 2");  // Another new tree.
 *   t1.isLeaf();  // t1 is a leaf, true.
 *   t1.addChild( t2);  // Now t1 is no longer a leaf;
 *   t1.isLeaf();  // false
 *   t1.getDepth() is 0, and t1.getHeight() is one.
 * </pre>
 *
 */
public interface
Tree extends Cloneable {

    /**
     * Get the id of the tree.
     * @return The id of the node
     */
    public String getId();

    /**
     * Set the id of the tree.
     * @param id The id of the node
     */
    public void setId(String id);

    /**
     * Return an Iterator for the depth first traversal.
     * @return the depth iterator
     */
    public DepthFirstTreeIterator depthIterator();

    /**
     * Return an Iterator for the depth first traversal which is blocked using the filter.
     * @param filter
     * @return the filtered depth iterator
     */
    public DepthFirstTreeIterator depthIterator(TreeFilter filter);

    /**
     * Returns a child tree at
     * a given index.  The value of <code>index</code>
     * must be an integer value greater or equal to
     * zero.
     */
    public Tree getChild( int index);

    /**
     * Adds a child tree to a tree.
     */
    public void addChild( Tree child);

    /**
     * Removes a child tree from a tree.
     */
    public void removeChild( Tree child);

    /**
     * Inserts a child tree at a given index.
     * @param index the index where the child is to be placed
     * @param child
     */
    public void insertChild( int index, Tree child);

    /**
     * Returns the index of the specified node.
     */
    public int getIndexOfChild( Tree child);

    /**
     * Returns the list of children trees with the given Id.
     * @param id
     * @return the list of trees whose Ids match the parameter id
     */
    public List getChildTreesWithId( String id);

    /**
     * Returns the parent of a tree.
     */
    public Tree getParent();

    /**
     * Sets the parent of a tree.
     */
    public void setParent( Tree parent);

    /**
     * Returns the TreePath from this tree to the subtree.
     * @param subTree
     * @return the path from this tree to the subTree
     */
    public TreePath getPathToSubTree(Tree subTree);

    /**
     * Returns the list of trees including subtrees with the given Id.
     * @param id
     * @return the list of trees whose Ids match the parameter id
     */
    public List getSubTreesWithId( String id);

    /**
     * Returns the list of trees including subtrees with the given Path.
     * @param path
     * @return the list of trees whose Path match the parameter path
     */
    public List getSubTreesWithPath( TreePath path);

    /**
     * Determines whether the tree is a leaf.
     * A leaf is a tree with no children.
     */
    public boolean isLeaf();

    /**
     * Determines whether the tree is the root tree.
     * A root tree has no parent.
     */
    public boolean isRoot();

    /**
     * Returns the number of children.
     * @return the number of children
     */
    public int getChildCount();

    /**
     * Method to determine the height of the tree.  The height of a tree is one
     * more than the height of the highest child in the tree.  The heightof a
     * leaf is zero.
     * @return the height of the tree
     */
    public int getHeight();

    /**
     * Method to determine the depth of the tree.  The depth of a tree is the number
     * of edges betwen the tree and the root of this tree's structure.  A root tree
     * is at depth zero.
     * @return the depth of the tree
     */
    public int getDepth();

    /**
     * The Tree data for the tree
     * @return the TreeData
     */
    public TreeData getData();

    /**
     * Set the data for this tree
     * @param data
     */
    public void setData(TreeData data);

    /**
     * Returns the path for the tree
     * @return The TreePath representing this tree
     */
    public TreePath getPath();

    /**
     * Method to perform a copy of this tree.
     * @return A copy of the tree
     */
    public Object clone() throws CloneNotSupportedException;
}
