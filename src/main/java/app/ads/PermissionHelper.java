/*
 * Checks and requests runtime permissions. isHasPermissions skips null or empty names, overwrites
 * its flag on each remaining entry, and logs each entry. Its result therefore reflects the last
 * checked entry: {granted, denied, granted} gives true. requestPermissions asks only when that
 * result is false.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import app.encoding.Base64PayloadDecoder;

public class PermissionHelper {

    public static boolean isHasPermissions(Context context, String[] permissions) {
        boolean isHasPermission = false;
        // A null context, null array or empty array returns false. So does an array whose entries
        // are all null or empty.
        if (context == null || permissions == null || permissions.length <= 0) {
            return isHasPermission;
        }
        for (String permission : permissions) {
            if (permission == null || permission.equals("")) {
                continue;
            }
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                isHasPermission = true;
            } else {
                isHasPermission = false;
            }

            Log.i(Base64PayloadDecoder.decodePayload("ZmVmYmlqYX4hfmlzSGFzUGVybWlzc3Npb25+IX5haGNqY2Ni"), permission + ":" + isHasPermission);
        }
        return isHasPermission;
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        if (context == null || permissions == null || permissions.length <= 0) {
            return;
        }

        // The context is cast to Activity. Both this call and checkSelfPermission need API 23 or
        // later.
        if (!isHasPermissions(context, permissions)) {
            ((Activity) context).requestPermissions(permissions, requestCode);
        }
    }
}
