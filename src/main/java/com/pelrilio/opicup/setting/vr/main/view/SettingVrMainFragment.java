/*
 * Shows the VR scenes as a one-column list of cards. onCreateView binds the layout, then either
 * asks the presenter to load data, or, when no presenter was set, logs to Crashlytics and
 * broadcasts the restart action that SettingVrMainActivity handles. Scenes arrive through
 * setVrItems, which builds a new adapter on each call. setTtsInfo stores a TTS URL and text that
 * every card passes on. Tapping a card opens SettingVrDetailActivity with a scene type taken from
 * the card's position, the entry's image URLs and the stored TTS values.
 */
package com.pelrilio.opicup.setting.vr.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.setting.vr.detail.view.SettingVrDetailActivity;
import com.pelrilio.opicup.setting.vr.main.model.entity.Vr;
import com.squareup.picasso.Picasso;

import com.google.common.base.Preconditions;
import app.setting.vr.presenter.VrPresenter;

import java.util.List;

public class SettingVrMainFragment extends Fragment {


    private VrPresenter presenter;
    private VrCardAdapter vrAdapter;

    private View rootView;

    @BindView(R.id.recyclerview_settingvrmain)
    RecyclerView settingVrMainRecyclerView;


    private String ttsUrl = "";
    private String ttsContent = "";


    /**
     * Needs the view bound first: settingVrMainRecyclerView is set only in onCreateView.
     */
    public void setVrItems(List<Vr> items) {

        // Each call replaces the adapter; the adapter keeps the given list itself rather than a
        // copy.
        vrAdapter = new VrCardAdapter(getContext(), items, R.layout.fragment_setting_vr_main_cardview);
        settingVrMainRecyclerView.setAdapter(vrAdapter);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_setting_vr_main, container, false);
        ButterKnife.bind(this, rootView);


        // Without a presenter the app is asked to restart
        if(presenter == null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("settingVrMainPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else presenter.loadVrInfo();


        // A span count of 1 gives one card per row.
        settingVrMainRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        int titleSpace = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        settingVrMainRecyclerView.addItemDecoration(new SpaceItemDecoration(titleSpace));
        settingVrMainRecyclerView.setHasFixedSize(true);


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void setPresenter(VrPresenter presenter) {

        // checkNotNull throws NullPointerException on null, so the presenter cannot be cleared
        // through this setter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * The click listener reads these fields at tap time, so values set later still reach taps made
     * later.
     */
    public void setTtsInfo(String ttsUrl, String ttsContent) {

        this.ttsUrl = ttsUrl;
        this.ttsContent = ttsContent;
    }


    class VrCardAdapter extends RecyclerView.Adapter<VrCardAdapter.VrCardViewHolder> {

        Context context;
        List<Vr> vrList;


        public VrCardAdapter(Context pContext, List<Vr> pDatas, int pLayout) {

            context = pContext;
            vrList = pDatas;
        }

        /*
        Card 생성 화면을 만든다.
         */
        @Override
        public VrCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.fragment_setting_vr_main_cardview, parent, false);

            return new VrCardViewHolder(view);
        }


        /*
        Card의 구성객체 연결 및 Data 설정
         */
        @Override
        public void onBindViewHolder(VrCardViewHolder holder, final int position) {

            final Vr vr = vrList.get(position);


            // The background shape combined with setClipToOutline below clips the thumbnail to the
            // shape's outline.
            GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.setting_vr_main_imageview_background);
            holder.placeImage.setBackground(drawable);
            holder.placeImage.setClipToOutline(true);

            // Picasso loads asynchronously and cancels an earlier request on the same recycled
            // ImageView.
            Picasso.get().load(vr.getImg_thumb_360_url()).into(holder.placeImage);
            holder.titleText.setText(vr.getTitle());
            // The entry's content is shown in the view named for an address.
            holder.addressText.setText(vr.getContent());


            holder.cardView.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // The scene type comes from the list position, not from the entry's own type;
                    // position 0 gives "room1", which makes the detail screen open "room1.png".
                    String sceneType = "room" + (position + 1);

                    Intent vrIntent = new Intent(context, SettingVrDetailActivity.class);
                    vrIntent.putExtra("type", sceneType);
                    vrIntent.putExtra("img_360_url", vr.getImg_360_url());
                    vrIntent.putExtra("img_exp_360_url", vr.getImg_exp_360_url());
                    // These two extras are the same for every card.
                    vrIntent.putExtra("tts_url", ttsUrl);
                    vrIntent.putExtra("tts_content", ttsContent);
                    context.startActivity(vrIntent);
                }
            });

        }


        @Override
        public int getItemCount() {

            return vrList.size();
        }


        public class VrCardViewHolder extends RecyclerView.ViewHolder {

            ImageView placeImage;
            TextView titleText, addressText;
            CardView cardView;

            /**
             * Each view is looked up once, when the holder is created, and reused on every bind.
             */
            public VrCardViewHolder(View view) {
                super(view);

                placeImage = (ImageView) view.findViewById(R.id.imageview_settingvrmaincardview_place);
                titleText = (TextView) view.findViewById(R.id.textview_settingvrmaincardview_title);
                addressText = (TextView) view.findViewById(R.id.textview_settingvrmaincardview_address);
                cardView = (CardView) view.findViewById(R.id.cardview_settingvrmain);
            }
        }

    };
}
