/*
 * Keeps a string-keyed map in memory and stores it as one Java-serialized file on external
 * storage. The constructor loads any saved map; put, get and clear touch only memory, and save()
 * writes the whole map back. Reading and writing happen only while external storage is mounted,
 * and failures are printed, not thrown.
 */
package com.dalneno.videopaper.personalcenter.util;

import android.os.Environment;

import com.dalneno.corelib.config.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value map persisted to external storage through Java serialization.
 */
public class ObjectFileStore {
    private String directory;
    private String fileName;
    private Map<String, Object> data;

    public ObjectFileStore(String fileName) {
        this(null, fileName);
    }

    public ObjectFileStore(String directory, String fileName) {
        // The default directory is kept unless the given one already exists as a directory; paths
        // are built as directory + fileName with no separator added, so a given directory must end
        // with one.
        this.directory = AppConstants.getRootDir() + "/themeAppData/PersonalCenter/";
        this.fileName = "";
        this.data = new HashMap();

        if ((directory != null) && (new File(directory).isDirectory()))
            this.directory = directory;
        // A null or blank name falls back to myNativeInfoManager.
        if ((fileName == null) || ("".equals(fileName.trim())))
            this.fileName = "myNativeInfoManager";
        else {
            this.fileName = fileName;
        }
        // A missing file, unmounted storage or a refused class all yield null, so the store starts
        // empty.
        Map map = readMap(this.directory, this.fileName);
        if (map != null) {
            this.data.clear();
            this.data.putAll(map);
        }
    }

    private void writeMap(String path, String fileName, Map<String, Object> map) {
        // With storage not mounted nothing is written and nothing is reported.
        if (Environment.getExternalStorageState().equals("mounted")) {
            ObjectOutputStream stream = null;
            try {
                // Opening the stream empties the old file, so a failed writeObject, for example on
                // a value that is not Serializable, leaves the file incomplete.
                stream = new ObjectOutputStream(new FileOutputStream(path + fileName));
                stream.writeObject(map);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private Map<String, Object> readMap(String directory, String fileName) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            ObjectInputStream input = null;
            try {
                File dir = new File(directory);
                // The directory is created here, during construction, because writeMap does not
                // create it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                input = new ObjectInputStream(new FileInputStream(directory + fileName)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Every class named in the stream must pass isAllowedClass; a refused one
                        // throws InvalidClassException, which the general catch prints before null
                        // is returned.
                        if (!isAllowedClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unsupported class");
                        }
                        return super.resolveClass(desc);
                    }
                };
                Map map = (Map) input.readObject();
                return map;
            } catch (FileNotFoundException e) {
                // nothing saved yet
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    private static boolean isAllowedClass(String name) {
        String n = name;
        boolean array = n.startsWith("[");
        while (n.startsWith("[")) {
            n = n.substring(1);
        }
        if (array) {
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        // Only names under these four package prefixes pass, so stored values must be of such
        // classes to be read back.
        return n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("java.math.") || n.startsWith("com.dalneno.");
    }

    public void put(String key, Object value) {
        this.data.put(key, value);
    }

    public Object get(String key) {
        return this.data.get(key);
    }

    public void save() {
        writeMap(this.directory, this.fileName, this.data);
    }

    public void clear() {
        this.data.clear();
    }
}
