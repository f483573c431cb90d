/*
 * Keeps an access-ordered map of entries in memory and mirrors every change as an appended journal
 * line, so that after a restart readJournal and processJournal restore both the entries and their
 * order of use. Edits go to "<key>.<i>.tmp" files handed out by Editor.getFile; commit renames
 * them over "<key>.<i>", updates size and writes CLEAN, while abort deletes them. After a commit,
 * trimToSize removes the eldest entries, and any change that leaves the journal redundant enough
 * calls rebuildJournal. A closed cache, with no journal writer, rejects get, edit, remove and
 * flush.
 */
package com.dalneno.corelib.util.disklrucache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Files on disk kept under string keys, bounded by their total size. Each entry holds valueCount
 * files, named "&lt;key&gt;.&lt;index&gt;" in the cache directory. When the total passes maxSize, the
 * least recently used entries are removed ({@link #trimToSize()}, which subclasses may change).
 * <p>
 * Every change is appended to the file "journal" so that the cache survives a restart. It starts
 * with five header lines (MAGIC, VERSION, appVersion, valueCount, an empty line), then holds one
 * record per line:
 * <ul>
 * <li>"DIRTY key": an edit of the entry began;</li>
 * <li>"CLEAN key length...": the edit was published, with the byte length of each value;</li>
 * <li>"REMOVE key": the entry was removed, or its first edit was abandoned;</li>
 * <li>"READ key": the entry was read, which makes it the most recently used.</li>
 * </ul>
 * When the journal holds many more records than entries, it is rewritten with one record per
 * entry. A subclass opens the cache: if the journal exists, {@link #readJournal()} then
 * {@link #processJournal()}; otherwise {@link #rebuildJournal()} in an existing directory.
 * <p>
 * Keys are 1 to 120 characters of a-z, 0-9, '_' and '-'. All public methods are synchronized on
 * the cache.
 */
public class DiskLruCache implements Closeable {

    static final String JOURNAL_FILE = "journal";
    /**
     * A new journal is written here first and renamed afterwards, so a crash mid-write never
     * leaves a half-written journal in its place.
     */
    static final String JOURNAL_FILE_TEMP = "journal.tmp";
    /**
     * Holds the previous journal while the new one is renamed into place.
     */
    static final String JOURNAL_FILE_BACKUP = "journal.bkp";
    /**
     * The header must match these exactly, along with appVersion and valueCount, or readJournal
     * throws.
     */
    static final String MAGIC = "corelib.disklrucache";
    static final String VERSION = "1";

    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    /**
     * Lower case only, so no two keys differ by case alone; the dot is excluded, so "<key>.<i>"
     * and "<key>.<i>.tmp" can never be read as another key's file.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    /**
     * Journal text is plain ASCII: keys, lengths and record names.
     */
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /** Records beyond one per entry after which the journal is rewritten. */
    private static final int REDUNDANT_OP_LIMIT = 2000;

    protected final File directory;
    protected final File journalFile;
    protected final File journalFileTmp;
    protected final File journalFileBackup;
    protected final int appVersion;
    protected final int valueCount;
    /**
     * Not final, so a subclass may change the bound; a smaller value takes effect at the next
     * trim.
     */
    protected long maxSize;
    /** Bytes held by the published values of all entries. */
    protected long size = 0;
    /** Entries in access order: the eldest (least recently used) first. */
    protected final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);

    /** Open while the cache is usable; null once closed. */
    private Writer journalWriter;
    /** Journal records that no longer describe an entry. */
    private int redundantOpCount;

    /**
     * Only sets fields; the cache is usable only after a subclass has read or rebuilt the journal,
     * which opens journalWriter.
     */
    protected DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.journalFileBackup = new File(directory, JOURNAL_FILE_BACKUP);
    }

    /**
     * Loads the entries recorded in the journal and opens it for appending. Throws when the header
     * does not match this cache or a record cannot be read. A last record cut short (no line end)
     * is ignored and the journal is rewritten.
     */
    protected void readJournal() throws IOException {
        // Checked before reading, since readLine hides whether the last line had its '\n'; e.g. a
        // crash that wrote "CLEAN abc 12" without a line end would otherwise be trusted.
        boolean cutShort = !endsWithLineBreak(journalFile);
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), ASCII));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        // Only the last line can lack its line end, so only that one is dropped.
        if (cutShort && !lines.isEmpty()) {
            lines.remove(lines.size() - 1);
        }

        // The fifth header line is empty, matching the "\n\n" that rebuildJournal writes.
        String[] expected = {MAGIC, VERSION, Integer.toString(appVersion), Integer.toString(valueCount), ""};
        if (lines.size() < expected.length) {
            throw new IOException("journal header is incomplete");
        }
        for (int i = 0; i < expected.length; i++) {
            if (!expected[i].equals(lines.get(i))) {
                throw new IOException("unexpected journal header line " + (i + 1) + ": " + lines.get(i));
            }
        }
        for (int i = expected.length; i < lines.size(); i++) {
            readJournalLine(lines.get(i));
        }
        // Every record beyond one per remaining entry is redundant; e.g. 10 records for 3 entries
        // leave 7.
        redundantOpCount = lines.size() - expected.length - lruEntries.size();

        if (cutShort) {
            // Rewriting also removes the cut-short record from disk, so the next append does not
            // run on from it.
            rebuildJournal();
        } else {
            journalWriter = openJournalWriter();
        }
    }

    private static boolean endsWithLineBreak(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long length = raf.length();
            if (length == 0) {
                return true;
            }
            raf.seek(length - 1);
            return raf.read() == '\n';
        } finally {
            raf.close();
        }
    }

    private void readJournalLine(String line) throws IOException {
        // Keys and lengths contain no spaces, so single spaces separate the fields.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String op = parts[0];
        String key = parts[1];

        // A REMOVE for a key not in the map changes nothing.
        if (REMOVE.equals(op) && parts.length == 2) {
            lruEntries.remove(key);
            return;
        }

        // get() also moves an existing entry to the most recently used end, as a READ should.
        Entry entry = lruEntries.get(key);
        // Any other record for an unknown key creates the entry, so a DIRTY with no later CLEAN
        // leaves an unpublished entry for processJournal to drop.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }

        // A CLEAN with the wrong number of lengths fails the tests below and is rejected as
        // unexpected.
        if (CLEAN.equals(op) && parts.length == 2 + valueCount) {
            try {
                for (int i = 0; i < valueCount; i++) {
                    entry.lengths[i] = Long.parseLong(parts[2 + i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
            entry.readable = true;
            // Clearing the editor lets a CLEAN after its DIRTY mark the edit as finished.
            entry.currentEditor = null;
        } else if (DIRTY.equals(op) && parts.length == 2) {
            // A placeholder editor marks the unfinished edit; it is never returned to a caller,
            // and processJournal discards it.
            entry.currentEditor = new Editor(entry);
        } else if (!(READ.equals(op) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Adds up the size of the published entries. Entries whose edit never finished are dropped
     * with their files, as is a leftover temporary journal.
     */
    protected void processJournal() throws IOException {
        // A journal.tmp left over means a rebuild never finished, so that file never became the
        // journal.
        deleteIfExists(journalFileTmp);
        // Recomputed from scratch, because size itself is not written to the journal.
        size = 0;
        for (Iterator<Entry> it = lruEntries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            // Published entries add their recorded lengths, not the current lengths of their
            // files.
            if (entry.currentEditor == null) {
                for (int i = 0; i < valueCount; i++) {
                    size += entry.lengths[i];
                }
            } else {
                entry.currentEditor = null;
                for (int i = 0; i < valueCount; i++) {
                    // Clean files are deleted too, so an entry published before an unfinished edit
                    // is lost with it.
                    deleteIfExists(entry.getCleanFile(i));
                    deleteIfExists(entry.getDirtyFile(i));
                }
                it.remove();
            }
        }
    }

    /**
     * Writes a new journal with one record per entry (CLEAN for a published entry, DIRTY for one
     * being edited) and makes it current; the old journal is kept as "journal.bkp" until the new
     * one is in place.
     */
    protected synchronized void rebuildJournal() throws IOException {
        // The old writer is closed first, so its buffered records reach the old journal before
        // that file is renamed.
        if (journalWriter != null) {
            journalWriter.close();
        }

        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), ASCII));
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.readable) {
                    writer.write(CLEAN + ' ' + entry.key + entry.lengthsText() + '\n');
                }
                // An entry that is published and also being edited gets both lines, CLEAN then
                // DIRTY, so reading the journal later treats the edit as unfinished.
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                }
            }
        } finally {
            writer.close();
        }

        if (journalFile.exists()) {
            // If the rename below fails, the old journal survives as journal.bkp.
            renameTo(journalFile, journalFileBackup, true);
        }
        renameTo(journalFileTmp, journalFile, false);
        // Deleted only after the new journal is in place.
        journalFileBackup.delete();

        // Later records are appended after the rewritten ones.
        journalWriter = openJournalWriter();
        // The rewritten journal holds no redundant records.
        redundantOpCount = 0;
    }

    private Writer openJournalWriter() throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), ASCII));
    }

    /** Renames from to to, first deleting to when deleteDestination is set. */
    protected static void renameTo(File from, File to, boolean deleteDestination) throws IOException {
        if (deleteDestination) {
            deleteIfExists(to);
        }
        // File.renameTo reports failure only by returning false; throwing makes the failure
        // impossible to miss.
        if (!from.renameTo(to)) {
            throw new IOException("cannot rename " + from + " to " + to);
        }
    }

    private static void deleteIfExists(File file) throws IOException {
        // A file that is already gone is not an error; one that exists and cannot be deleted is.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public File getDirectory() {
        return directory;
    }

    /** Bytes held by the published values of all entries. */
    public synchronized long size() {
        return size;
    }

    /** Whether key has a published entry. Unlike {@link #get(String)}, it does not count as a use. */
    public synchronized boolean contains(String key) {
        validateKey(key);
        Entry entry = lruEntries.get(key);
        return entry != null && entry.readable;
    }

    /** The file that holds value index of key once published, whether or not it exists yet. */
    public File getFile(String key, int index) {
        // Not synchronized and reads no entry state: it only builds the same name as
        // Entry.getCleanFile.
        validateKey(key);
        return new File(directory, key + "." + index);
    }

    /**
     * The value files of key, or null when it has no published entry or one of its files is gone.
     * A successful get makes the entry the most recently used.
     */
    public synchronized File[] get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // An entry still in its first edit is not readable, so readers never see partial values.
        if (entry == null || !entry.readable) {
            return null;
        }
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = entry.getCleanFile(i);
            // A clean file deleted outside the cache makes the entry unreadable, though the entry
            // itself stays in the map.
            if (!files[i].exists()) {
                return null;
            }
        }

        // Each READ is redundant, since a rebuild keeps only one line per entry.
        redundantOpCount++;
        // Buffered rather than flushed: a READ lost in a crash only affects the order of use.
        journalWriter.write(READ + ' ' + key + '\n');
        if (journalRebuildRequired()) {
            rebuildJournal();
        }
        return files;
    }

    /**
     * Starts an edit of key, or returns null when another edit of it is in progress. The values
     * are written to the editor's files and published by {@link Editor#commit()}.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // A new key goes into the map at once, so it exists, unreadable, during its first edit.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            // Only one edit per key at a time.
            return null;
        }

        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        // Flushed at once, so that a crash during the edit leaves a record of the unfinished files.
        journalWriter.write(DIRTY + ' ' + key + '\n');
        // Flushed here before the editor is returned.
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // A commit or abort after the edit has already ended, including one ended by close, throws
        // here.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("edit of " + entry.key + " already completed");
        }

        // A new entry is published only with every value written.
        if (success && !entry.readable) {
            // For a new entry one missing dirty file turns the commit into an abort; e.g. with
            // valueCount 2 and only "<key>.0.tmp" written, nothing is published.
            for (int i = 0; i < valueCount; i++) {
                if (!entry.getDirtyFile(i).exists()) {
                    success = false;
                    break;
                }
            }
        }

        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                // A value not written keeps its published file.
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    // The clean file is deleted first, so the rename does not have to replace an
                    // existing file.
                    renameTo(dirty, clean, true);
                    long newLength = clean.length();
                    // size moves by the difference: replacing a 100-byte value with 150 bytes adds
                    // 50.
                    size += newLength - entry.lengths[i];
                    entry.lengths[i] = newLength;
                }
            } else {
                // On failure only the dirty files go; published files and lengths stay as they
                // were.
                deleteIfExists(dirty);
            }
        }

        // Counted as redundant because the CLEAN or REMOVE written below supersedes the DIRTY
        // written by edit.
        redundantOpCount++;
        entry.currentEditor = null;
        // An entry published before stays published even when this edit failed; a failed first
        // edit removes the entry and records REMOVE.
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.lengthsText() + '\n');
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        // Flushed so that the outcome is on disk along with the renamed files.
        journalWriter.flush();

        // The committed entry is the most recently used, so older entries go first; if it alone
        // exceeds maxSize, it is removed as well.
        if (size > maxSize) {
            trimToSize();
        }
        if (journalRebuildRequired()) {
            rebuildJournal();
        }
    }

    /**
     * Removes the entry of key and deletes its files. Returns false when key has no entry or is
     * being edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // An entry being edited is left alone, which keeps its dirty files and its DIRTY record
        // consistent.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }

        for (int i = 0; i < valueCount; i++) {
            deleteIfExists(entry.getCleanFile(i));
            // size drops by the recorded length even when the file was already gone.
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }

        redundantOpCount++;
        journalWriter.write(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);

        if (journalRebuildRequired()) {
            rebuildJournal();
        }
        return true;
    }

    /** Removes every entry that is not being edited. */
    public synchronized void evictAll() throws IOException {
        checkNotClosed();
        // The keys are copied first because remove changes the map during the loop; entries being
        // edited make remove return false and stay.
        for (String key : new ArrayList<String>(lruEntries.keySet())) {
            remove(key);
        }
    }

    /** Removes the least recently used entries, skipping those being edited, until size fits maxSize. */
    protected synchronized void trimToSize() throws IOException {
        while (size > maxSize) {
            String eldest = null;
            // Iteration starts at the eldest, so the first entry not being edited is the least
            // recently used one that can go.
            for (Map.Entry<String, Entry> e : lruEntries.entrySet()) {
                if (e.getValue().currentEditor == null) {
                    eldest = e.getKey();
                    break;
                }
            }
            // Stops when every remaining entry is being edited, since size cannot fall any
            // further.
            if (eldest == null || !remove(eldest)) {
                return;
            }
        }
    }

    /** Trims to maxSize and writes the buffered journal records to disk. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Trimmed before the flush so that its REMOVE records are flushed as well.
        trimToSize();
        journalWriter.flush();
    }

    /** Abandons the edits in progress, trims to maxSize and closes the journal. */
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        // Copied because aborting a new entry removes it from the map.
        for (Entry entry : new ArrayList<Entry>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        // Trimmed while the writer is still open, since remove writes REMOVE records.
        trimToSize();
        journalWriter.close();
        // Null marks the cache as closed; a second close returns at once.
        journalWriter = null;
    }

    private boolean journalRebuildRequired() {
        // Both limits must be reached: at least 2000 redundant records and at least as many as
        // there are entries, so a large cache is not rewritten too often; e.g. 5000 entries need
        // 5000 redundant records.
        return redundantOpCount >= REDUNDANT_OP_LIMIT && redundantOpCount >= lruEntries.size();
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void validateKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("key must match " + KEY_PATTERN.pattern() + ": \"" + key + "\"");
        }
    }

    /** Writes the values of one entry; obtained from {@link #edit(String)}. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        /** The file to write value index to; it becomes the published value on {@link #commit()}. */
        public File getFile(int index) {
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException("edit of " + entry.key + " already completed");
                }
                // Creates the cache directory if it is missing, so the caller can open the
                // returned file for writing.
                directory.mkdirs();
                // The caller writes this file; the cache only learns of it when completeEdit
                // checks that it exists.
                return entry.getDirtyFile(index);
            }
        }

        /** Publishes the written values. A new entry with a value not written is dropped instead. */
        public void commit() throws IOException {
            completeEdit(this, true);
        }

        /** Drops the written values; the entry keeps its published ones, if any. */
        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    /** One key: the byte length of each published value and the edit in progress, if any. */
    protected final class Entry {
        private final String key;
        /**
         * Recorded lengths of the published values; all zero until the first commit.
         */
        private final long[] lengths;
        /** True once a value set has been published. */
        private boolean readable;
        /**
         * Non-null while an edit is open; completeEdit compares it by identity to reject an editor
         * whose edit already ended.
         */
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        File getCleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        File getDirtyFile(int index) {
            // The ".tmp" suffix keeps unpublished values apart from published ones, e.g.
            // "abc.0.tmp" beside "abc.0".
            return new File(directory, key + "." + index + ".tmp");
        }

        /** The lengths as journal text: each preceded by a space. */
        String lengthsText() {
            StringBuilder sb = new StringBuilder();
            for (long length : lengths) {
                // E.g. lengths {12, 0} give " 12 0", which follows the key in a CLEAN record.
                sb.append(' ').append(length);
            }
            return sb.toString();
        }
    }
}
