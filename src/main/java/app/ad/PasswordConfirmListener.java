/*
 * Handles the confirm button of the password dialog. A trimmed match against the expected password
 * saves two config entries and shows a toast; a mismatch shows a tips message instead. The dialog
 * is dismissed in both cases.
 */
package app.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import app.http.util.AppHelper;

import app.encoding.Base64PayloadDecoder;

class PasswordConfirmListener implements DialogInterface.OnClickListener
{
    final PasswordDialogRunnable owner;
    final EditText passwordInput;

    PasswordConfirmListener(PasswordDialogRunnable owner, EditText passwordInput)
    {
        this.owner = owner;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String inputText = this.passwordInput.getText().toString();
        // Trimming lets " 1234 " match an expected "1234"; case still matters, because equals is
        // used.
        String entered = inputText.trim();
        String password = this.owner.password;

        if ((password.equals(entered)))
        {
            Activity verifiedActivity = this.owner.handler.activity;
            String verifiedKey = this.owner.verifiedKey;
            String verifiedValue = Base64PayloadDecoder.decodePayload("ZWRnY2ZlZX4hfnRydWV+IX5lYWVkY2Rm");
            // Stores a marker under verifiedKey, then the password itself under passwordKey, both
            // through the owner's activity.
            AppHelper.setConfig(verifiedActivity, verifiedKey, verifiedValue);
            Activity passwordActivity = this.owner.handler.activity;
            String passwordKey = this.owner.passwordKey;
            String storedPassword = this.owner.password;
            AppHelper.setConfig(passwordActivity, passwordKey, storedPassword);
            Activity toastActivity = this.owner.handler.activity;
            String successMessage = Base64PayloadDecoder.decodePayload("YmRoamdqZ34hfuS7u+WKoeeggei+k+WFpeato+ehru+8jOivt+e7p+e7reS9v+eUqOacrOi9r+S7tn4hfmFmZmdpYWg=");
            AppHelper.showToast(toastActivity, successMessage);
        }
        else
        {
            Activity tipsActivity = this.owner.handler.activity;
            String errorMessage = Base64PayloadDecoder.decodePayload("ZGZqY2JjaX4hfuS7u+WKoeeggei+k+WFpemUmeivr++8jOivt+mHjeivlX4hfmJmaWJlYmo=");
            AppHelper.showTips(tipsActivity, errorMessage, true);
        }

        // Dismissing after either branch means a wrong entry closes the dialog instead of letting
        // the user retry in place.
        dialog.dismiss();
    }
}
