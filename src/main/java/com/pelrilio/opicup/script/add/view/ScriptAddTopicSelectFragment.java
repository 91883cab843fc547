package com.pelrilio.opicup.script.add.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.script.add.model.entity.Topic;
import app.scriptadd.presenter.ScriptAddPresenter;

import java.util.List;

public class ScriptAddTopicSelectFragment extends Fragment {
    @BindView(R.id.listview_scriptaddtopicselect_survey) ListView surveyListView;
    @BindView(R.id.listview_scriptaddtopicselect_outbreak) ListView outbreakListView;
    private ScriptAddPresenter presenter;

    TopicAdapter surveyAdapter;
    TopicAdapter outbreakAdapter;

    View rootView;

    // Sets the ListView height so that all items are shown without scrolling
    public static void fitListViewHeight(ListView listView) {
        // Get the adapter of the listView
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left as it is.
        if (adapter == null) {
            return;
        }

        int listWidth = listView.getWidth();
        // With UNSPECIFIED mode each row measures at its natural size, and listWidth is only a
        // hint.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.UNSPECIFIED;

        // Example: three rows of 48 px with 2 px dividers give 3×48 + 2×2 = 148 px. An empty list
        // gives 0, because Math.max keeps the divider count from going negative.
        int totalHeight = 0;
        // Iterate through all the view elements in the listView and calculate the cumulative height of the items
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built per item instead of reusing one, so each measurement reflects
            // that item's own content.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(widthMeasureSpec, heightSpec);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Adjust the height of the ListView
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Add the height of the dividers between the items
        layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        // Assign the adjusted height to the ListView and refresh the layout
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_script_add_topic_select, container, false);
        ButterKnife.bind(this, rootView);

        //topic 정보를 받아옴
        String ttid = getActivity().getIntent().getStringExtra("ttid");

        //데이터를 받아오기
        if (presenter == null) {
            // presenter is only set through setPresenter. Without it no topics can load, so the
            // fragment sends the restart broadcast that ScriptAddTopicSelectActivity listens for.
            FirebaseCrashlytics.getInstance().log("scriptAddPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadSurveyTopics();
        }

        return rootView;
    }

    public void setPresenter(ScriptAddPresenter presenter) {
        // Null is rejected here, so a null presenter in onCreateView means setPresenter was never
        // called.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    public void showSurveyTopics(List<Topic> topics) {
        // 리스트뷰 요소생성 및 각 data 순서대로 리스트뷰 요소 레이아웃 설정
        surveyAdapter = new TopicAdapter(topics);
        // Each call replaces the adapter. The height is fitted after setAdapter, because
        // fitListViewHeight reads the adapter from the list.
        surveyListView.setAdapter(surveyAdapter);

        //모든 item이 보이도록 높이 조정
        fitListViewHeight(surveyListView);
    }

    public void showOutbreakTopics(List<Topic> topics) {
        // 리스트뷰 요소생성 및 각 data 순서대로 리스트뷰 요소 레이아웃 설정
        outbreakAdapter = new TopicAdapter(topics);
        outbreakListView.setAdapter(outbreakAdapter);

        //모든 item이 보이도록 높이 조정
        fitListViewHeight(outbreakListView);
    }


    /**
     * ScriptAddTopicSelect 어댑터
     */
    class TopicAdapter extends BaseAdapter {
        /**
         * The caller's list is used directly. Changes to it show up on the next getView without
         * notification.
         */
        List<Topic> topics;

        public TopicAdapter(List<Topic> topics) {
            this.topics = topics;
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            Topic topic = topics.get(position);

            //convertView가 null일 경우 새로 생성
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.script_add_topic_select_listview, viewGroup, false);
            }

            //item의 뷰 불러오기
            ImageView iconImageView = (ImageView) convertView.findViewById(R.id.imageview_scriptaddtopicselect_icon);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.textview_scriptaddtopicselect_name);
            TextView countTextView = (TextView) convertView.findViewById(R.id.textview_scriptaddtopicselect_count);

            // Example: ttid "1.2" gives "icon_1_2_3_b". getIdentifier returns 0 when no such
            // drawable exists.
            String iconName = "icon_" + topic.getTtid().replace(".", "_") + "_3_b";
            iconImageView.setImageResource(getActivity().getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
            nameTextView.setText(topic.getTtcontent());
            countTextView.setText("(" + topic.getCount() + ")");


            //topic list의 item을 선택했을 때
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //intent로 선택한 topic을 결과로 전달
                    Intent intent = new Intent();
                    // The result carries the tapped topic's ttid and ttcontent, and the screen
                    // closes right after.
                    intent.putExtra("ttid", topic.getTtid());
                    intent.putExtra("ttcontent", topic.getTtcontent());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

            return convertView;
        }
    }

}
