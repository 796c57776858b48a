package com.bea.cie.common.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A BasicTree object represents a node or subtree of a tree.
 *
 */
public class
BasicTree
    implements Tree
{

    /**
     * The id of the tree.
     */
    private String _id = "";

    /**
     * My tree data
     */
    private TreeData _treeData = null;

    /**
     * A list of my children
     */
    private List _children = null;

    /**
     * My parent tree
     */
    private Tree _parent = null;

    /**
     * Construct an empty tree with an id for itself.
     * @param id The identifier for this tree
     */
    public BasicTree(String id) {

        if (id == null) {
            throw new IllegalArgumentException( "Id must not be null!");
        }
        _id = id;

    }

    /**
     * Construct a tree with an id and a parent
     * @param id The identifier for this tree
     * @param parent The parent tree of this tree
     */
    public BasicTree(String id, Tree parent) {
        this(id);
        // Only the back-reference is set; this tree is not added to the parent's children, so the
        // parent's child count does not include it.
        _parent = parent;
    }

    /**
     * Construct a tree with an id and tree data
     * @param id The identifier for this tree
     * @param data The incoming data for this tree
     */
    public BasicTree(String id, TreeData data) {

        // No parent is set, so the new tree is a root.
        this(id);
        _treeData = data;
    }


    /**
     * Construct a tree with a parent, and tree data
     * @param id The identifier for this tree
     * @param parent The parent tree of this tree
     * @param data The incoming data for this tree
     */
    public BasicTree(String id, Tree parent, TreeData data) {

        this(id, parent);
        _treeData = data;

    }

    /**
     * Implementation of the Tree interface method.
     */
    public Tree getChild(int index) {
        // A negative or out-of-range index gives null rather than an exception.
        return (_children == null
                ? null
                :
                    ( (index >= 0 && index < _children.size())
                        ? (Tree) _children.get(index)	
                        : null
                    )
                );
    }

    /**
     * Implementation of the Tree method.
     */
    public void addChild(Tree t) {

        // The list is created on first use; a null list and an empty one both mean a leaf.
        if (_children == null) {
            _children = new ArrayList();
        }

        // The child's parent becomes this tree, but it is not removed from an earlier parent's
        // list, and adding the same child twice stores it twice.
        t.setParent(this);
        _children.add( t);

    }

    /**
     * Implementation of the Tree method.
     */
    public void removeChild(Tree t) {

        // The match uses List.indexOf, so equals decides which child is removed; only the first
        // match goes.
        int index = getIndexOfChild(t);

        if (index == -1) {
            throw new IllegalArgumentException("The tree is not a child.");
        }

        t.setParent(null);
        _children.remove(index);

    }

    /**
     * Implementation of the Tree method.
     */
    public void insertChild(int index, Tree t) {
        // An index equal to the child count appends. A negative index passes this check and makes
        // ArrayList.add throw IndexOutOfBoundsException.
        if (index > getChildCount()) {
            throw new IllegalArgumentException("Index out of range.");
        }

        if (_children == null) {
            _children = new ArrayList();
        }

        t.setParent(this);
        _children.add(index, t);
    }

    /**
     * Implementation of the Tree method.
     */
    public int getIndexOfChild(Tree t) {

        return (_children == null ? -1 : _children.indexOf(t));

    }

    /**
     * Implementation of the Tree method.
     */
    public List getChildTreesWithId(String id) {

        ArrayList treeList = new ArrayList();
        Tree child = null;

        for (int i = 0; i < getChildCount(); i++) {
            child = getChild(i);
            if (child.getId().equals(id)) {
                treeList.add(child);
            }
        }

        return(treeList);

    }

    /**
     * Implementation of the Tree method.
     */
    public Tree getParent() {

        return(_parent);

    }

    /**
     * Implementation of the Tree method.
     */
    public void setParent(Tree t) {

        _parent = t;

    }

    /**
     * Implementation of the Tree method.
     */
    public TreePath getPathToSubTree(Tree subTree) {

        TreePath path = new TreePath( subTree.getId());
        Tree parent = subTree.getParent();
        // The walk goes up from subTree and stops at this tree, so the path starts at a child of
        // this tree. It is null when this tree is not an ancestor, including when subTree is this
        // tree.
        while (! (parent == null || this == parent)) {
            path.prepend(parent.getId());
            parent = parent.getParent();
        }

        return (parent == null ? null : path);

    }

    /**
     * Implementation of the Tree method.
     */
    public List getSubTreesWithId(final String id) {

        final ArrayList treeList = new ArrayList();
        TreeVisitor nameVisitor = new TreeVisitor() {
            public void visitTree(Tree t, TreeFilter filter) {
                if (t.getId().equals(id)) {
                    treeList.add(t);
                }
            }
        };

        // TreeHelper visits this tree before iterating, so this tree can be in the result.
        TreeHelper.depthFirstTraversal(this, nameVisitor);

        return(treeList);

    }

    /**
     * Implementation of the Tree method.
     */
    public List getSubTreesWithPath(final TreePath path) {

        final ArrayList treeList = new ArrayList();
        TreeVisitor pathVisitor = new TreeVisitor() {
            public void visitTree(Tree t, TreeFilter filter) {
                if (filter.isAccepted(t)) {
                    treeList.add(t);
                }
            }
        };

        TreeFilter filter = new TreeFilterAdapter() {
            public boolean isAccepted(Tree t) {
                // The whole path from the root is compared, so a match depends on where this tree
                // sits in its own tree.
                return(path.equals(t.getPath()));
            }
        };

        // Only the trees that depthIterator() yields are tested; no separate visit of this tree is
        // made here.
        Iterator it = depthIterator();
        while (it.hasNext()) {
            pathVisitor.visitTree( (Tree)it.next(), filter);
        }

        return(treeList);
    }

    /**
     * Implementation of the Tree method.
     */
    public boolean isLeaf() {

        return(_children == null ? true : _children.isEmpty());

    }

    /**
     * Implementation of the Tree method.
     */
    public boolean isRoot() {

        return(_parent == null);

    }

    /**
     * Implementation of the Tree method.
     */
    public int getChildCount() {

        return(_children == null ? 0 : _children.size());

    }

    /**
     * Implementation of the Tree method.
     */
    public int getHeight() {

        int height = 0;
        int heightThroughChild = 1;
        for (int i = 0; i < getChildCount(); i++) {
            // Height is one more than the tallest child; a leaf is 0. A root whose only child has
            // one child has height 2.
            heightThroughChild = 1 + getChild(i).getHeight();
            if (height < heightThroughChild)
                height = heightThroughChild;
        }

        return (height);

    }

    /**
     * Implementation of the Tree method.
     */
    public int getDepth() {

        int depth = 0;
        Tree t = getParent();
        // Each step up counts one edge, so a root has depth 0 and its child has depth 1.
        while (t != null) {
            depth++;
            t = t.getParent();
        }

        return (depth);

    }

    /**
     * Implementation of the Tree method.
     */
    public String getId() {
        return _id;
    }

    /**
     * Implementation of the Tree method.
     */
    public void setId(String id) {
        if (id == null) {
            throw new IllegalArgumentException("Id can't be null!");
        }
        _id = id;
    }

    public DepthFirstTreeIterator depthIterator() {
        return (new DepthFirstTreeIterator(this));
    }

    public DepthFirstTreeIterator depthIterator(TreeFilter filter) {
        return (new DepthFirstTreeIterator(this, filter));
    }

    /**
     * Implementation of the Tree method.
     */
    public TreeData getData() {
        return (_treeData);
    }

    /**
     * Implementation of the Tree method.
     */
    public void setData(TreeData data) {
        _treeData = data;
    }

    /**
     * Implementation of the Tree method.
     */
    public TreePath getPath() {

        // The path runs from the root down to this tree and includes both ids.
        TreePath path = new TreePath( getId());
        Tree parent = getParent();
        while (parent != null) {
            path.prepend(parent.getId());
            parent = parent.getParent();
        }

        return(path);

    }

    /**
     * Return the string form of this tree's data.
     */
    public String toString() {
        return ((_treeData == null) ? "" : _treeData.toString());
    }


    /**
     * Method to perform a copy of this tree.
     * @return A copy of the tree
     */
    public Object clone() throws CloneNotSupportedException {

        // The copy is deep: data and every child are cloned recursively. The copy has no parent,
        // even when this tree has one.
        BasicTree tree = new BasicTree(getId());
        TreeData data = (getData() == null) ? null : (TreeData)getData().clone();
        tree.setData(data);

        for (int i = 0; i < getChildCount(); i++) {
            tree.addChild( (Tree)getChild(i).clone());
        }

        return(tree);

    }

}
