/*
 * Filters download broadcasts by task key: accepts is true only for keys held in the given list,
 * compared with equals.
 */
package com.dalneno.videopaper.widget;

import com.dalneno.corelib.widget.download.DownloadReceiver2;

import java.util.List;

/**
 * Lets through the download broadcasts of the given task keys only.
 */
class DownStateFilter implements DownloadReceiver2.IdentificationFilter {

    final MyDownStateView view;
    /**
     * The list is kept by reference, so later changes to it change what is accepted; an empty list
     * accepts nothing.
     */
    final List<String> identifications;

    DownStateFilter(MyDownStateView view, List<String> identifications) {
        this.view = view;
        this.identifications = identifications;
    }

    @Override
    public boolean accepts(String identification) {
        return identifications.contains(identification);
    }
}
