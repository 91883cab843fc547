/*
 * Shows event banners in a single-column RecyclerView, or an empty-state layout when there are no
 * events. onCreateView binds the views and asks the presenter to load events; if no presenter was
 * set, it broadcasts the restart action to its host instead. A list handed to setEvents is wrapped
 * in an EventAdapter. Each card loads its banner with Picasso and, once the image has loaded,
 * either opens the event link in WebAppActivity or shows a disabled overlay.
 */
package com.pelrilio.opicup.setting.event.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RoundedTransformation;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.setting.event.model.entity.Event;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.common.base.Preconditions;
import event.presenter.EventPresenter;

import java.text.SimpleDateFormat;
import java.util.List;

public class SettingEventFragment extends Fragment {

    /**
     * Made visible by setEvents when the list it receives has no events.
     */
    @BindView(R.id.linearlayout_settingevent_empty)
    LinearLayout linearLayoutEmptyView;

    private View rootView;
    /**
     * Set only through setPresenter, which rejects null. If it is still null when onCreateView
     * runs, the restart broadcast is sent.
     */
    private EventPresenter presenter;
    private EventAdapter adapter;
    public FirebaseAuth auth ;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");

    @BindView(R.id.recyclerview_settingevent)
    RecyclerView settingEventRecyclerView;

    public SettingEventFragment() {
    }

    public void setEvents(List<Event> list) {
        // A non-empty list replaces any earlier adapter with a new one over the same list object;
        // an empty list only reveals the empty view. Both branches use views bound in
        // onCreateView, so this must not run before onCreateView, and the list must not be null.
        if( 0 < list.size()) {
            adapter = new EventAdapter(getContext(), list, R.layout.fragment_setting_event_cardview);
            settingEventRecyclerView.setAdapter(adapter);
        } else {
            linearLayoutEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setPresenter(EventPresenter presenter) {
        // Throws NullPointerException for a null argument, so the field is either unset or holds a
        // real presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_event, container, false);
        // Binding comes before the presenter call below because setEvents, which fills the list,
        // works on these bound views.
        ButterKnife.bind(this, rootView);

        // Logs the missing presenter to Crashlytics, then asks the host activity, through its
        // restart receiver, to restart the app.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("settingEventPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadEvents();
        }

        // A grid manager with a span count of 1 and vertical orientation lays the cards out as one
        // column.
        WrapContentGridLayoutManager linearLayoutManager = new WrapContentGridLayoutManager(getContext(), 1, LinearLayoutManager.VERTICAL, false);
        settingEventRecyclerView.setLayoutManager(linearLayoutManager);

        // The spacing dimension is resolved to whole pixels before it is given to
        // SpaceItemDecoration.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        settingEventRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying itself out when items change.
        settingEventRecyclerView.setHasFixedSize(true);

        auth = FirebaseAuth.getInstance();
        auth.getCurrentUser();

        return rootView;
    }

    /**
     * Turns the event list into cards, one for each event, in list order.
     */
    class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

        Context context;
        /**
         * This is the same list object passed to setEvents; getItemCount and onBindViewHolder both
         * read it directly.
         */
        List<Event> events;

        public EventAdapter(Context context, List<Event> list, int itemLayout) {
            this.context = context;
            events = list;
        }

        @Override
        public void onBindViewHolder(final EventViewHolder holder, int position) {
            // Declared final so that the Picasso callback and the click listener can capture it.
            final Event event = events.get(position);

            // Picasso fetches the banner URL asynchronously and applies a RoundedTransformation
            // sized from the default_radius dimension.
            RequestCreator requestCreator = Picasso.get().load(event.getBanner_url());
            requestCreator.transform(new RoundedTransformation(context.getResources().getDimensionPixelOffset(R.dimen.default_radius), 0));
            // The overlay and the click behaviour are set only in onSuccess; onError changes
            // nothing on the card.
            requestCreator.into(holder.bannerImage, new Callback() {
                @Override
                public void onSuccess() {
                    // A visible event hides the disabled overlay and opens its link in
                    // WebAppActivity, with the event title. A hidden event keeps the overlay, and
                    // its card's click listener is cleared.
                    if (event.isIs_visible()) {
                        holder.disableView.setVisibility(View.GONE);
                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), WebAppActivity.class);
                                intent.putExtra("title", event.getTitle());
                                // The title and URL travel to WebAppActivity under the extra keys
                                // "title" and "url".
                                intent.putExtra("url", event.getLink_url());
                                getContext().startActivity(intent);
                            }
                        });

                    } else {
                        holder.disableView.setVisibility(View.VISIBLE);
                        // Holders are recycled. Without this line, a card that earlier showed a
                        // visible event would keep opening that event's link.
                        holder.cardView.setOnClickListener(null);
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_setting_event_cardview, null);
            EventViewHolder viewHolder = new EventViewHolder(view);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return events.size();
        }

        /**
         * Looks up the banner, the overlay and the card once per holder, so each bind does not
         * repeat findViewById.
         */
        public class EventViewHolder extends RecyclerView.ViewHolder {
            ImageView bannerImage;
            View disableView;
            CardView cardView;

            public EventViewHolder(View itemView) {
                super(itemView);
                bannerImage = (ImageView) itemView.findViewById(R.id.imageview_settingeventcardview_event);
                disableView = itemView.findViewById(R.id.linearlayout_settingeventcardview_disable);
                cardView = (CardView) itemView.findViewById(R.id.cardview_settingevent);

            }
        }
    }
}
