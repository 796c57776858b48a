package com.bea.cie.common.tree;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * An Iterator for depth first traversal.
 *
 */
public class
DepthFirstTreeIterator
        implements TreeIterator
{

    /**
     * A stack of trees representing the states of the depth first traversal.
     */
    private Stack _stack = new Stack();

    /**
     * The filter used to traverse the tree.
     */
    private TreeFilter _filter = null;

    /**
     * Constructor
     */
    public DepthFirstTreeIterator(Tree t) {
        this(t, null);
    }

    /**
     * Constructor that allows a filter to be passed to define which nodes of the
     * tree can be traversed.
     * @param t The root tree
     * @param filter The tree filter, or null for none
     */
    public DepthFirstTreeIterator(Tree t, TreeFilter filter) {
        _filter = filter;
        pushSubtrees(t);
    }

    /**
     * Implementation of the TreeIterator method.
     */
    public boolean hasNext() {
        return( ! _stack.empty());
    }

    /**
     * Implementation of the TreeIterator method.
     */
    public Object	next() {
        Tree top = null;

        try {
            top = (Tree)_stack.pop();
            pushSubtrees(top);
        }
        catch (EmptyStackException esx) {
            throw new NoSuchElementException( "No elements in iterator!");
        }

        return( top);
    }

    /**
     * Implementation of the TreeIterator method.
     */
    public void remove() {
        throw new UnsupportedOperationException("DepthFirstTreeIterator");
    }

    /**
     * Implementation of the TreeIterator method .
     */
    public Tree peek() {
        Tree t = null;

        if( ! _stack.isEmpty()) {
            t = (Tree)_stack.peek();
        }

        return t;
    }

    /**
     * Push the subtree of a given node onto the depth first iterator stack.
     * @param t
     */
    private void pushSubtrees(Tree t) {
        int childCount = this._filter == null ? t.getChildCount() : _filter.getChildCount(t);
        Tree child = null;
        for (int i=childCount-1; i >= 0; --i) {
            child = this._filter == null ? t.getChild(i) : this._filter.getChild(t, i);
            _stack.push( child);
        }
    }
}
