/*
 * Shows the notice list or an empty-state view. onCreateView binds the views, then asks the
 * presenter to load notices. If no presenter was set beforehand, it instead logs to Crashlytics
 * and broadcasts the app's restart action. It then sets up the RecyclerView as a single vertical
 * column with spacing between cards. showNotices receives the loaded list and either builds a new
 * NoticeAdapter or reveals the empty view.
 */
package com.pelrilio.opicup.setting.notice.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.setting.notice.model.entity.Notice;

import app.setting.notice.NoticePresenter;
import com.google.common.base.Preconditions;

import java.util.List;

public class SettingNoticeFragment extends Fragment
{
    @BindView(R.id.recyclerview_settingnotice)
    RecyclerView settingNoticeRecyclerView;

    @BindView(R.id.linearlayout_settingnotice_empty)
    LinearLayout linearLayoutEmptyView;

    private NoticePresenter settingNoticePresenter;
    private NoticeAdapter noticeAdapter;
    private View rootView;

    /**
     * An empty list only reveals the empty view and leaves any earlier adapter in place; a null
     * list throws at size().
     */
    public void showNotices(List<Notice> notices)
    {
        if(notices.size() <=0)
        {
            linearLayoutEmptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Each call replaces the adapter with a fresh one, so a reload redraws the whole list.
            noticeAdapter = new NoticeAdapter(getContext(), notices, R.layout.fragment_setting_notice_cardview);
            settingNoticeRecyclerView.setAdapter(noticeAdapter);
        }
    }

    public void setPresenter(NoticePresenter presenter)
    {
        // A null presenter is rejected here, so the error surfaces at once rather than as a
        // restart broadcast in onCreateView.
        Preconditions.checkNotNull(presenter);

        settingNoticePresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_setting_notice, container, false);

        // Binding comes before the presenter call, so the views already exist if loading answers
        // synchronously.
        ButterKnife.bind(this, rootView);

        if(settingNoticePresenter == null)
        {
            // 에러 로그 수집
            FirebaseCrashlytics.getInstance().log("settingNoticePresenter null");

            // Nothing is loaded in this branch; the receiver in SettingNoticeActivity restarts the
            // app from the splash screen.
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
        else
        {
            settingNoticePresenter.loadNotices();
        }

        // RecyclerView 설정
        settingNoticeRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        // Spacing comes from a dimension resource; the decoration is added on each onCreateView,
        // which always works on a newly inflated RecyclerView.
        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        settingNoticeRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceInPixel));
        // Declares that changes to the items do not alter the RecyclerView's own size.
        settingNoticeRecyclerView.setHasFixedSize(true);

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
