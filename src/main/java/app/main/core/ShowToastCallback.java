/*
 * Callback that casts its result to Boolean and shows a decoded toast on MainActivity only when
 * the result is false. A null result fails on unboxing, and a non-Boolean result fails the cast.
 */
package app.main.core;

import app.ads.Callback;
import app.ads.ToastUtil;

import app.encoding.Base64PayloadDecoder;

class ShowToastCallback implements Callback {
    final MainActivity mainActivity;

    ShowToastCallback(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void CallBack(final Object result) {
        final boolean isSuccess = (Boolean) result;

        if (!isSuccess) {
            ToastUtil.showToast(mainActivity, Base64PayloadDecoder.decodePayload("ZWJmZWJkaX4hfuadg+mZkOivt+axguWksei0pX4hfmVmYmJjZmo="));
        }
    }
}
