/*
 * Shows the outbreak topics as a two-column grid of rectangular cards. newInstance stores the list
 * in the fragment's arguments under "outbreakList". onCreateView reads the list back and hands it
 * to an OutbreakTopicAdapter on a vertically scrolling grid with spacing between cards.
 */
package com.pelrilio.opicup.study.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.study.main.model.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class OutbreakFragment extends Fragment {
  private View rootView;
  private RecyclerView recyclerView;
  private List<Topic> topics=new ArrayList<>();
  private OutbreakTopicAdapter adapter;

  public static OutbreakFragment newInstance(List<Topic> topics){
    // The cast requires topics to be an ArrayList, and any other List type throws
    // ClassCastException here. Topic must be Parcelable for the bundle to hold it.
    Bundle bd=new Bundle();
    bd.putParcelableArrayList("outbreakList",(ArrayList<Topic>)topics);
    OutbreakFragment outbreakFragment=new OutbreakFragment();
    outbreakFragment.setArguments(bd);
    return outbreakFragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView=inflater.inflate(R.layout.fragment_study_main_outbreak,container,false);
    ButterKnife.bind(this,rootView);


    // Without arguments the field keeps its empty list, so the grid shows no cards rather than
    // failing.
    if(getArguments()!=null){
      topics=getArguments().getParcelableArrayList("outbreakList");
    }


    adapter=new OutbreakTopicAdapter(getContext(),topics,R.layout.fragment_study_main_cardview_rectangle);
    recyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerview_studymainoutbreak_topic);
    recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false));
    // The 6dp spacing dimension is converted to pixels for the current screen density before it
    // goes to SpaceItemDecoration.
    int spaceDecoration=getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
    recyclerView.addItemDecoration(new SpaceItemDecoration(spaceDecoration));
    // hasFixedSize tells RecyclerView that its own size does not depend on the adapter's contents.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);

    return rootView;
  }
}
