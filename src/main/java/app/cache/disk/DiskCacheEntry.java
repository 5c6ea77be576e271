/*
 * Holds the state for one disk cache key. For each of the cache's valueCount values it keeps a
 * committed file key.i, a temporary file key.i.tmp in the cache directory, and that value's
 * recorded length.
 */
package app.cache.disk;

import editor.CacheEditor;

import java.io.File;

public final class DiskCacheEntry {
    public final DiskCache cache;
    public final String key;
    public final long[] lengths; // 每个value文件的长度

    /**
     * 每个值对应的文件：directory/key.i
     */
    public final File[] cleanFiles;

    /**
     * 每个值对应的临时文件：directory/key.i.tmp
     */
    public final File[] dirtyFiles;

    public boolean dirty;

    /**
     * 当前针对此条目的编辑实例。
     */
    public CacheEditor currentEditor;

    public DiskCacheEntry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];

        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // Truncating back to the "key." prefix lets one builder produce every name; for key "abc"
        // it makes abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < cache.valueCount; i++) {
            fileBuilder.append(i);
            this.cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            this.dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Each length gets a leading space, so {5, 12} gives " 5 12" and zero values give an empty
     * string.
     */
    public final String joinLengths() {
        StringBuilder result = new StringBuilder();
        for (long length : this.lengths) {
            result.append(' ').append(length);
        }
        return result.toString();
    }
}
