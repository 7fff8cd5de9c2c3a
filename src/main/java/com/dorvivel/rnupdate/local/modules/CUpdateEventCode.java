/*
 * Integer event codes for the phases of the update flow: HTTP check start, failure, no update or
 * update found, patch or full download in progress, and download success or error.
 */
package com.dorvivel.rnupdate.local.modules;

public class CUpdateEventCode {
    public static final int DOHTTP_START = 10001;
    public static final int DOHTTP_FAILD = 10002;
    public static final int DOHTTP_NOUPDATE = 10003;

    public static final int DOHTTP_UPDATE = 10004;
    public static final int DOPATCH_DOWNLOADING = 10005;
    public static final int DOFULL_DOWNLOADING = 10006;

    public static final int DODOWN_SUCCESS = 10007;
    public static final int DODOWN_ERROR = 10008;
}
