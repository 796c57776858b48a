/*
 * Checks the depth-first iterator, depth- and breadth-first traversals with plain, pre/post and
 * adapter visitors, and TreeIdFilter in include and exclude modes. The fixed tree r(a(a1, a2),
 * b(b1)) is built in the constructor; JUnit makes a new instance for each test, so every test
 * starts from an unchanged tree.
 */
package com.bea.cie.common.tree;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * Iteration, traversals and filters over the tree r(a(a1, a2), b(b1)).
 */
public class TreeTraversalTest
{
    private BasicTree r = new BasicTree("r");
    private BasicTree a = new BasicTree("a");
    private BasicTree b = new BasicTree("b");

    public TreeTraversalTest()
    {
        r.addChild(a);
        r.addChild(b);
        a.addChild(new BasicTree("a1"));
        a.addChild(new BasicTree("a2"));
        b.addChild(new BasicTree("b1"));
    }

    /** Records the ids it visits, with a prefix for pre and post visits. */
    private static class Recorder implements PrePostTreeVisitor
    {
        /**
         * visitTree writes the id and a space, the pre visit writes "<" and the post visit ">";
         * toString trims the last space.
         */
        StringBuffer ids = new StringBuffer();

        public void visitTree(Tree t, TreeFilter filter) { ids.append(t.getId()).append(' '); }
        public void preVisitTree(Tree t, TreeFilter filter) { ids.append('<'); }
        public void postVisitTree(Tree t, TreeFilter filter) { ids.append('>'); }

        public String toString() { return ids.toString().trim(); }
    }

    /**
     * Drains the iterator, joining the ids with single spaces.
     */
    private static String ids(TreeIterator it)
    {
        StringBuffer sb = new StringBuffer();
        while (it.hasNext())
            sb.append(((Tree)it.next()).getId()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void iteratesDepthFirst()
    {
        // The iterator starts with r's children, so r itself is never yielded; peek shows the next
        // tree without advancing and gives null once drained.
        DepthFirstTreeIterator it = r.depthIterator();
        assertSame(a, it.peek());
        assertEquals("a a1 a2 b b1", ids(it));
        assertNull(it.peek());
        // Excluding a drops a together with a1 and a2.
        assertEquals("b b1", ids(r.depthIterator(new TreeIdFilter(TreeIdFilter.EXCLUDE, "a"))));
        // next on a drained iterator throws NoSuchElementException.
        try { it.next(); fail(); } catch (java.util.NoSuchElementException e) {}
    }

    @Test
    public void traversesWithVisitors()
    {
        TreeFilter noA = new TreeIdFilter(TreeIdFilter.EXCLUDE, "a");

        Recorder v = new Recorder();
        // Recorder implements both visitor interfaces, so the cast picks the overload; a plain
        // visitor sees the root first, in preorder.
        TreeHelper.depthFirstTraversal(r, (TreeVisitor)v);
        assertEquals("r a a1 a2 b b1", v.toString());
        v = new Recorder();
        TreeHelper.depthFirstTraversal(r, (TreeVisitor)v, noA);
        assertEquals("r b b1", v.toString());

        v = new Recorder();
        TreeHelper.depthFirstTraversal(r, (PrePostTreeVisitor)v);
        // Each tree gets the pre visit, its own visit, its children, then the post visit: a1 gives
        // "<a1 " then ">".
        assertEquals("<r <a <a1 ><a2 >><b <b1 >>>", v.toString());
        v = new Recorder();
        // The pre adapter calls the wrapped visitor in preorder, giving the plain order, and the
        // post adapter calls it after the children: "a1 a2 a b1 b r".
        TreeHelper.depthFirstTraversal(r, new PreTreeVisitorAdapter(v), noA);
        assertEquals("r b b1", v.toString());
        v = new Recorder();
        TreeHelper.depthFirstTraversal(r, new PostTreeVisitorAdapter(v));
        assertEquals("a1 a2 a b1 b r", v.toString());

        v = new Recorder();
        // Breadth-first goes level by level: r, then a and b, then a1, a2 and b1.
        TreeHelper.breadthFirstTraversal(r, v);
        assertEquals("r a b a1 a2 b1", v.toString());
        v = new Recorder();
        TreeHelper.breadthFirstTraversal(r, v, noA);
        assertEquals("r b b1", v.toString());
        v = new Recorder();
        // Both traversals share one recorder: the lone b1 gives "b1", and b with b1 excluded gives
        // only "b".
        TreeHelper.breadthFirstTraversal(b.getChild(0), v);
        TreeHelper.breadthFirstTraversal(b, v, new TreeIdFilter(TreeIdFilter.EXCLUDE, "b1"));
        assertEquals("b1 b", v.toString());
    }

    @Test
    public void filtersById()
    {
        TreeIdFilter include = new TreeIdFilter(TreeIdFilter.INCLUDE, "b");
        include.addId("a2");
        // Including b and a2 keeps only b among r's children, since a2 isn't a child of r.
        assertEquals(Arrays.asList(new Tree[] {b}), include.getChildren(r));
        assertEquals(1, include.getChildCount(r));
        assertSame(b, include.getChild(r, 0));
        assertNull(include.getChild(r, 1));
        assertEquals(0, include.getIndexOfChild(r, b));
        assertEquals(-1, include.getIndexOfChild(r, a));
        // Under this filter b is a leaf because b1 isn't included, while a isn't a leaf because a2
        // is.
        assertTrue(include.isLeaf(b));
        assertFalse(include.isLeaf(a));

        TreeIdFilter filter = new TreeIdFilter();
        filter.addId("a1");
        // A new filter excludes the ids it holds, so with a1 excluded a2 is a's first child at
        // index 0.
        assertEquals("a2", filter.getChild(a, 0).getId());
        assertEquals(0, filter.getIndexOfChild(a, a.getChild(1)));
        filter.setMode(TreeIdFilter.INCLUDE);
        assertEquals("a1", filter.getChild(a, 0).getId());
        // An include filter with no ids passes no children, so r counts as a leaf.
        filter.clear();
        assertTrue(filter.isLeaf(r));
    }
}
