/*
 * Watches MainActivity's search field. Only afterTextChanged has a body, and it reads the field
 * again instead of using the Editable it is passed; the before and on-change callbacks do nothing.
 */
package app.main.core;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final MainActivity mainActivity;

    InputTextWatcher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When getText() returns null, text is null and the comparison below is skipped, so a null
        // Editable causes no exception.
        java.lang.String text = this.mainActivity.searchEditText.getText() != null ? this.mainActivity.searchEditText.getText().toString() : null;
        if (text != null) {
            this.mainActivity.searchEditText.getText().toString().equalsIgnoreCase("");
        }
    }

    @Override
    public void beforeTextChanged(java.lang.CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(java.lang.CharSequence charSequence, int start, int before, int count) {
    }
}
