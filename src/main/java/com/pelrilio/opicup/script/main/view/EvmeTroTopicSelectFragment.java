/*
 * Shows topics as a three-column card grid and returns the chosen one to the launching activity.
 * onCreateView reads the ttid extra and asks the presenter to load topics. showTopics sets each
 * topic's icon id and installs the adapter with a TopicBindListener. A tap plays clickAnimation,
 * after which AnimationEndListener fills selectedTopic and notifies the presenter;
 * returnSelectedTopic then sends selectedTopic and an isSurvey flag as the activity result.
 * setPresenter must run before onCreateView, and topicId must be set there before
 * returnSelectedTopic is called.
 */
package com.pelrilio.opicup.script.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.script.presenter.EvmeTroPresenter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RecyclerViewMarginDecoration;
import com.pelrilio.opicup.study.main.model.entity.Topic;

import com.google.common.base.Preconditions;

import java.util.List;

public class EvmeTroTopicSelectFragment extends Fragment {
    /**
     * Read from the launching intent's ttid extra; a null value would make the startsWith checks
     * throw.
     */
    String topicId;
    @BindView(R.id.recyclerview_scriptmaintopicselect) RecyclerView recyclerView;
    View rootView;
    TopicAdapter adapter;
    EvmeTroPresenter presenter;
    GridLayoutManager layoutManager;
    /**
     * One animation is shared by every card, and each click replaces its listener.
     */
    Animation clickAnimation;
    /**
     * Null until AnimationEndListener runs for a tapped card.
     */
    Topic selectedTopic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_script_main_topic_select, container, false);

        // animation 생성
        clickAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Shrinks the card to 95% around its centre over 100 ms.
        clickAnimation.setDuration(100);
        clickAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Must run before recyclerView is used below.
        ButterKnife.bind(this, rootView);

        // recycler
        layoutManager = new GridLayoutManager(getContext(), 3);
        // The spacing between cards comes from the decoration and is given in pixels.
        int itemMarginPx = getResources().getDimensionPixelSize(R.dimen.cardview_space_8dp);
        RecyclerViewMarginDecoration itemDecoration = new RecyclerViewMarginDecoration(itemMarginPx);
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 모든 데이터 리스트 요청
        if(presenter == null) {
            // A missing presenter means setPresenter was not called. The restart broadcast is
            // handled by the activity's receiver, and no topics are requested.
            FirebaseCrashlytics.getInstance().log("evmeTroPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }else{
            topicId = getActivity().getIntent().getStringExtra("ttid");
            // A ttid starting with "outbreak" loads with false and any other ttid loads with true;
            // returnSelectedTopic repeats the same test to set isSurvey.
            if(topicId.startsWith("outbreak")){
                presenter.loadTopics(false);
            }else{
                presenter.loadTopics(true);
            }
        }

        return rootView;
    }

    // topic 더해주기
    public void returnSelectedTopic() {
        Intent returnIntent = new Intent();
        // Null is sent if no card was tapped.
        returnIntent.putExtra("addTopic", selectedTopic);
        if(topicId.startsWith("outbreak")) {
            returnIntent.putExtra("isSurvey", false);
        }else{
            returnIntent.putExtra("isSurvey", true);
        }
        // RESULT_OK with these extras tells the caller that a topic was picked.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        // finish
        getActivity().finish();
    }

    public void setPresenter(EvmeTroPresenter presenter) {
        // Throws NullPointerException for null, so presenter is non-null once set.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    public void showTopics(List<Topic> topics) {
        // image id 설정
        int i = 0;
        // Changes the given list in place; the index i follows the loop so each topic gets its own
        // icon.
        for( Topic tp : topics ) {
            // For ttid "3.12" the name is "icon_3_12_6_w"; getIdentifier returns 0 when no such
            // drawable exists.
            String image_name = "icon_" + tp.getTtid().replace(".", "_") + "_6" + "_w";
            int resId = getActivity().getResources().getIdentifier(image_name , "drawable", getActivity().getPackageName());
            topics.get(i).setImage(resId);
            i++;
        }
        adapter = new TopicAdapter(getContext(), topics, R.layout.fragment_script_main_cardview);
        // 아이템 클릭 listener
        ItemBindListener listener = new TopicBindListener(this, topics);
        // The listener shares the same list, so a click's position resolves to the topic shown in
        // that row.
        adapter.listener = listener;
        recyclerView.setAdapter(adapter);
    }

    class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder>{
        Context context;
        List<Topic> topics;
        int layoutId;
        public ItemBindListener listener;

        public TopicAdapter(Context context, List<Topic> topics, int layoutId){
            this.context = context;
            this.topics = topics;
            this.layoutId = layoutId;
        }

        @Override
        public TopicAdapter.TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
            TopicAdapter.TopicViewHolder vh = new TopicAdapter.TopicViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(TopicAdapter.TopicViewHolder holder, final int position) {
            // Attached on every bind, so each recycled holder gets a click handler for its current
            // position.
            if(listener != null){
                listener.onBindItem(holder, position);
            }
            Topic topic = topics.get(position);
            int image_id;
            holder.text.setText(topic.getTtcontent());
            holder.icon.setImageResource(topic.getImage());
            // The count label is never shown on this screen.
            holder.count.setVisibility(View.INVISIBLE);
            // background image 설정
            String[] split_ttid = topic.getTtid().split("\\.");
            // The first dot-separated part of the ttid picks the background; a non-numeric part
            // throws NumberFormatException.
            int ctid = Integer.parseInt(split_ttid[0]);
            // 8 = 100 이므로 8일때는 100 주면 됨.
            if(ctid != 100) {
                switch (ctid) {
                    case 0:
                        image_id = R.drawable.script_main_bg_00;
                        break;
                    case 1:
                        image_id = R.drawable.script_main_bg_01;
                        break;
                    case 2:
                        image_id = R.drawable.script_main_bg_02;
                        break;
                    case 3:
                        image_id = R.drawable.script_main_bg_03;
                        break;
                    case 4:
                        image_id = R.drawable.script_main_bg_04;
                        break;
                    case 5:
                        image_id = R.drawable.script_main_bg_05;
                        break;
                    case 6:
                        image_id = R.drawable.script_main_bg_06;
                        break;
                    case 7:
                        image_id = R.drawable.script_main_bg_07;
                        break;
                    default:
                        image_id = ctid;
                        break;
                }
            }else{
                image_id = R.drawable.script_main_bg_08;
            }
            Drawable image = context.getDrawable(image_id);
            holder.background.setImageDrawable(image);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        /**
         * Looks up the card views once per holder, so binding does not search the layout again.
         */
        public class TopicViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView text;
            TextView count;
            ImageView background;
            CardView card;

            public TopicViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imageview_evmetro_cardview_icon);
                text = itemView.findViewById(R.id.textview_evmetro_cardview_text);
                count = itemView.findViewById(R.id.textview_evmetro_count);
                background = itemView.findViewById(R.id.imageview_evmetro_background);
                card = itemView.findViewById(R.id.cardview_evmetro);
            }
        }
    }

    /**
     * Hook run at the start of each bind; here it attaches the click handlers.
     */
    public interface  ItemBindListener {
        void onBindItem(TopicAdapter.TopicViewHolder holder, int position);
    }
}
