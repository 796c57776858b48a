/*
 * Opens the XML file named by the first argument with a handler from AbstractDaoFactory, prints
 * the root's attributes, simple values and complex names, then prints every tree node depth first,
 * indented by depth, with its id and text.
 */
import com.bea.cie.common.dao.AbstractDaoFactory;
import com.bea.cie.common.dao.IDataHandler;
import com.bea.cie.common.tree.Tree;
import com.bea.cie.common.tree.TreeFilter;
import com.bea.cie.common.tree.TreeHelper;
import com.bea.cie.common.tree.TreeVisitor;
import com.bea.cie.common.tree.XMLTreeData;

import java.io.File;
import java.util.Arrays;

/**
 * Reads the XML file named on the command line through the default data handler
 * provider, prints the root's values, then walks its tree depth first.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any file is
        // opened.
        IDataHandler handler = AbstractDaoFactory.getProvider(null, null).create(null, null, new File(args[0]));

        String[] names = handler.getAttributeNames();
        for (int i = 0; i < names.length; i++)
            System.out.println("attribute " + names[i] + " = " + handler.getAttributeValue(names[i]));
        names = handler.getSimpleNames();
        // The Object[] cast makes asList list the value's elements instead of wrapping the array
        // as one item.
        for (int i = 0; i < names.length; i++)
            System.out.println("simple " + names[i] + " = " + Arrays.asList((Object[])handler.getSimpleValue(names[i])));
        System.out.println("complex " + Arrays.asList(handler.getComplexNames()));

        // The casts require a Tree whose nodes hold XMLTreeData; any other data fails in
        // visitTree.
        TreeHelper.depthFirstTraversal((Tree)handler.getObject(), new TreeVisitor() {
            public void visitTree(Tree t, TreeFilter filter) {
                // Each level adds two spaces, so a depth-2 node starts with four.
                System.out.println("  ".repeat(t.getDepth()) + t.getId() + " " + ((XMLTreeData)t.getData()).getText());
            }
        });
    }
}
