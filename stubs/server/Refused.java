// Part of the replacement server (see ReplacementServer): an action refused with the result code
// and message that the app reads from the answer's headers and shows.
package server;

class Refused extends RuntimeException {

    final int code;

    Refused(int code, String message) {
        super(message);
        this.code = code;
    }
}
