package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.main.core.AppConfig;
import app.main.core.R;

import app.encoding.Base64PayloadDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * OK of the registration dialog. A code is this machine's fingerprint followed by the hex-encoded
 * number of days (see RegisterHelper.hexEncode); it is accepted only when it matches this machine
 * and its final date lies ahead. Otherwise the dialog comes back under an error dialog.
 */
class RegisterClickListener implements DialogInterface.OnClickListener {
    final EditText codeInput;
    final boolean shouldEncryption;
    final Activity activity;
    final String activatedCode;
    final EditText uniqueIdView;

    RegisterClickListener(EditText codeInput, boolean shouldEncryption, Activity activity, String activatedCode, EditText uniqueIdView) {
        this.codeInput = codeInput;
        this.shouldEncryption = shouldEncryption;
        this.activity = activity;
        this.activatedCode = activatedCode;
        this.uniqueIdView = uniqueIdView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Trimmed, so pasted spaces or newlines do not break the prefix match.
        String code = codeInput.getText().toString().trim();
        // With encryption the machine id is not shown, so the code does not depend on it.
        String machineId = shouldEncryption ? "" : uniqueIdView.getText().toString();
        String fingerPrint = RegisterHelper.getFingerPrint(machineId, activatedCode);
        // The code must be longer than the fingerprint, so at least one day character follows it.
        // For example, fingerprint "AB12" and code "AB121e" give days "1e".
        if (code.length() > fingerPrint.length() && code.startsWith(fingerPrint)) {
            String days = code.substring(fingerPrint.length());
            Date finalDate = RegisterHelper.getFinalDate(days);
            // A day count of zero or less is refused even when the final date lies ahead.
            if (RegisterHelper.hexDecode(days) > 0 && finalDate.after(new Date())) {
                // Same keys and value that RegisterHelper.show reads.
                RegisterHelper.setConfig(activity, Base64PayloadDecoder.decodePayload("amJjZ2ZmZ34hfmlzX3JlZ19va34hfmRkZWZmYWg="), Base64PayloadDecoder.decodePayload("ZGJlZmJnaX4hfnRydWV+IX5kY2FjZGdq"));
                // A form that new Date(String) reads back in local time.
                RegisterHelper.setConfig(activity, Base64PayloadDecoder.decodePayload("ZGZpYmRhc34hfmZpbmFsX2RhdGV+IX5iZ2ljZ2Z0"), new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(finalDate));
                // A success returns here without reopening the register dialog.
                return;
            }
        }
        // The register dialog is reopened first, so that the error dialog shown afterwards sits on
        // top of it.
        RegisterHelper.showRegister(activity, AppConfig.lastSearch, activatedCode);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setMessage(activity.getString(R.string.register_refused));
        dialog.setCancelable(false);
        // Exit and retry are the only ways out, since the error dialog is not cancelable.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.register_exit), new ExitClickListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.register_retry), new CancelClickListener2(this));
        dialog.show();
    }
}
