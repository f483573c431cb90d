/*
 * Serializable holder for one resource's type, URL, title, description and two cover strings, with
 * named type codes 2, 3, 4 and 10.
 */
package com.dalneno.corelib.model;

import java.io.Serializable;

public class Resource implements Serializable {
    /*资源类型*/
    public static final int RES_TYPE_SERIES = 2;
    public static final int RES_TYPE_UNIT = 3;
    public static final int RES_TYPE_STAR = 4;
    public static final int RES_TYPE_AD = 10;

    /*资源类型*/
    public int resourceType;
    /*资源url*/
    public String resourceUrl;
    /*资源名称*/
    public String title;
    /*资源描述*/
    public String description;
    /*封面图片*/
    public String cover;
    /*封面图片*/
    public String coverUrl;
}
