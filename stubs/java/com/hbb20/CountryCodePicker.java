/* Stand-in for com.hbb20.CountryCodePicker (CountryCodePicker): shows the selected country's flag
 * letters, name code and phone code (Korea, +82, at first); a tap opens a list of a few countries,
 * and picking one selects it and tells the listener. */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Fourteen countries are offered, unlike the library, which lists every country, and the list
 * dialog has no search box. The picker is a single TextView rather than the library's layout of
 * flag, code and arrow views, and XML attributes such as a default country are not read.
 */
public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    /** Name code and phone code of the countries offered. */
    private static final String[][] COUNTRIES = {
            {"KR", "82"}, {"US", "1"}, {"CA", "1"}, {"GB", "44"}, {"JP", "81"}, {"CN", "86"},
            {"TW", "886"}, {"HK", "852"}, {"SG", "65"}, {"VN", "84"}, {"PH", "63"}, {"AU", "61"},
            {"DE", "49"}, {"FR", "33"},
    };

    private int selected;
    private boolean dialogShowTitle = true;
    private boolean showNameCode = true;
    private boolean showFlag = true;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
        show();
    }

    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    public String getSelectedCountryNameCode() {
        return COUNTRIES[selected][0];
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public void setCcpDialogShowTitle(boolean show) {
        dialogShowTitle = show;
    }

    public void showNameCode(boolean show) {
        showNameCode = show;
        show();
    }

    public void showFlag(boolean show) {
        showFlag = show;
        show();
    }

    private void show() {
        String code = COUNTRIES[selected][0];
        String flag = new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
        setText((showFlag ? flag + " " : "") + (showNameCode ? "(" + code + ") " : "") + "+" + COUNTRIES[selected][1]);
    }

    private void showPicker() {
        String[] items = new String[COUNTRIES.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = COUNTRIES[i][0] + " +" + COUNTRIES[i][1];
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (dialogShowTitle) builder.setTitle("Select a country");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected = which;
                show();
                if (listener != null) listener.onCountrySelected();
            }
        }).show();
    }
}
