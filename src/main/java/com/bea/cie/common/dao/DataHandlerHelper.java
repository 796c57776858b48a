package com.bea.cie.common.dao;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper utility methods to operate on elements stored within the
 * Data Handler itself.
 */
    public class DataHandlerHelper
{
    /**
     * Returns the list of wrapper objects specified in the complex type provided in the
     * element name. If there are no elements, or creating a wrapper fails, the returned
     * list is empty or incomplete; failures are printed rather than thrown.
     * @param dataHandler the dataHandler containing the complex type.
     * @param elementName the name of the complex type to create a wrapper list from.
     * @param wrapperClass the wrapper class to instantiate for each element of the element name list.
     * @return the list of wrapper objects, never null.
     * @throws IllegalArgumentException if wrapper class object does not implement IDataHandlerWrapper.
     */
    public static List getWrapperList(IDataHandler dataHandler, String elementName, Class wrapperClass)
    {
        // The class is checked before the handler is read, so a wrong class fails even when the
        // element is absent.
        if(!IDataHandlerWrapper.class.isAssignableFrom(wrapperClass))
        	throw new IllegalArgumentException("Wrapper class object did not implement IDataHandlerWrapper interface.");
        
        List wrappers = new ArrayList();
        IDataHandler[] dhs = dataHandler.getComplexValue(elementName);

        // A null or zero-length array gives an empty list, never null.
        if(dhs != null && dhs.length > 0)
        {
            Constructor con = null;

            try
            {
                con = wrapperClass.getConstructor(new Class [] {IDataHandler.class});

                // The first element that fails stops the loop. Wrappers built before it stay in
                // the list, so the result may be partial.
                for(int y=0;y<dhs.length;y++)
                    wrappers.add(con.newInstance(new Object [] { dhs[y] }));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return wrappers;
    }

	/**
	 * Sets Wrapper objects into an array of IDataHandler objects and places into the provided
	 * instance of IDataHandler.
	 * @param handler the instance to set the data handler list for the associated element name key.
	 * @param elementName the name of the key to place the associated data handler array for the wrapper objects.
	 * @param wrappers a list of Wrapper objects.
	 */ 
	public static void setWrapperList(IDataHandler handler, String elementName, List wrappers)
	{
		IDataHandler[] dataHandlerArray = null;
		
		// A null or empty list stores a null array rather than a zero-length one.
		if(wrappers != null && wrappers.size() > 0)
		{
			dataHandlerArray = new IDataHandler[wrappers.size()];
			// Each element must implement IDataHandlerWrapper, or a ClassCastException is thrown.
			for(int x=0;x<wrappers.size();x++)
				dataHandlerArray[x] = ((IDataHandlerWrapper)wrappers.get(x)).getDataHandler();
		}
	
		handler.setComplexValue(elementName, dataHandlerArray);
	}
	
	/**
	 * Utility method to get the Boolean value of a string or get the default value
	 * if the provided object is null. If default value true; we only check for exclusive
	 * false rather than exactly true.
	 */
	public static boolean getBooleanValue(Object obj, boolean def)
	{
		boolean bVal = def;
		
		// A Boolean is returned as is, whatever the default.
		if(obj != null)
			if(obj instanceof Boolean)
				return ((Boolean)obj).booleanValue();
			else
			{
				String val = obj.toString();
				// With def true, "yes" gives true and "FALSE" gives false. With def false, "TRUE"
				// gives true and "yes" gives false.
				bVal = def ? !"false".equalsIgnoreCase(val) : Boolean.valueOf(val).booleanValue();
			}
						 
		return bVal;
	}
	
}
