/*
 * Mutable holder for one int progress value, starting at zero.
 */
package com.dalneno.videopaper.upload;

public class ProgressHolder {
    public int progress=0;
}
