/*
 * Stand-in for BEA's com.bea.plateng.common.util.StringUtil, which no registry serves:
 * only the member this library calls, handing on to commons-lang3.
 */
package com.bea.plateng.common.util;

import org.apache.commons.lang3.StringUtils;

public class StringUtil
{
    public static String capitalize(String s)
    {
        return StringUtils.capitalize(s);
    }
}
