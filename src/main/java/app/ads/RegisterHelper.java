/*
 * Gates the app behind a registration code whose state is kept in private shared preferences. show
 * first requests permissions on newer Android versions. If a stored expiry date is present and not
 * after now, it opens a non-cancelable expiry dialog. If a stored flag equals a decoded value, it
 * returns; otherwise showRegister builds a dialog with a read-only device id and a code input, and
 * hands the inputs to click listeners. The helpers encode day counts as hex multiples of 23, add
 * them to a decoded base date, and turn MD5 digests into six-character ids.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.main.core.AppConfig;

import app.encoding.Base64PayloadDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

// 注册激活码
public class RegisterHelper {

    /**
     * Takes the search text and the activated code from AppConfig.
     */
    public static void show(Activity this_) {
        String lastSearch = AppConfig.lastSearch;
        String activatedCode = AppConfig.appKey;
        show(this_, lastSearch, activatedCode);
    }

    public static void show(Activity this_, String lastSearch, String activatedCode) {
        // The permission check runs only above API level 21; request code 1 identifies the result
        // in the activity's permission callback.
        if (Build.VERSION.SDK_INT > 21){
            String permission = Base64PayloadDecoder.decodePayload("ZWVkZWFkbX4hfmFuZHJvaWQucGVybWlzc2lvbi5XUklURV9FWFRFUk5BTF9TVE9SQUdFfiF+ZGVhZGFobg==");
            //验证是否许可权限
            if (ActivityCompat.checkSelfPermission(this_, permission) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {
                        Base64PayloadDecoder.decodePayload("YWZjZmdhb34hfmFuZHJvaWQucGVybWlzc2lvbi5SRUFEX0VYVEVSTkFMX1NUT1JBR0V+IX5nZWVjaWZw"),
                        permission};
                //申请权限
                ActivityCompat.requestPermissions(this_, permissions, 1);
            }
        }
        // 验证有效期
        SharedPreferences sp = this_.getSharedPreferences(Base64PayloadDecoder.decodePayload("ZmRjZWdkcX4hfmFwa2VkaXRvcl9yZWdjb2RlfiF+ZmNlZWJhcg=="), Context.MODE_PRIVATE);
        String finalDate = Base64PayloadDecoder.decodePayload("ZGZpYmRhc34hfmZpbmFsX2RhdGV+IX5iZ2ljZ2Z0");
        // A missing or empty stored date skips the expiry check. Otherwise the text is parsed with
        // the legacy Date(String) constructor, which throws IllegalArgumentException on text it
        // cannot parse, and a date equal to or before now counts as expired.
        if (!sp.getString(finalDate, "").equals("")) {
            if ((new Date(sp.getString(finalDate, ""))).compareTo(new Date()) <= 0) {
                // 注册码过期
                // 获取AlertDialog对象
                AlertDialog dialog = new AlertDialog.Builder(this_).create();
                // 设置Message内容
                dialog.setMessage(Base64PayloadDecoder.decodePayload("Z2NjYmVoYX4hfuaCqOeahOazqOWGjOeggeW3sue7j+i/h+acn++8jOivt+mHjeaWsOi+k+WFpeaWsOeahOazqOWGjOeggX4hfmlkamVlY2I="));
                dialog.setTitle(Base64PayloadDecoder.decodePayload("ZGdqYmFoY34hfuaPkOekuuS/oeaBr34hfmllYmlpZmQ="));
                dialog.setCancelable(false);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, Base64PayloadDecoder.decodePayload("ZWJiYWZlZX4hfuehruWumn4hfmJmaWlkYmY="), new ExpiredClickListener(this_, lastSearch, activatedCode));
                dialog.show();
                // Returning here keeps the registration dialog from opening over the expiry
                // dialog; the expiry button's listener gets the same search text and code.
                return;
            }
        }
        // When the stored flag equals the decoded value, no dialog opens.
        if (sp.getString(Base64PayloadDecoder.decodePayload("amJjZ2ZmZ34hfmlzX3JlZ19va34hfmRkZWZmYWg="), "").equals(Base64PayloadDecoder.decodePayload("ZGJlZmJnaX4hfnRydWV+IX5kY2FjZGdq")))
            return;
        showRegister(this_, lastSearch, activatedCode);
    }

    static void showRegister(final Activity this_, String lastSearch, String activatedCode) {
        // 上下排布
        LinearLayout layout = new LinearLayout(this_);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        // 提示信息
        boolean shouldEncryption = (activatedCode.contains(Base64PayloadDecoder.decodePayload("ZmZmYmlia34hfnBhc3NefiF+amRkZmljbA==")));
        TextView hint = new TextView(this_);
        hint.setText(lastSearch + Base64PayloadDecoder.decodePayload("ZWJkZmZjbX4hflxuXHJ+IX5lZGVjZGdu"));
        layout.addView(hint);
        hint = new TextView(this_);
        hint.setText(Base64PayloadDecoder.decodePayload("ZGRkaGJob34hfuaCqOeahOacuuWZqOegge+8iOeCueWHu+S4i+aWueacuuWZqOeggeWkjeWItu+8ie+8mn4hfmJjY2FnZXA="));
        if (!shouldEncryption)
            layout.addView(hint);
        //设置输入框
        final EditText unique_id = new EditText(this_);
        // The field shows the six-character id from getUniqueId, and its click listener receives
        // the field itself.
        unique_id.setText(getUniqueId(this_));
        unique_id.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        unique_id.setInputType(0); // 添加此句, 使输入不弹出键盘, 且输入焦点还在
        unique_id.setOnClickListener(new EditTextClickListener(this_, unique_id));
        if (!shouldEncryption)
            layout.addView(unique_id);
        hint = new TextView(this_);
        hint.setText(Base64PayloadDecoder.decodePayload("YWJkY2pjcX4hfuaCqOeahOazqOWGjOegge+8iOmVv+aMieS4i+aWuei+k+WFpeahhueymOi0tOazqOWGjOegge+8ie+8mn4hfmNnZGRpZHI="));
        layout.addView(hint);
        final EditText et = new EditText(this_);
        et.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        layout.addView(et);
        // Setting the orientation after adding children still stacks them vertically, because
        // layout happens only when the dialog is shown.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);

        // 获取AlertDialog对象
        AlertDialog dialog = new AlertDialog.Builder(this_).create();
        dialog.setTitle(Base64PayloadDecoder.decodePayload("YWRqZGdjc34hfuivt+i+k+WFpeazqOWGjOeggX4hfmZjZmJpYnQ="));

        dialog.setView(layout);
        // The positive button's listener gets the code input, the marker flag, the activity, the
        // activated code and the id field; the negative button gets a listener holding only the
        // activity.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, Base64PayloadDecoder.decodePayload("ZWJqaWRqYX4hfuehruWumn4hfmRkZGNkZ2I="), new RegisterClickListener(et, shouldEncryption, this_, activatedCode, unique_id));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, Base64PayloadDecoder.decodePayload("Z2RqaWViY34hfuWPlua2iH4hfmVnZmpoYWQ="), new PermissionDialogListener(this_));
        // Touches outside the dialog do not dismiss it, and key events go to BackKeyListener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener());
        dialog.show();
    }

    /**
     * Stores one string in a private preference file; commit writes synchronously before
     * returning.
     */
    static void setConfig(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Base64PayloadDecoder.decodePayload("YWFjYWJna34hfmFwa2VkaXRvcl9yZWdjb2RlfiF+amVhZWFlbA=="), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();// 提交刷新数据
    }

    /**
     * Multiplies by 23 before hex formatting, so 30 becomes 690 and is written "2b2"; negative
     * results appear in two's-complement hex.
     */
    public static String hexEncode(int i) {
        return Integer.toHexString(i * 23);
    }

    /**
     *  @param str
     *            十六进制编码的内容
     *  @return 解码后的值，解码失败时为 -1
     **/
    public static int hexDecode(String str) {
        int j = -1;
        try {
            j = Integer.parseInt(str, 16);
            // Only multiples of 23 decode: "2b2" parses to 690 and gives 30, while "2b3" (691),
            // non-hex text or a value beyond int range gives -1.
            if (j % 23 == 0) {
                j /= 23;
            } else {
                j = -1;
            }
        } catch (NumberFormatException ignored) {
        }
        return j;
    }

    public static Date getFinalDate(String str) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(Base64PayloadDecoder.decodePayload("ZGdhYWJlZ34hfjIwMTkvMTIvMX4hfmFhZGZhY2g=")));
        // Adds the decoded day count to a base date that is itself decoded, so an invalid code
        // adds -1 and yields the day before the base.
        c.add(Calendar.DAY_OF_YEAR, hexDecode(str));
        return c.getTime();
    }

    /**
     * 获取机器指纹
     * @param lastSearch 搜索记录
     * @param other 或其他
     * @return 机器指纹
     */
    public static String getFingerPrint(String lastSearch, String other) {
        String fingerPrint = null;
        try {
            // Gives the first 6 hex characters of the MD5 of both strings joined; if MD5 is
            // unavailable the result is null.
            fingerPrint = (getMD5Hex(lastSearch + other)).substring(0, 6);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return fingerPrint;
    }

    public static String getMD5Hex(String password) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(password.getBytes());
        byte[] bytes = md.digest();
        return convertByteToHex(bytes);
    }
    private static String convertByteToHex(byte[] byteData) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteData.length; i++) {
            //每个字节转换成两位16进制，位数不足时，在字符串前补0
            sb.append(Integer.toString((byteData[i] & 0xff) + 256, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * 获取机器ID
     * @param context 上下文
     * @return 机器ID
     */
    public static String getUniqueId(Context context){
        String uniqueID = "";
        // Joins a secure setting read with a decoded key and Build.SERIAL; a null setting is
        // joined as the text "null".
        String basicInfo = Settings.Secure.getString(context.getContentResolver(), Base64PayloadDecoder.decodePayload("aWZjY2RhaX4hfmFuZHJvaWRfaWR+IX5jZGJoYWpq")) + Build.SERIAL;
        try {
            // Keeps the first 6 hex characters of the digest; if MD5 is unavailable, the unhashed
            // combined string is returned instead.
            uniqueID = toMD5(basicInfo).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            uniqueID = basicInfo;
        }
        return uniqueID;
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDigest
        MessageDigest digest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] bytes = digest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            String s = Integer.toHexString(aByte & 0xFF);
            // Pads single-digit bytes, so 0x05 becomes "05", which matches convertByteToHex
            // output.
            if (s.length() < 2) {
                sb.append(0);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
