/*
 * Empty type through which the repository holds its presenter reference.
 */
package com.dalneno.videopaper.widget.serias;

public interface PresenterHost {

}
