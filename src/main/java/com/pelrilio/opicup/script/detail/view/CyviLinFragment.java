/*
 * Shows the scripts for one topic as a single-column card list, or an empty-state message when
 * there are none. The topic id and name come from the host activity's intent, and each onResume
 * asks the presenter to load the list. showScripts refills the list that the inner adapter reads
 * from. Tapping a card or the add button opens ScriptAddActivity with the topic extras, and a card
 * tap also passes the script's usid.
 */
package com.pelrilio.opicup.script.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.script.add.view.ScriptAddActivity;
import com.pelrilio.opicup.script.detail.model.entity.Script;
import com.nex3z.flowlayout.FlowLayout;

import app.cyvilin.presenter.CyviLinPresenter;

import java.util.ArrayList;
import java.util.List;

public class CyviLinFragment extends Fragment {
    /**
     * Stays null until setPresenter runs, and onResume treats null as a broken setup.
     */
    private CyviLinPresenter presenter;

    @BindView(R.id.recyclerview_cyvilin_script) RecyclerView scriptRecyclerView;
    @BindView(R.id.constraintlayout_cyvilin) ConstraintLayout constraintLayout;
    @BindView(R.id.textview_cyvilin_scriptempty) TextView scriptEmptyTextView;
    @BindView(R.id.linearlayout_cyvilin_empty) LinearLayout scriptEmptyLinearLayout;

    View fragmentView;
    ScriptAdapter scriptAdapter;

    /**
     * The adapter keeps this same list object, so it must be updated in place rather than
     * reassigned.
     */
    List<Script> scriptList = new ArrayList<Script>();
    private String topicId;
    private String topic;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_script_detail, container, false);
        ButterKnife.bind(this, fragmentView);

        // Read before setUpRecyclerView, because the adapter copies both values when it is built
        // and would otherwise keep nulls.
        topicId = getActivity().getIntent().getStringExtra("ttid");
        topic = getActivity().getIntent().getStringExtra("topic");

        setUpRecyclerView();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a presenter nothing can load, so the event is logged to Crashlytics and a
        // restart broadcast is sent instead. Otherwise the list reloads on every resume, which
        // also refreshes it after the user returns from ScriptAddActivity.
        if(presenter == null) {
            FirebaseCrashlytics.getInstance().log("cyviLinPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
        else
            presenter.loadScriptList(topicId);
    }


    public void setPresenter(CyviLinPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for null, so this never sets the field
        // back to null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public void showScripts(List<Script> scripts) {
        if(scripts.size() > 0) {
            scriptEmptyLinearLayout.setVisibility(View.INVISIBLE);
            scriptRecyclerView.setVisibility(View.VISIBLE);
            // Clearing and copying keeps the adapter's reference valid, and notifyDataSetChanged
            // then redraws every row.
            scriptList.clear();
            for(Script s : scripts) {
                scriptList.add(s);
            }
            scriptAdapter.notifyDataSetChanged();
        }
        else {
            SpannableStringBuilder sp = new SpannableStringBuilder(getString(R.string.script_detail_fragment_01));
            // The enlarged span uses fixed character offsets into the string resource, 14 to 22
            // for Korean and 30 to 46 otherwise, scaled 1.5 times. The localized text must be at
            // least that long or setSpan throws.
            if("ko".equals(TokenStore.getInstance().getLanguage()))
                sp.setSpan((new RelativeSizeSpan(1.5f)), 14, 22, 0);
            else
                sp.setSpan((new RelativeSizeSpan(1.5f)), 30, 46, 0);
            scriptEmptyTextView.setText(sp);
            scriptEmptyLinearLayout.setVisibility(View.VISIBLE);
            scriptRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.button_cyvilin_add})
    public void addButtonClick() {
        // Unlike a card tap, this sends no usid extra.
        Intent intent = new Intent(getContext(), ScriptAddActivity.class);
        intent.putExtra("ttid", topicId);
        intent.putExtra("ttcontent", topic);

        startActivity(intent);
    }


    public void finishWithResult() {
        // The result intent carries no extras, so only RESULT_OK reaches the caller.
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    private void setUpRecyclerView() {
        // Lays out cards in a one-column vertical grid, with the spacing taken from a dimension
        // resource converted to pixels for SpaceItemDecoration.
        int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        scriptRecyclerView.addItemDecoration(new SpaceItemDecoration(space));

        scriptRecyclerView.setHasFixedSize(true);
        scriptRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL,false));
        scriptAdapter = new ScriptAdapter(getContext(), scriptList, R.layout.fragment_script_detail_script_cardview, topicId, topic);
        scriptRecyclerView.setAdapter(scriptAdapter);
    }


    /**
     * Renders each Script as a card with its content and a row of tag chips. Its topicId and topic
     * are copies taken when the fragment builds it, separate from the fragment's own fields.
     */
    class ScriptAdapter extends RecyclerView.Adapter<ScriptAdapter.ScriptViewHolder> {
        Context context;
        List<Script> scripts;
        int layoutResId;
        String topicId;
        String topic;

        public ScriptAdapter(Context context, List<Script> scriptList, int layoutResId, String topicId, String topic) {
            this.context = context;
            this.scripts = scriptList;
            this.layoutResId = layoutResId;
            this.topicId = topicId;
            this.topic = topic;
        }

        /**
         * Styles a tag as centered 13sp text, with padding from dimension resources, the tag
         * background drawable and the blue text color.
         */
        private TextView createTagView(int order, String tag) {
            TextView textView = new TextView(getActivity());
            textView.setText(tag);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setPadding((int) getResources().getDimension(R.dimen.script_detail_tag_horizontal),
                    (int) getResources().getDimension(R.dimen.script_detail_tag_vertical),
                    (int) getResources().getDimension(R.dimen.script_detail_tag_horizontal),
                    (int) getResources().getDimension(R.dimen.script_detail_tag_vertical));
            textView.setBackgroundResource(R.drawable.script_detail_tag_background);
            textView.setTextColor(context.getColor(R.color.opicup_blue));
            textView.setGravity(Gravity.CENTER);

            return textView;
        }

        public class ScriptViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            FlowLayout tagLayout;
            CardView cardView;

            public ScriptViewHolder(View v) {
                super(v);

                contentView = v.findViewById(R.id.textview_cyvilin_content);
                tagLayout = v.findViewById(R.id.flowLayout_cyvilin);
                cardView = v.findViewById(R.id.cardview_cyvilin_script);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ScriptViewHolder holder, int position) {
            Script script = scripts.get(position);

            // Views held by a recycled holder still show the previous script's tags, so they are
            // removed before the new ones are added.
            holder.tagLayout.removeAllViews();
            for(int i=0;i<script.getTag_list().size();i++) {
                TextView textView = createTagView(i, script.getTag_list().get(i));
                holder.tagLayout.addView(textView);
            }

            holder.contentView.setText(script.getContent());


            // A fresh listener on each bind captures this row's script, so a tap opens
            // ScriptAddActivity with the usid of the script now shown.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ScriptAddActivity.class);
                    intent.putExtra("ttid", topicId);
                    intent.putExtra("usid", script.getUsid());
                    intent.putExtra("ttcontent", topic);
                    context.startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public ScriptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
            ScriptViewHolder holder = new ScriptViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size, so the count follows showScripts without a new
            // adapter.
            return scripts.size();
        }
    }
}
