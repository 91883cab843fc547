/*
 * Shows passes as two vertical lists: entries marked single and all other entries. On view
 * creation it asks the presenter to load passes for the app's version name. If no presenter was
 * set, it broadcasts the activity's restart action instead. showTicketPasses takes the results,
 * sorts them into two lists owned by the fragment and builds one adapter for each. A tapped card
 * opens either a web page or a detail screen, chosen by the entry's web pay flag.
 */
package com.pelrilio.opicup.setting.ticketpass.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.setting.ixmeza.detail.view.SettingIxmeZaDetailActivity;
import com.pelrilio.opicup.setting.ticketpass.main.model.entity.IxmeZa;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;
import com.squareup.picasso.Picasso;

import com.google.common.base.Preconditions;
import app.ixmeza.list.IxmeZaListPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingIxmeZaFragment extends Fragment {

    @BindView(R.id.recyclerview_settingticketpass_single)
    RecyclerView settingIxmeZaSingleRecyclerView;
    @BindView(R.id.recyclerview_settingticketpass)
    RecyclerView settingIxmeZaCourseRecyclerView;
    private View rootView;
    private IxmeZaAdapter singleAdapter, courseAdapter;
    /**
     * showTicketPasses appends to these lists without clearing them, so each call adds to what
     * earlier calls stored.
     */
    private List<IxmeZa> singleTicketPasses = new ArrayList<>();
    private List<IxmeZa> courseTicketPasses = new ArrayList<>();
    public FirebaseAuth auth;
    /**
     * This must be set through setPresenter before onCreateView runs. Otherwise the view sends the
     * restart broadcast.
     */
    public IxmeZaListPresenter presenter;

    public SettingIxmeZaFragment() {
        new SimpleDateFormat("yyyyMMddHH");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_ixmeza, container, false);
        ButterKnife.bind(this, rootView);
        if (presenter == null) {
            // Without a presenter the screen cannot work, so ask the app to restart
            FirebaseCrashlytics.getInstance().log("settingIxmeZaPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            PackageInfo i = null;
            // If the package lookup throws, the empty string is passed to the presenter as the
            // version.
            String currentVersion="";
            try {
                i = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                currentVersion = i.versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
            presenter.loadPassList(currentVersion);
        }

        // Both lists get the same bottom spacing decoration.
        int mSpaceBottom = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);

        // A grid with one column lays the cards out as a single vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        settingIxmeZaSingleRecyclerView.setLayoutManager(mLayoutManager);
        settingIxmeZaSingleRecyclerView.addItemDecoration(new SpaceItemDecoration(mSpaceBottom));
        // This tells the list that its own size does not change when the adapter contents change.
        settingIxmeZaSingleRecyclerView.setHasFixedSize(true);

        GridLayoutManager courseLayoutMaanger = new GridLayoutManager(getContext(), 1);
        settingIxmeZaCourseRecyclerView.setLayoutManager(courseLayoutMaanger);
        settingIxmeZaCourseRecyclerView.addItemDecoration(new SpaceItemDecoration(mSpaceBottom));
        settingIxmeZaCourseRecyclerView.setHasFixedSize(true);

        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();


        return rootView;

    }


    /**
     * Entries go to the single list when isIs_single is true and to the course list otherwise,
     * keeping input order. For example, [A single, B course, C single] gives single [A, C] and
     * course [B]. The list views are used directly, so onCreateView must already have bound them.
     */
    public void showTicketPasses(List<IxmeZa> tcList) {
        for (int i = 0; i < tcList.size(); i++) {
            if (tcList.get(i).isIs_single()) {
                singleTicketPasses.add(tcList.get(i));
            } else {
                courseTicketPasses.add(tcList.get(i));
            }
        }
        // Each adapter keeps a reference to the fragment's own list, not a copy of it.
        singleAdapter = new IxmeZaAdapter(getContext(), getActivity(), singleTicketPasses, R.layout.fragment_setting_ixmeza_cardview);
        settingIxmeZaSingleRecyclerView.setAdapter(singleAdapter);
        courseAdapter = new IxmeZaAdapter(getContext(), getActivity(), courseTicketPasses, R.layout.fragment_setting_ixmeza_cardview);
        settingIxmeZaCourseRecyclerView.setAdapter(courseAdapter);
    }

    public void setPresenter(IxmeZaListPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, and the field is
        // then left unchanged.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Shows one banner card for each entry in the list it was given. The card layout is fixed in
     * onCreateViewHolder.
     */
    class IxmeZaAdapter extends RecyclerView.Adapter<IxmeZaAdapter.IxmeZaViewHolder> {
        Context context;
        List<IxmeZa> ticketPasses;

        public IxmeZaAdapter(Context context, Activity mainActivity, List<IxmeZa> ticketPasses, int fragment_setting_ixmeza_cardview) {
            this.context = context;
            this.ticketPasses = ticketPasses;
        }

        @Override
        public IxmeZaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = R.layout.fragment_setting_ixmeza_cardview;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The view is inflated with no parent, so the card root's layout width and height
            // attributes are not resolved against the list.
            View view = inflater.inflate(layout, null);
            IxmeZaViewHolder viewHolder = new IxmeZaViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(IxmeZaViewHolder holder, int position) {
            IxmeZa ixmeZa = ticketPasses.get(position);
            // Picasso loads the banner asynchronously into this holder's image view. Binding a
            // recycled holder starts a new load into the same view.
            Picasso.get().load(ixmeZa.getBanner_url()).into(holder.bannerImage);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Web pay entries open WebAppActivity with the title and web_url. All other
                    // entries open the detail screen with tpid, title, main_url and sub_url.
                    if (ixmeZa.isIs_web_pay()) {
                        Intent intent = new Intent(SettingIxmeZaFragment.this.getContext(), WebAppActivity.class);
                        intent.putExtra("title", ixmeZa.getTitle());
                        intent.putExtra("url", ixmeZa.getWeb_url());
                        SettingIxmeZaFragment.this.getContext().startActivity(intent);
                    } else {
                        //화면떠야 함
                        Intent intent = new Intent(context, SettingIxmeZaDetailActivity.class);
                        intent.putExtra("tpid", ixmeZa.getTpid());
                        intent.putExtra("title", ixmeZa.getTitle());
                        intent.putExtra("main_url", ixmeZa.getMain_url());
                        intent.putExtra("sub_url", ixmeZa.getSub_url());
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so later appends change it.
            return ticketPasses.size();
        }

        public class IxmeZaViewHolder extends RecyclerView.ViewHolder {
            ImageView bannerImage;
            CardView cardView;

            public IxmeZaViewHolder(View itemView) {
                super(itemView);
                bannerImage = itemView.findViewById(R.id.imageview_settingticketpass);
                cardView = itemView.findViewById(R.id.cardview_settingticketpass);
            }
        }
    }
}
