/*
 * Runnable that asks the user to confirm a download of the file at the given path, with a prompt
 * that depends on the connection type. On Wi-Fi it shows a dialog whose title and message come
 * from decoded strings, with the local file name set between two message fragments. On any other
 * available network it shows a dialog built from string resources instead. The confirm and cancel
 * listeners receive this task, which gives them its activity, context and path. With no network
 * nothing is shown.
 */
package app.main.core;

import android.content.Context;

import app.ads.AppUtil;
import app.ads.NetworkUtil;

import app.encoding.Base64PayloadDecoder;

class NetworkCheckTask implements Runnable {
    final MainActivity mainActivity;
    final Context appContext;
    final String path;
    NetworkCheckTask(MainActivity mainActivity, Context context, String path){
        this.mainActivity = mainActivity;
        appContext = context;
        this.path = path;
    }

    @Override
    public void run() {
        //仅Wifi下弹提示
        if (NetworkUtil.isWifiAvailable(appContext)) {
            String fileName = AppUtil.getLocalName(path);
            MessageDialog messageDialog = new MessageDialog(appContext, true);
            messageDialog.setTitleEx(Base64PayloadDecoder.decodePayload("Y2dqY2lkZX4hfuS4i+i9veaPkOekun4hfmZhZWFhYmY="));
            messageDialog.setMessageEx(Base64PayloadDecoder.decodePayload("ZWRiamFjZ34hfuehruWumuimgeS4i+i9vTxmb250IGNvbG9yPSBcJyNmZjAwMDBcJyBzaXplPVwnMjBcJz7jgIx+IX5mZGJmaGho")+ fileName +Base64PayloadDecoder.decodePayload("YmdkZWFkaX4hfuOAjTwvZm9udD7lkJfvvJ9+IX5hZWJkYmFq"))
                    .setPositiveButton(appContext.getString(R.string.fdfbaebbech), new WifiConfirmListener(this))
                    .setNegativeButton(appContext.getString(R.string.afibaeagefg), new WifiCancelListener(this))
                    .show();
        } else if (NetworkUtil.isNetworkAvailable(appContext)) {
            //非wifi弹提示
            try {
                // Only this branch catches exceptions from building or showing the dialog; in the
                // Wi-Fi branch an exception propagates out of run.
                MessageDialog messageDialog = new MessageDialog(appContext, true);
                messageDialog.setTitleEx(R.string.dcebecccedk);
                messageDialog.setMessageEx(R.string.fdeebhfcedp)
                        .setPositiveButton(appContext.getString(R.string.fdfbaebbech), new NetworkConfirmListener(this))
                        .setNegativeButton(appContext.getString(R.string.afibaeagefg), new DismissClickListener2(this)).show();
            } catch (Exception ex) {
                // Do nothing.
            }
        }
    }
}
