/*
 * Stand-in for BEA's com.bea.plateng.common.util.IOUtil, which no registry serves:
 * only the member this library calls, copying with java.nio.file.Files.
 */
package com.bea.plateng.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class IOUtil
{
    /**
     * Copies the file to a backup beside it, named as the file with ".bak" added.
     * @param overwrite whether a backup left there before may be replaced; if not, such a
     * backup makes this fail, so that it is never lost.
     * @return the backup file.
     */
    public static File backupFile(File file, boolean overwrite) throws IOException
    {
        File backup = new File(file.getPath() + ".bak");
        Files.copy(file.toPath(), backup.toPath(), overwrite ? new CopyOption[] {StandardCopyOption.REPLACE_EXISTING} : new CopyOption[0]);
        return backup;
    }
}
