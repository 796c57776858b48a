package com.bea.cie.common.dao;

/**
 * Enumerates the available data handler implementations.
 * To add another dao type create a new instance value. 
 */
public class DataHandlerEnum
{
	private String _spi;
    
	/**
     * Provider class names of the known data handler implementations.
     */
    public final static String TREE_DH_SPI_CLASSNAME = "com.bea.cie.common.dao.tree.TreeDataHandlerSpiImpl";
    public final static String XBEAN_DH_SPI_CLASSNAME = "com.bea.cie.common.dao.xbean.XBeanDataHandlerSpiImpl";
    
    public final static DataHandlerEnum TREE = new DataHandlerEnum(TREE_DH_SPI_CLASSNAME);
    public final static DataHandlerEnum XBEAN = new DataHandlerEnum(XBEAN_DH_SPI_CLASSNAME);
    
    private DataHandlerEnum(String s)
    {
        _spi = s; 
    }
    
    public String value(){ return _spi; }
}
