/*
 * Stand-in for the umeng analytics SDK (com.umeng.commonsdk), which no registry serves.
 * Only the member the app calls; it collects and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }
}
