package app.device;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts by lastModified, oldest first. Missing files report 0, so they come first.
 */
public final class FileAgeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        File file1 = (File) object1;
        File file2 = (File) object2;
        long fileTime1 = file1.lastModified();
        long fileTime2 = file2.lastModified();
        return fileTime1 < fileTime2 ? -1 : fileTime1 == fileTime2 ? 0 : 1;
    }
}
