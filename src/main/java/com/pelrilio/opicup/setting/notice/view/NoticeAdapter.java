/*
 * Binds a list of Notice objects to collapsible cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout, and NoticeViewHolder looks up the card's child views once.
 * onBindViewHolder fills the collapsed row (bracketed category, title, date) and the hidden
 * expanded part (full title, content). It then sets a click listener on the card that toggles the
 * expanded part and swaps the arrow icon. The list is held by reference, so the item count and
 * binding follow whatever list the caller passed in.
 */
package com.pelrilio.opicup.setting.notice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.setting.notice.model.entity.Notice;

import java.text.SimpleDateFormat;
import java.util.List;

class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder>
{
    List<Notice> notices;

    /**
     * Only the list is kept; the layout comes from onCreateViewHolder, which always inflates
     * fragment_setting_notice_cardview.
     */
    public NoticeAdapter(Context context, List<Notice> notices, int itemLayout)
    {
        this.notices = notices;
    }

    /**
     * Caches the card's child views so that each bind does not repeat findViewById.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder
    {
        TextView category;
        TextView title;
        TextView date;
        ImageView indicator;
        TextView fullTitle;
        TextView content;
        CardView cardView;

        public NoticeViewHolder(View itemView)
        {
            super(itemView);

            category = (TextView)itemView.findViewById(R.id.textview_settingnoticecardview_category);
            title = (TextView)itemView.findViewById(R.id.textview_settingnoticecardview_title);
            date = (TextView)itemView.findViewById(R.id.textview_settingnoticecardview_date);
            indicator = (ImageView)itemView.findViewById(R.id.imageview_settingnoticecardview_indicator);
            fullTitle = (TextView)itemView.findViewById(R.id.textview_settingnoticecardview_fulltitle);
            content = (TextView)itemView.findViewById(R.id.textview_settingnoticecardview_content);
            cardView = (CardView)itemView.findViewById(R.id.cardview_settingnotice);
        }
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed so the card's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_setting_notice_cardview, parent, false);
        NoticeViewHolder vh = new NoticeViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position)
    {
        Notice notice = notices.get(position);

        // The category is wrapped in brackets, so a category of Event shows as [Event].
        holder.category.setText("[" + notice.getCategory() + "]");
        holder.title.setText(notice.getTitle());

        // A new formatter is made per bind and uses the device's default locale and time zone; the
        // pattern gives a four-digit year, then a two-digit month and day, separated by dots.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy.MM.dd");
        // getCdt() must be non-null, otherwise toDate() throws here.
        holder.date.setText(formatDate.format(notice.getCdt().toDate()));

        // Every bind resets the card to collapsed (down icon, hidden full title and content),
        // since a recycled holder may still show the expanded state of the row it held before.
        holder.indicator.setImageResource(R.drawable.menu_ic_down);

        String content = notice.getContent();

        // The regex matches a literal backslash followed by n, and the replacement inserts a real
        // line break, so text stored as Line1\nLine2 displays on two lines.
        content = content.replaceAll("\\\\n", "\\\n");

        holder.fullTitle.setText(notice.getTitle());
        holder.fullTitle.setVisibility(View.GONE);

        holder.content.setText(content);
        holder.content.setVisibility(View.GONE);

        // The listener captures this holder. Expansion state lives only in the views' visibility,
        // so it is not kept per notice and is lost when the row is rebound.
        holder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Content visibility alone decides the toggle; fullTitle and the icon are changed
                // in step with it.
                if(holder.content.getVisibility() == View.VISIBLE)
                {
                    holder.fullTitle.setVisibility(View.GONE);
                    holder.content.setVisibility(View.GONE);
                    holder.indicator.setImageResource(R.drawable.menu_ic_down);
                }
                else
                {
                    holder.fullTitle.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.indicator.setImageResource(R.drawable.menu_ic_up);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Throws if the list given to the constructor was null.
        return notices.size();
    }
}
