package com.bea.cie.common.tree;

import java.util.LinkedList;

/**
 * A TreePath object holds the ids of the trees from a root down to a tree.
 * Two paths are equal when they hold the same ids in the same order.
 *
 */
public class
TreePath
{

    /**
     * The ids, the root's first.
     */
    private LinkedList _ids = new LinkedList();

    /**
     * Construct a path that holds a single id.
     * @param id The id of the last tree of the path
     */
    public TreePath(String id) {
        _ids.add(id);
    }

    /**
     * Put an id in front of the path.
     * @param id The id of the parent of the first tree of the path
     */
    public void prepend(String id) {
        _ids.addFirst(id);
    }

    public boolean equals(Object o) {
        return (o instanceof TreePath && _ids.equals(((TreePath)o)._ids));
    }

    public int hashCode() {
        return (_ids.hashCode());
    }
}
