package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

import app.encoding.Base64PayloadDecoder;

import java.lang.reflect.Method;

public class NavigationBarHelper {
    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键
        if (hasNavBar(activity)) {
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    /**
     * 判断虚拟按键的存在
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier(Base64PayloadDecoder.decodePayload(""), Base64PayloadDecoder.decodePayload(""), Base64PayloadDecoder.decodePayload(""));
        boolean hasNav = true;
        if (resourceId != 0) {
            //通过资源id来获取是否有navigation bar
            boolean hasNavInResources = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            } else {
                hasNav = hasNavInResources;
            }
        } else {
            //对于少数手机通过判断是否存在按键来确定navigation bar
            //判断物理按键是否存在
            hasNav = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNav;
    }


    /**
     * 判断设备显示 NavigationBar，判断是否有 VirtualKey
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName(Base64PayloadDecoder.decodePayload(""));
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, Base64PayloadDecoder.decodePayload(""));
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
