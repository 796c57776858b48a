/*
 * Stand-in for BEA's com.bea.plateng.common.util.logging.Log, which no registry serves:
 * only the members this library calls, handing on to java.util.logging.
 */
package com.bea.plateng.common.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log
{
    private Logger _logger;

    Log(Logger logger)
    {
        _logger = logger;
    }

    public void error(Object message)
    {
        _logger.severe(String.valueOf(message));
    }

    public void error(Object message, Throwable t)
    {
        _logger.log(Level.SEVERE, String.valueOf(message), t);
    }

    public void warn(Object message)
    {
        _logger.warning(String.valueOf(message));
    }

    public void debug(Object message, Throwable t)
    {
        _logger.log(Level.FINE, String.valueOf(message), t);
    }
}
