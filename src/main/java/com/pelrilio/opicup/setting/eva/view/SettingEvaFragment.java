/*
 * Lists the selectable examiners in a single-column grid, tracks which row is checked, and on
 * confirm saves that entry through an EvaPresenter and closes the host activity. onCreateView
 * seeds the list and builds the adapter. The adapter's rows share selectedPosition with the
 * fragment, so a tap in the list and the confirm button agree on the choice. The presenter must be
 * set through setPresenter before confirm is clicked.
 */
package com.pelrilio.opicup.setting.eva.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.setting.eva.model.entity.Eva;

import com.google.common.base.Preconditions;
import eva.presenter.EvaPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingEvaFragment extends Fragment {

    @BindView(R.id.recyclerview_settingeva) RecyclerView settingEvaRecyclerView;
    @BindView(R.id.button_settingeva_confirm) Button confirmButton;
    /**
     * Index into evaList of the checked row. It starts at 0, so the first entry is checked before
     * any tap. EvaAdapter reads and writes it directly.
     */
    private int selectedPosition = 0;

    private EvaAdapter adapter;
    private EvaPresenter presenter;
    private View rootView;

    /**
     * Replaced wholesale by updateAdapter. onClickConfirm indexes it with selectedPosition, so it
     * must hold at least selectedPosition + 1 entries.
     */
    private List<Eva> evaList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_eva, container, false);
        ButterKnife.bind(this, rootView);

        // A span count of 1 makes the grid a vertical list of full-width cards.
        settingEvaRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        int spacing = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        settingEvaRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        settingEvaRecyclerView.setHasFixedSize(true);
        // With no item animator, the two notifyItemChanged calls made on a tap redraw the check
        // images at once rather than cross-fading.
        settingEvaRecyclerView.setItemAnimator(null);

        // The one examiner the app has: Eva, the figure of the exam and study test screens
        evaList.add(new Eva(getString(R.string.setting_eva_name), getString(R.string.setting_eva_desc), R.drawable.eva_nod_00));
        updateAdapter(evaList);



        return rootView;
    }

    public void updateAdapter(List<Eva> evaList) {
        // The confirm button picks from the list currently shown
        this.evaList = evaList;
        // A new adapter replaces the old one. selectedPosition is not reset, so the previously
        // checked index stays checked in the new list.
        adapter = new EvaAdapter(getContext(), evaList, R.layout.fragment_setting_eva_cardview);
        settingEvaRecyclerView.setAdapter(adapter);
    }

    class EvaAdapter extends RecyclerView.Adapter<EvaAdapter.EvaViewHolder> {

        List<Eva> items;

        public EvaAdapter(Context context, List<Eva> items, int layout) {
            this.items = items;
        }

        @Override
        public EvaAdapter.EvaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_setting_eva_cardview, parent, false);
            return new EvaAdapter.EvaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(EvaAdapter.EvaViewHolder holder, final int position) {
            //Eva 정보
            final Eva eva = items.get(position);
            // getImage is passed to setImageResource, so it holds a drawable resource id, such as
            // R.drawable.eva_nod_00 seeded in onCreateView.
            holder.imageView.setImageResource(eva.getImage());
            holder.nameView.setText(eva.getName());
            holder.descView.setText(eva.getDesc());
            
            //체크 상태에 따른 리소스 처리
            if (position == selectedPosition) {
                // Exactly one row, the one at selectedPosition, shows check_on. The rebind after
                // notifyItemChanged is what moves the mark.
                holder.checkView.setImageResource(R.drawable.check_on);
            } else {
                holder.checkView.setImageResource(R.drawable.check_off);
            }

            //클릭 시 체크 & 갱신
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index must be read before selectedPosition changes. The old and new
                    // rows are the two whose check image differs. For example, moving from 0 to 2
                    // gives previousPosition = 0 and position = 2.
                    int previousPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the same list object the fragment passed in, so no separate copy has to be
            // kept in step.
            return items.size();
        }

        public class EvaViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView descView;
            ImageView checkView;
            CardView cardView;

            public EvaViewHolder(View itemView) {
                super(itemView);
                // Each view is looked up once per holder, so binding a recycled row does no view
                // searches.
                imageView = (ImageView) itemView.findViewById(R.id.imageview_settingeva_image);
                nameView = (TextView) itemView.findViewById(R.id.textview_settingeva_name);
                descView = (TextView) itemView.findViewById(R.id.textview_settingeva_desc);
                checkView = (ImageView) itemView.findViewById(R.id.imageview_settingeva_check);
                cardView = (CardView) itemView.findViewById(R.id.cardview_settingeva);
            }
        }
    }

    public void setPresenter(EvaPresenter presenter) {
        // Throws NullPointerException on null, so once set the presenter is never null.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @OnClick(R.id.button_settingeva_confirm)
    public void onClickConfirm() {
        // With the single seeded entry, selectedPosition stays 0. An empty list would throw
        // IndexOutOfBoundsException here.
        Eva eva = evaList.get(selectedPosition);
        // FirebaseAuth.getUid returns null when no user is signed in, so the saved Eva then
        // carries a null uid.
        eva.setUid(FirebaseAuth.getInstance().getUid());
        presenter.save(eva);
        // The host activity closes right after save is called, without waiting for any result.
        getActivity().finish();
    }

}
