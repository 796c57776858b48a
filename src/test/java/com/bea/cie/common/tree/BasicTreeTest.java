/*
 * Checks BasicTree building, child index rules, parent and depth links, searches by id and by
 * path, removal, deep cloning and refused arguments. Most nodes carry XMLTreeData whose text is
 * the id plus "-text", so clone independence can be seen. The last clone uses trees without data.
 */
package com.bea.cie.common.tree;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class BasicTreeTest
{
    /**
     * Gives every node its own data object, so a data change shows up only where it was made.
     */
    private static BasicTree node(String id)
    {
        XMLTreeData data = new XMLTreeData();
        data.setText(id + "-text");
        return new BasicTree(id, data);
    }

    @Test
    public void buildsAndEditsTree() throws Exception
    {
        BasicTree root = node("r");
        BasicTree a = node("a");
        BasicTree b = node("b");
        BasicTree c = node("c");
        BasicTree x = node("x");
        assertTrue(root.isLeaf());
        assertEquals(0, root.getHeight());

        // Index 0 is allowed in a leaf, and index 1 with one child appends; the valid range is 0
        // to the child count, so index 1 in an empty tree is refused below.
        a.insertChild(0, x);                     // into a leaf
        root.addChild(a);
        root.insertChild(1, c);                  // at the end
        root.insertChild(1, b);
        assertEquals(Arrays.asList(new Tree[] {a, b, c}),
                     Arrays.asList(new Tree[] {root.getChild(0), root.getChild(1), root.getChild(2)}));
        // An index past the last child gives null rather than throwing.
        assertNull(root.getChild(3));
        assertSame(root, x.getParent().getParent());
        assertTrue(root.isRoot());
        assertFalse(a.isRoot());
        assertFalse(a.isLeaf());
        // Depth counts links from the root (r, a, x gives 2); the root's height is its longest
        // such path, also 2.
        assertEquals(2, x.getDepth());
        assertEquals(2, root.getHeight());
        assertEquals(2, root.getIndexOfChild(c));

        BasicTree x2 = node("x");
        c.addChild(x2);
        root.addChild(node("b"));
        assertEquals(2, root.getChildTreesWithId("b").size());
        // Subtree search goes depth-first, so x under a comes before x2 under c.
        assertEquals(Arrays.asList(new Tree[] {x, x2}), root.getSubTreesWithId("x"));

        TreePath ax = new TreePath("x");
        ax.prepend("a");
        // A path to a subtree starts below the tree asked, here a then x; getPath starts at the
        // root r.
        assertEquals(ax, root.getPathToSubTree(x));
        // x2 lies under c, not under a, so there is no path.
        assertNull(a.getPathToSubTree(x2));
        ax.prepend("r");
        assertEquals(ax, x.getPath());
        assertEquals(Arrays.asList(new Tree[] {x}), root.getSubTreesWithPath(ax));

        // Removing clears the child's parent, and its index becomes -1.
        root.removeChild(b);
        assertNull(b.getParent());
        assertEquals(-1, root.getIndexOfChild(b));

        // The clone copies children and data: changing the copy's text leaves "a-text" in the
        // original.
        BasicTree copy = (BasicTree)root.clone();
        assertEquals(root.getChildCount(), copy.getChildCount());
        assertEquals("x", copy.getChild(0).getChild(0).getId());
        ((XMLTreeData)copy.getChild(0).getData()).setText("changed");
        assertEquals("a-text", ((XMLTreeData)a.getData()).getText());

        // A tree without data still clones, with null data and cloned children.
        BasicTree bare = new BasicTree("bare");
        bare.addChild(new BasicTree("child"));
        Tree bareCopy = (Tree)bare.clone();
        assertNull(bareCopy.getData());
        assertEquals("child", bareCopy.getChild(0).getId());
    }

    @Test
    public void refusesBadArguments()
    {
        BasicTree root = node("r");
        // A null id and removing a tree that isn't a child are both refused with
        // IllegalArgumentException.
        try { new BasicTree(null); fail(); } catch (IllegalArgumentException e) {}
        try { root.setId(null); fail(); } catch (IllegalArgumentException e) {}
        try { root.insertChild(1, node("a")); fail(); } catch (IllegalArgumentException e) {}
        try { root.removeChild(node("a")); fail(); } catch (IllegalArgumentException e) {}
    }
}
