package com.bea.cie.common.tree;

import java.io.Serializable;

/**
 * A TreeData object represents the data for a node of a tree.
 * A BasicTree would be constructed as follows:
 * <code>
 *	TreeData td = ... // TreeData instance construction.
 *	BasicTree t = new BasicTree( "id", td);
 * </code>
 *
 */
public interface
TreeData extends Serializable, Cloneable {

    /**
     * Method to perform a copy of this TreeData.
     * @return A copy of the data
     */
    public Object clone() throws CloneNotSupportedException;
}
