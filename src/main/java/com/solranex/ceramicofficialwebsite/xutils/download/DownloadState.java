/*
 * Gives each download state a fixed int code and converts codes back to states, so a state can be
 * kept as a plain number.
 */
package com.solranex.ceramicofficialwebsite.xutils.download;

/**
 * State of a magazine download. DownloadInfo stores value() in its "state" column.
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Codes outside 0 to 4, such as 9, come back as STOPPED instead of throwing.
     */
    public static DownloadState valueOf(int value) {
        switch (value) {
            case 0:
                return WAITING;
            case 1:
                return STARTED;
            case 2:
                return FINISHED;
            case 3:
                return STOPPED;
            case 4:
                return ERROR;
            default:
                return STOPPED;
        }
    }
}
