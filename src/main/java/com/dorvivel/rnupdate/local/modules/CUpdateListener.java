/*
 * Callback that CUpdateManager invokes when an update run or result lookup completes.
 */
package com.dorvivel.rnupdate.local.modules;

public interface CUpdateListener {
    void onUpdateComplete();
}
