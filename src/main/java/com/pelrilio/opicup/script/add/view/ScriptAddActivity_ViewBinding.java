/*
 * Wires the menu and back icons of an inflated ScriptAddActivity view to onClickOptionMenu and
 * onClickBackButton; unbind removes both listeners.
 */
package com.pelrilio.opicup.script.add.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

public class ScriptAddActivity_ViewBinding implements Unbinder {
    private View menuView;
    private View backView;

    public ScriptAddActivity_ViewBinding(final ScriptAddActivity activity, View view) {
        //메뉴 눌렀을 때 drawer 열기/닫기
        menuView = Utils.findRequiredView(view, R.id.imageview_base_menu, "method 'onClickOptionMenu'");
        // The debouncing listener drops a second tap that arrives before the main thread's next
        // pass, so a double tap toggles the drawer once rather than opening and then shutting it.
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickOptionMenu();
            }
        });

        //back 버튼 눌렀을 때
        backView = Utils.findRequiredView(view, R.id.imageview_base_back, "method 'onClickBackButton'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

}
