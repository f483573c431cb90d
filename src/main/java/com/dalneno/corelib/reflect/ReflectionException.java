/*
 * Unchecked wrapper so reflective failures propagate without checked-exception declarations.
 */
package com.dalneno.corelib.reflect;

public class ReflectionException extends RuntimeException {

    public ReflectionException(Throwable e) {
        super(e);
    }

}
