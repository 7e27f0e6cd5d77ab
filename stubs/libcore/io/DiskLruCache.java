// Stand-in for the project's copy of AOSP libcore.io.DiskLruCache: a small journal-free disk cache.
package libcore.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stores valueCount files per key in one directory, named "key.index" (value 0 of key "k" is the
 * file "k.0"). An edit writes "key.index.tmp" files that commit renames into place. The least
 * recently used entries are deleted once the total size passes maxSize. The order of use is kept
 * in the files' modification times, so no journal is needed.
 */
public final class DiskLruCache {
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-zA-Z0-9_-]{1,120}");
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(16, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in the directory, creating it if needed and picking up the entries already
     * there. Unfinished edits left by an earlier process are deleted. appVersion is not used:
     * without a journal there is no stored version to compare it with.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create cache directory " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.readDirectory();
        cache.trimToSize();
        return cache;
    }

    /**
     * Starts an edit of the key, or returns null while another edit of the same key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    /**
     * The committed file of value 0 for the key, or null when there is none.
     */
    public synchronized File getFile(String key) {
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        File file = entry.getCleanFile(0);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /**
     * Deletes the key's committed files. Returns false when the key is absent or being edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        lruEntries.remove(key);
        return true;
    }

    /**
     * Deletes old entries until the cache fits in maxSize.
     */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private void readDirectory() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Map<String, File[]> found = new HashMap<>();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TMP_SUFFIX)) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            String key = name.substring(0, dot);
            int index;
            try {
                index = Integer.parseInt(name.substring(dot + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            if (index < 0 || index >= valueCount || !KEY_PATTERN.matcher(key).matches()) {
                continue;
            }
            File[] values = found.get(key);
            if (values == null) {
                values = new File[valueCount];
                found.put(key, values);
            }
            values[index] = file;
        }
        List<Entry> entries = new ArrayList<>();
        for (Map.Entry<String, File[]> e : found.entrySet()) {
            File[] values = e.getValue();
            boolean complete = true;
            for (File f : values) {
                complete &= f != null;
            }
            if (!complete) {
                for (File f : values) {
                    if (f != null) {
                        f.delete();
                    }
                }
                continue;
            }
            Entry entry = new Entry(e.getKey());
            entry.readable = true;
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = values[i].length();
                size += entry.lengths[i];
            }
            entry.lastUsed = values[0].lastModified();
            entries.add(entry);
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.lastUsed < b.lastUsed ? -1 : (a.lastUsed == b.lastUsed ? 0 : 1);
            }
        });
        for (Entry entry : entries) {
            lruEntries.put(entry.key, entry);
        }
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("edit already completed");
        }
        IOException closeFailure = null;
        try {
            editor.closeStreams();
        } catch (IOException e) {
            closeFailure = e;
            success = false;
        }
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.getDirtyFile(i).exists()) {
                    // When a new entry leaves a value unwritten, this stub quietly handles the
                    // commit as a failed edit and drops the entry. The library's cache aborts the
                    // edit and throws IllegalStateException.
                    success = false;
                    break;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                if (clean.exists() && !clean.delete()) {
                    throw new IOException("failed to replace " + clean);
                }
                if (!dirty.renameTo(clean)) {
                    throw new IOException("failed to commit " + clean);
                }
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else if (dirty.exists()) {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        if (success) {
            entry.readable = true;
        } else if (!entry.readable) {
            lruEntries.remove(entry.key);
        }
        if (closeFailure != null) {
            throw closeFailure;
        }
        trimToSize();
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Entry>> it = lruEntries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.currentEditor != null || !entry.readable) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                File file = entry.getCleanFile(i);
                if (file.exists() && !file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
                size -= entry.lengths[i];
            }
            it.remove();
        }
    }

    private static void validateKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-zA-Z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /**
     * Writes the values of one entry; commit makes them visible, abort drops them.
     */
    public final class Editor {
        private final Entry entry;
        private final List<OutputStream> streams = new ArrayList<>();

        private Editor(Entry entry) {
            this.entry = entry;
        }

        /**
         * A stream that replaces value index when the edit is committed; commit and abort close it.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index + " out of range");
            }
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException("edit already completed");
                }
                // A write error on this stream reaches the caller in this stub. The library's
                // editor hides stream errors and makes commit remove the entry instead.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(entry.getDirtyFile(index)));
                streams.add(out);
                return out;
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }

        private void closeStreams() throws IOException {
            IOException failure = null;
            for (OutputStream out : streams) {
                try {
                    out.close();
                } catch (IOException e) {
                    failure = e;
                }
            }
            streams.clear();
            if (failure != null) {
                throw failure;
            }
        }
    }

    private final class Entry {
        final String key;
        final long[] lengths;
        boolean readable;
        long lastUsed;
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + TMP_SUFFIX);
        }
    }
}
