package com.bea.cie.common.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A TreeFilterAdapter object implementations override these methods
 * to create specific, custom TreeFilter implementations.  Children,
 * counts and indexes are computed over the accepted children only.
 *
 */
public abstract class
TreeFilterAdapter
        implements TreeFilter
{

    /**
     * Implementation of the TreeFilter method.
     */
    public List getChildren(Tree t) {
        return(getAcceptableChildren(t));
    }

    /**
     * Implementation of the TreeFilter method.
     */
    public Tree getChild(Tree t, int index) {
        int acceptedCount = 0;
        Tree tc = null;
        int i;
        // The loop stops once index + 1 children have been accepted, leaving i one past that
        // child. Example: children A (rejected), B, C and index 1 end with i = 3 and return child
        // 2, C.
        for (i = 0; i < t.getChildCount() && index > (acceptedCount - 1); i++) {
            tc = t.getChild(i);
            if (isAccepted(tc)) {
                acceptedCount++;
            }
        }

        // When fewer than index + 1 children are accepted, acceptedCount - 1 falls short of index
        // and null is returned.
        return(index == acceptedCount - 1 ? t.getChild(i - 1) : null);

    }

    /**
     * Implementation of the TreeFilter method.
     */
    public int getChildCount(Tree t) {
        return(getAcceptableChildCount(t));
    }

    /**
     * Implementation of the TreeFilter method.
     */
    public int getIndexOfChild(Tree t,Tree child) {
        Tree tc = null;
        int index = -1;
        for (int i = 0; i < t.getChildCount(); i++) {
            tc = t.getChild(i);
            // Rejected children are not counted, so the result is the position among accepted
            // children only. A rejected child, or one that is not a child, gives -1.
            if (isAccepted(tc)) {
                index++;
                if (tc == child)
                    return(index);
            }
        }
        return(-1);
    }

    /**
     * Implementation of the TreeFilter method.
     */
    public boolean isLeaf(Tree t) {
        // A tree whose children are all rejected counts as a leaf here.
        return(getAcceptableChildCount(t) == 0);
    }

    // Implementation interface

    /**
     * Subclasses must override this method
     */
    public abstract boolean isAccepted(Tree t);


    // Private services

    /**
     * Return the number of children of this tree who are accepted by filter
     */
    private int getAcceptableChildCount(Tree t) {
        int count = 0;
        for (int i=0; i<t.getChildCount(); ++i) {
            Tree c = t.getChild(i);
            if (this.isAccepted(c)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a List of all children of this tree who are accepted by filter
     */
    private List getAcceptableChildren(Tree t) {
        List children = new ArrayList();
        for (int i=0; i<t.getChildCount(); ++i) {
            Tree c = t.getChild(i);
            if (this.isAccepted(c)) {
                children.add(c);
            }
        }
        return children;
    }
}
