/*
 * Connects a ScriptAddFragment to its inflated layout. Each required view is looked up by id, cast
 * into the matching fragment field, and its clicks or text changes are routed to fragment methods.
 * Clicks use debouncing listeners, and the content field gets a TextWatcher. Each view that
 * carries a listener is also kept in a private field here so unbind can detach it; the fields
 * assigned on the fragment itself stay set after unbind.
 */
package com.pelrilio.opicup.script.add.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrilio.opicup.R;

import mabbas007.tagsedittext.TagsEditText;

public class ScriptAddFragment_ViewBinding implements Unbinder {
    /**
     * These views are kept only so unbind can remove their listeners; the fragment's own typed
     * fields point to the same views.
     */
    private View editButtonView;
    private View removeButtonView;
    private View updateButtonView;
    private View ocrButtonView;
    private View voiceRecordButtonView;
    private View contentEditTextView;
    /**
     * Held so unbind can remove exactly this watcher with removeTextChangedListener.
     */
    private TextWatcher contentTextWatcher;
    private View listenButtonView;
    private View saveButtonView;
    private View otherAreaView;
    private View topicAreaView;

    public ScriptAddFragment_ViewBinding(final ScriptAddFragment fragment, View view) {
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted text names the field in that error.
        fragment.topicTextView = Utils.findRequiredViewAsType(view, R.id.textview_scriptadd_topic, "field 'topicTextView'", TextView.class);
        fragment.downImageView = Utils.findRequiredViewAsType(view, R.id.imageview_scriptadd_topicselect, "field 'downImageView'", ImageView.class);
        fragment.tagEditText = Utils.findRequiredViewAsType(view, R.id.edittext_scriptadd_tag, "field 'tagEditText'", TagsEditText.class);

        //edit 버튼
        View view3 = Utils.findRequiredView(view, R.id.button_scriptadd_edit, "field 'editButton' and method 'onClickEdit'");
        fragment.editButton = Utils.castView(view3, R.id.button_scriptadd_edit, "field 'editButton'", Button.class);
        editButtonView = view3;
        // DebouncingOnClickListener ignores a repeat click that comes before the main thread's
        // next pass, so onClickEdit runs once for a quick double tap.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickEdit();
            }
        });

        //remove 버튼
        View view4 = Utils.findRequiredView(view, R.id.button_scriptadd_remove, "field 'removeButton' and method 'onClickRemove'");
        fragment.removeButton = Utils.castView(view4, R.id.button_scriptadd_remove, "field 'removeButton'", Button.class);
        removeButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickRemove();
            }
        });

        //update 버튼
        View view5 = Utils.findRequiredView(view, R.id.imagebutton_scriptadd_update, "field 'updateButton' and method 'onClickUpdate'");
        // castView checks that the view is a Button and otherwise throws with this description, so
        // the layout view for this id must be a Button or a subclass.
        fragment.updateButton = Utils.castView(view5, R.id.imagebutton_scriptadd_update, "field 'updateButton'", Button.class);
        updateButtonView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickUpdate();
            }
        });

        //OCR camera ImageButton
        View view6 = Utils.findRequiredView(view, R.id.imagebutton_scriptadd_camera, "field 'ocrButton' and method 'onClickCamera'");
        fragment.ocrButton = Utils.castView(view6, R.id.imagebutton_scriptadd_camera, "field 'ocrButton'", ImageButton.class);
        ocrButtonView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickCamera();
            }
        });

        // Voice Record Button
        View view7 = Utils.findRequiredView(view, R.id.imagebutton_scriptadd_practicerecord, "field 'voiceRecordButton' and method 'onClickVoiceRecord'");
        fragment.voiceRecordButton = Utils.castView(view7, R.id.imagebutton_scriptadd_practicerecord, "field 'voiceRecordButton'", ImageButton.class);
        voiceRecordButtonView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickVoiceRecord();
            }
        });

        //스크립트 edittext의 content가 바뀔 때
        View view8 = Utils.findRequiredView(view, R.id.edittext_scriptadd_content, "field 'contentEditText' and method 'editScriptContent'");
        fragment.contentEditText = Utils.castView(view8, R.id.edittext_scriptadd_content, "field 'contentEditText'", EditText.class);
        contentEditTextView = view8;
        // Only onTextChanged forwards. It fires on every edit, including setText calls from code,
        // so editScriptContent also runs when the fragment fills the field itself.
        contentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.editScriptContent();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view8).addTextChangedListener(contentTextWatcher);
        // The count and time labels are only assigned; they have no listener, so nothing is kept
        // for them for unbind.
        fragment.contentCount = Utils.findRequiredViewAsType(view, R.id.textview_scriptadd_count, "field 'contentCount'", TextView.class);
        fragment.contentTime = Utils.findRequiredViewAsType(view, R.id.textview_scriptadd_time, "field 'contentTime'", TextView.class);

        //practice 목록
        fragment.practiceTitleTextView = Utils.findRequiredViewAsType(view, R.id.textview_scriptadd_practicetitle, "field 'practiceTitleTextView'", TextView.class);
        fragment.practiceConstraintLayout = Utils.findRequiredViewAsType(view, R.id.constraintlayout_scriptadd_practice, "field 'practiceConstraintLayout'", ConstraintLayout.class);
        fragment.practiceRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_scriptadd_practice, "field 'practiceRecyclerView'", RecyclerView.class);
        fragment.practiceDescRelativeLayout = Utils.findRequiredViewAsType(view, R.id.relativelayout_scriptaddpractice_desc, "field 'practiceDescRelativeLayout'", RelativeLayout.class);

        //listen 버튼
        View view9 = Utils.findRequiredView(view, R.id.imagebutton_scriptadd_listen, "field 'listenButton' and method 'onClickListen'");
        fragment.listenButton = Utils.castView(view9, R.id.imagebutton_scriptadd_listen, "field 'listenButton'", ImageButton.class);
        listenButtonView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickListen();
            }
        });

        View view10 = Utils.findRequiredView(view, R.id.button_scriptadd_save, "field 'saveButton' and method 'onClickConfirmButton'");
        fragment.saveButton = Utils.castView(view10, R.id.button_scriptadd_save, "field 'saveButton'", Button.class);
        saveButtonView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickConfirmButton();
            }
        });

        //바깥 영역을 눌렀을 때
        otherAreaView = Utils.findRequiredView(view, R.id.linearlayout_scriptadd, "method 'onClickOther'");
        otherAreaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickOther();
            }
        });

        //topic 선택
        topicAreaView = Utils.findRequiredView(view, R.id.relativelayout_scriptadd_topic, "method 'selectTopic'");
        topicAreaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.selectTopic();
            }
        });
    }

    @Override
    public void unbind() {
        // Each view loses its listener before its reference is dropped; because the references are
        // nulled as they go, unbind must run only once per binding.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        removeButtonView.setOnClickListener(null);
        removeButtonView = null;
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
        ocrButtonView.setOnClickListener(null);
        ocrButtonView = null;
        voiceRecordButtonView.setOnClickListener(null);
        voiceRecordButtonView = null;
        ((TextView) contentEditTextView).removeTextChangedListener(contentTextWatcher);
        contentTextWatcher = null;
        contentEditTextView = null;
        listenButtonView.setOnClickListener(null);
        listenButtonView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        otherAreaView.setOnClickListener(null);
        otherAreaView = null;
        topicAreaView.setOnClickListener(null);
        topicAreaView = null;
    }

}
