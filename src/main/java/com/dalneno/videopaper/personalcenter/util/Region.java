/*
 * Holds an id and a name with getters only, so an entry cannot change after it is made.
 */
package com.dalneno.videopaper.personalcenter.util;

import java.io.Serializable;

/**
 * A province or city of the address picker. Serializable, since region lists are cached with
 * ObjectFileStore.
 */
public class Region implements Serializable {

    /**
     * Kept fixed; a changed value makes region lists stored earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public Region(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
