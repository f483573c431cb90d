/*
 * Checked exception that keeps an error code and a bare message apart, while its getMessage
 * carries both. Logs therefore show the code, and reporters can read each part on its own.
 */
package com.nd.hilauncherdev.dynamic;

/**
 * Thrown when a plug-in cannot be loaded: no class loader for its file, its resources cannot be
 * read, or its Application or Activity cannot be set up. Carries a code and a message that
 * {@link com.nd.hilauncherdev.dynamic.util.PluginErrorReporter#report} passes on.
 */
public class PluginLoadException extends Exception {

    /** No class loader could be made, usually because the plug-in file is missing. */
    public static final int ERROR_NO_CLASS_LOADER = 1;
    /** The plug-in file's resources could not be opened. */
    public static final int ERROR_RESOURCES = 2;
    /** The plug-in's Application or Activity could not be set up. */
    public static final int ERROR_INIT = 3;

    private final int errorCode;
    private final String errorMessage;

    public PluginLoadException(int errorCode, String errorMessage) {
        // The message joins code and text: code 1 with "No class loader for /a.jar" gives "1: No
        // class loader for /a.jar", while getErrorMessage returns the text without the prefix.
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Same message layout, with the underlying failure chained as the cause.
     */
    public PluginLoadException(int errorCode, String errorMessage, Throwable cause) {
        super(errorCode + ": " + errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
