/*
 * Lets the user pick scripts for a playlist. An outer list shows one card per topic group, each
 * with a nested list of its scripts. Check buttons and the select-all button edit the fragment's
 * selectedScripts, whose entries the row code matches by usid. Data arrives in order: onCreateView
 * calls presenter.loadUserScriptLists, showUserScriptLists fills the groups and counts
 * totalScriptCount before calling presenter.showInSelect, and showPlayList merges a saved
 * selection and attaches the adapter. On confirm, the selection is saved through the presenter and
 * returned to the calling activity as JSON.
 */
package com.pelrilio.opicup.script.selectplaylist.view;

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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.script.detail.model.entity.Script;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;
import com.pelrilio.opicup.script.selectplaylist.model.entity.UserScriptList;
import com.nex3z.flowlayout.FlowLayout;

import app.playlist.presenter.SelectPlayListPresenter;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SelectPlayListFragment extends Fragment {
    @BindView(R.id.constraintlayout_selectplaylist)
    ConstraintLayout selectPlayListConstraintLayout;

    @BindView(R.id.recyclerview_selectplaylist)
    RecyclerView recyclerView;

    @BindView(R.id.imagebutton_selectplaylist_all)
    ImageButton selectAllButton;

    @BindView(R.id.linearlayout_selectplaylist_empty)
    LinearLayout selectPlayListEmptyLinearLayout;
    @BindView(R.id.textview_selectplaylist_empty)
    TextView selectPlayListEmptyTextView;

    /**
     * Set through setPresenter before the view is created; onCreateView treats null as a broken
     * state and asks the activity to restart the app.
     */
    SelectPlayListPresenter presenter;

    /**
     * The current selection, shared by both adapters and the select-all button.
     */
    List<Script> selectedScripts = new ArrayList<>();
    List<UserScriptList> userScriptLists;
    /**
     * Mirrors the select-all icon. It is set by the select-all button, showPlayList and
     * selectScript, and cleared by deselectScript.
     */
    private Boolean allSelected;
    private String userId;

    PlayList playList;
    /**
     * Sum of script counts over all groups, recomputed by showUserScriptLists; the select-all
     * checks compare the selection size against it.
     */
    private int totalScriptCount;

    Gson gson = new Gson();

    private View rootView;

    private PlayListAdapter playListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_play_list, container, false);
        ButterKnife.bind(this, rootView);

        // A missing presenter is logged to Crashlytics and the restart broadcast is sent; setup
        // still continues, but loading is skipped below.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingNoticePresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }

        // FirebaseAuth.getUid returns null when no user is signed in, and that null is then stored
        // in the playlist.
        userId = FirebaseAuth.getInstance().getUid();
        userScriptLists = new ArrayList<>();
        playList = new PlayList(userId);

        allSelected = false;

        // A one-column vertical grid, so the outer list is a single column of group cards.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int cardViewSpacing = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        recyclerView.addItemDecoration(new SpaceItemDecoration(cardViewSpacing));
        recyclerView.setHasFixedSize(true);

        // The adapter keeps a reference to userScriptLists, so showUserScriptLists refills it in
        // place; the adapter is attached to the RecyclerView only in showPlayList.
        playListAdapter = new PlayListAdapter(getContext(), userScriptLists, R.layout.selectplaylist_cardview);

        if (presenter != null) {
            presenter.loadUserScriptLists();
        }
        return rootView;
    }

    @OnClick(R.id.imagebutton_selectplaylist_all)
    public void OnListenAllClick() {
        // Each click flips the state; the selection is then rebuilt or emptied as a whole, and
        // every row is rebound to show it.
        allSelected = !allSelected;
        if (allSelected) {
            selectAllButton.setImageResource(R.drawable.check_on_n);
            // Clearing before the loops stops already checked scripts from being added twice; for
            // example, groups of 3 and 2 scripts give exactly 5 entries.
            selectedScripts.clear();
            for (int i = 0; i < userScriptLists.size(); i++) {
                for (int j = 0; j < userScriptLists.get(i).getScript_list().size(); j++) {
                    selectedScripts.add(userScriptLists.get(i).getScript_list().get(j));
                }
            }
            // Rebinding the outer rows gives each row a new inner adapter, whose rows check
            // themselves when their usid is in selectedScripts.
            playListAdapter.notifyDataSetChanged();
        } else {
            selectAllButton.setImageResource(R.drawable.selected_badge_off);
            selectedScripts.clear();
            playListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_selectplaylist_confirm)
    public void onFinish() {
        // Each selected script becomes its own JSON string; two selected scripts yield a two-entry
        // scriptlist.
        List<String> scriptString = new ArrayList<>();
        for (Script script : selectedScripts) {
            scriptString.add(new Gson().toJson(script));
        }
        // A new PlayList is built here, so the saved object holds only the current user id and
        // selection.
        playList = new PlayList(userId);
        playList.setScriptlist(scriptString);
        presenter.savePlayList(playList);
        Intent intent = new Intent();
        Gson gson = new Gson();
        // The caller receives the whole selection as one JSON array under the result key, unlike
        // the per-script strings saved above.
        String script = gson.toJson(selectedScripts);
        intent.putExtra("result", script);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Replaces the shown groups when the list is non-empty; otherwise it shows the empty-state
     * message. Each script is stamped with its group's ttid and counted, so groups of 3 and 2
     * scripts give totalScriptCount 5, which later drives the select-all state.
     */
    public void showUserScriptLists(List<UserScriptList> userScriptLists) {
        if (userScriptLists.size() > 0) {
            this.userScriptLists.clear();
            totalScriptCount = 0;
            for (UserScriptList userScriptList : userScriptLists) {
                for (Script script : userScriptList.getScript_list()) {
                    script.setTtid(userScriptList.getTtid());
                }
                this.userScriptLists.add(userScriptList);
                totalScriptCount += userScriptList.getScript_list().size();
            }
            // totalScriptCount is final by this call; showPlayList needs it to decide the
            // select-all state.
            presenter.showInSelect(FirebaseAuth.getInstance().getUid());
            selectPlayListConstraintLayout.setVisibility(View.VISIBLE);
            selectPlayListEmptyLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            SpannableStringBuilder contents = new SpannableStringBuilder(getString(R.string.select_play_list_fragment_01));
            // Enlarges characters 19 to 26 of the message by 1.5 times; the string resource must
            // be at least 27 characters long or setSpan throws.
            contents.setSpan(new RelativeSizeSpan(1.5f), 19, 27, 0);
            selectPlayListEmptyTextView.setText(contents);
            selectPlayListConstraintLayout.setVisibility(View.INVISIBLE);
            selectPlayListEmptyLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges a saved playlist into the selection, then attaches the outer adapter so the rows bind
     * with the merged state. With a null playlist, only the adapter is attached.
     */
    public void showPlayList(PlayList playList) {
        if (playList != null) {
            for (String scriptString : playList.getScriptlist()) {
                // Each stored string is JSON for one Script, as onFinish writes it.
                selectedScripts.add(gson.fromJson(scriptString, Script.class));
            }
            // A saved count equal to the total, say 5 of 5, turns select-all on; any other count
            // turns it off.
            if (playList.getScriptlist().size() == totalScriptCount) {
                allSelected = true;
                selectAllButton.setImageResource(R.drawable.check_on_n);
            } else {
                allSelected = false;
                selectAllButton.setImageResource(R.drawable.selected_badge_off);
            }
        }
        recyclerView.setAdapter(playListAdapter);
    }

    public void setPresenter(SelectPlayListPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Adapter for one group's scripts in a card's nested list. Check-button selection goes to the
     * fragment's selectedScripts, reached through SelectPlayListFragment.this; this adapter's own
     * selectedScripts receives the card-tap toggles from ScriptCardAnimationListener.
     */
    class CyviLinAdapter extends RecyclerView.Adapter<CyviLinAdapter.CyviLinViewHolder> {
        Context context;
        List<Script> scripts;
        List<Script> selectedScripts = new ArrayList<>();
        int layoutResId;
        /**
         * Reading speed used to estimate a script's duration from its length.
         */
        int charsPerSecond = 8;
        String ttid;
        Map<Integer, CyviLinViewHolder> viewHolders;
        Animation pressAnimation;

        public CyviLinAdapter(Context context, List<Script> script_list, int layoutResId, String ttid) {
            this.context = context;
            this.scripts = script_list;
            this.layoutResId = layoutResId;
            this.ttid = ttid;
            viewHolders = new HashMap<>();

            // Shrinks a view to 90% around its centre over 100 ms; one instance is shared by all
            // cards in this adapter.
            pressAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pressAnimation.setDuration(100);
            pressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }


        /**
         * Builds a small 10sp tag label whose padding, background and colour come from resources.
         */
        private TextView createTagView(int id, String tag) {
            TextView button = new TextView(context);
            button.setText(tag);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            button.setTypeface(Typeface.DEFAULT);
            int hp = (int) context.getResources().getDimension(R.dimen.script_detail_tag_horizontal);
            int vp = (int) context.getResources().getDimension(R.dimen.script_detail_tag_vertical);
            button.setPadding(hp, vp, hp, vp);
            button.setBackgroundResource(R.drawable.script_detail_tag_background);
            button.setTextColor(context.getColor(R.color.opicup_blue));
            button.setGravity(Gravity.CENTER);

            return button;
        }

        @Override
        public void onBindViewHolder(final CyviLinViewHolder viewHolder, int position) {
            final Script script = scripts.get(position);
            if (!viewHolders.containsKey(position)) {
                viewHolders.put(position, viewHolder);
            }
            // Stamps the group's ttid on the script, so a selected script carries it into the JSON
            // that onFinish writes.
            script.setTtid(ttid);

            // Checks the row when its usid is already in the selection; selectScript will not add
            // a second entry.
            for (int i = 0; i < SelectPlayListFragment.this.selectedScripts.size(); i++) {
                if (SelectPlayListFragment.this.selectedScripts.get(i).getUsid().equals(script.getUsid())) {
                    selectScript(viewHolder, script);
                }
            }

            // Holders are reused, so old tags are removed before this script's tags are added.
            viewHolder.tagLayout.removeAllViews();
            for (int i = 0; i < script.getTag_list().size(); i++) {
                TextView tagText = createTagView(i, script.getTag_list().get(i));
                viewHolder.tagLayout.addView(tagText);
            }

            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            // The value is a duration, so it must not be shifted by the local time zone
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Estimated duration in milliseconds from whole seconds. For example, 200 characters
            // give 25 s, shown as 00:25; 1000 characters give 125 s, shown as 02:05; 15 characters
            // give 1 s after truncation. The mm:ss format covers durations under one hour.
            int time = (script.getContent().length() / charsPerSecond) * 1000;
            String date = format.format(time);
            viewHolder.timeText.setText(date);
            viewHolder.titleText.setText(script.getContent());

            // The check button toggles at once, without the press animation that card taps use.
            viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!viewHolder.selected) {
                        selectScript(viewHolder, script);
                    } else {
                        deselectScript(viewHolder, script);
                    }
                }
            });

            // A card tap plays the shared press animation and toggles the row when the animation
            // ends.
            viewHolder.cardLayout.setOnClickListener(new ScriptCardClickListener(this, viewHolder, script));
        }

        /**
         * Unchecks the row and removes the first selection entry with the same usid; finding one
         * also turns select-all off. If none matches, only the row's icon and flag change.
         */
        private void deselectScript(CyviLinViewHolder viewHolder, Script script) {
            viewHolder.selected = false;
            viewHolder.checkButton.setImageResource(R.drawable.selected_badge_off);
            for (int i = 0; i < SelectPlayListFragment.this.selectedScripts.size(); i++) {
                if (script.getUsid().equals(SelectPlayListFragment.this.selectedScripts.get(i).getUsid())) {
                    SelectPlayListFragment.this.selectedScripts.remove(i);
                    SelectPlayListFragment.this.allSelected = false;
                    SelectPlayListFragment.this.selectAllButton.setImageResource(R.drawable.selected_badge_off);
                    break;
                }
            }
        }

        /**
         * Checks the row and adds the script unless its usid is already selected. A new entry that
         * brings the count to totalScriptCount, such as the fifth of 5, turns select-all on.
         */
        private void selectScript(CyviLinViewHolder viewHolder, Script script) {
            viewHolder.selected = true;
            viewHolder.checkButton.setImageResource(R.drawable.check_on_n);
            boolean alreadyExists = false;
            for (int check = 0; check < SelectPlayListFragment.this.selectedScripts.size(); check++) {
                if (script.getUsid().equals(SelectPlayListFragment.this.selectedScripts.get(check).getUsid())) {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                SelectPlayListFragment.this.selectedScripts.add(script);
                if (SelectPlayListFragment.this.selectedScripts.size() == totalScriptCount) {
                    SelectPlayListFragment.this.allSelected = true;
                    SelectPlayListFragment.this.selectAllButton.setImageResource(R.drawable.check_on_n);
                }
            }
        }

        @Override
        public CyviLinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View viewCard = inflater.inflate(layoutResId, null);
            final CyviLinViewHolder holder = new CyviLinViewHolder(viewCard);

            return holder;
        }

        @Override
        public int getItemCount() {
            return scripts.size();
        }

        /**
         * Holds one script row's views; selected tracks whether the row shows as checked, and it
         * decides which way the check button and card taps toggle.
         */
        public class CyviLinViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageButton checkButton;
            TextView timeText;
            FlowLayout tagLayout;

            Boolean selected;

            ConstraintLayout cardLayout;

            public CyviLinViewHolder(View itemView) {
                super(itemView);
                checkButton = itemView.findViewById(R.id.imagebutton_playlist_check);
                titleText = itemView.findViewById(R.id.textview_playlist_detail_script);
                timeText = itemView.findViewById(R.id.textview_playlist_detail_time);
                cardLayout = itemView.findViewById(R.id.constraintlayout_playlist_detail);
                tagLayout = itemView.findViewById(R.id.flowLayout_selectplaylist_detail);

                selected = false;
            }
        }
    }

    /**
     * Adapter for the outer list: one card per topic group, showing its icon, topic text, script
     * count and a button that shows or hides the nested list.
     */
    class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder> {
        private String iconPrefix = "icon_";
        private String iconSuffix = "_6_b";

        List<UserScriptList> playLists;
        int layoutResId;
        Context context;

        Animation animation;

        public PlayListAdapter(Context context, List<UserScriptList> playLists, int layoutResId) {
            this.context = context;
            this.playLists = playLists;
            this.layoutResId = layoutResId;
            new ArrayList<>();

            animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(100);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View viewCard = inflater.inflate(layoutResId, null);
            final PlayListViewHolder holder = new PlayListViewHolder(viewCard);
            return holder;
        }

        @Override
        public void onBindViewHolder(final PlayListViewHolder viewHolder, int position) {
            final UserScriptList playList = playLists.get(position);

            // Builds the drawable name from the ttid, so "1.2" gives icon_1_2_6_b; getIdentifier
            // returns 0 if no drawable has that name.
            String topicImage = iconPrefix + playList.getTtid().replace(".", "_") + iconSuffix;
            int resourceId = context.getResources().getIdentifier(topicImage, "drawable", context.getPackageName());
            viewHolder.topicImage.setImageResource(resourceId);

            int playCount = playList.getScript_list().size();

            viewHolder.topicText.setText(playList.getTtcontent());
            // Shows the count followed by the unit string, so 3 scripts give "3" plus common_unit.
            viewHolder.amountText.setText(playCount + SelectPlayListFragment.this.getContext().getString(R.string.common_unit));

            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // expanded starts true, so the first tap hides the nested list and sets the
                    // popup_open background.
                    if (viewHolder.expanded) {
                        viewHolder.scriptRecyclerView.setVisibility(View.GONE);
                        viewHolder.button.setBackground(ContextCompat.getDrawable(context, R.drawable.main_ic_script_popup_open));
                        viewHolder.expanded = false;
                    } else {
                        viewHolder.scriptRecyclerView.setVisibility(View.VISIBLE);
                        viewHolder.button.setBackground(ContextCompat.getDrawable(context, R.drawable.main_ic_script_popup_close));
                        viewHolder.expanded = true;
                    }
                }
            });

            // A new inner adapter is built on each bind, so its rows re-read the fragment's
            // selectedScripts whenever the outer list is rebound.
            CyviLinAdapter cyviLinAdapter = new CyviLinAdapter(
                    context,
                    playList.getScript_list(),
                    R.layout.selectplaylist_detail_cardview,
                    playList.getTtid());
            // Nested scrolling is off, so the inner list moves with the outer one instead of
            // scrolling on its own.
            viewHolder.scriptRecyclerView.setNestedScrollingEnabled(false);
            viewHolder.scriptRecyclerView.setHasFixedSize(true);
            viewHolder.scriptRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(SelectPlayListFragment.this.getContext(), 1, RecyclerView.VERTICAL, false));
            viewHolder.scriptRecyclerView.setAdapter(cyviLinAdapter);

        }

        public class PlayListViewHolder extends RecyclerView.ViewHolder {
            Button button;
            TextView topicText;
            RecyclerView scriptRecyclerView;
            TextView amountText;
            /**
             * Cards start expanded, with the nested list visible.
             */
            Boolean expanded = true;
            ImageView topicImage;

            public PlayListViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.button_playlist_detail);
                amountText = itemView.findViewById(R.id.textview_playlist_amount);
                topicText = itemView.findViewById(R.id.textview_playlist_topicname);
                scriptRecyclerView = itemView.findViewById(R.id.recyclerview_playlist_script);
                ConstraintLayout cardLayout = itemView.findViewById(R.id.cardview_playlist);
                topicImage = itemView.findViewById(R.id.imageview_playlist_topic);
            }
        }

        @Override
        public int getItemCount() {
            return playLists.size();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
