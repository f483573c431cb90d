/*
 * Growable char array that collects appended slices and turns the filled part into a String.
 */
package com.dalneno.corelib.api.http;

public class CharBuffer {

    private char[] data;
    private int length;
    
    public CharBuffer(int capacity) {
        data = new char[capacity];
    }
    
    public void append(final char[] b, int off, int len) {
        // A null array is silently ignored, while bad indices throw.
        if (b == null) {
            return;
        }
        // The (off + len) < 0 test catches int overflow, e.g. off 10 with len Integer.MAX_VALUE
        // wraps negative.
        if ((off < 0) || (off > b.length) || (len < 0) ||
            ((off + len) < 0) || ((off + len) > b.length)) {
            throw new IndexOutOfBoundsException(
                    "off: " + off + " len: " + len + " b.length: "+ b.length);
        }
        if (len == 0) {
            return;
        }
        int newLen = length + len;
        if (newLen > data.length) {
            ensureCapacity(newLen);
        }
        System.arraycopy(b, off, data, length, len);
        length = newLen;        
    }
    
    private void ensureCapacity(final int required) {
        // Doubles the capacity, or jumps straight to required when doubling falls short, e.g.
        // capacity 4 with 10 more chars after 3 gives 13; a capacity of 0 always takes required.
        int newCapacity = Math.max(data.length << 1, required);
        char[] local = new char[newCapacity];
        System.arraycopy(data, 0, local, 0, length);
        data = local;
    }
    
    @Override
    public String toString() {
        return new String(data, 0, length);
    }
}
