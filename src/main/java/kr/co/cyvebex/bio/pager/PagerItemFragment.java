/*
 * Shows one pager entry and turns taps into listener callbacks chosen by the entry's type.
 * newInstance stores the item, config and listener, and onCreateView looks up the child views and
 * calls refresh. refresh sets visibility and background by type and, when the item has info, texts
 * and colors by its code. A tap on the root view goes to onItemClick, which maps types -1, 1 and 2
 * to the selection, primary and secondary callbacks.
 */
package kr.co.cyvebex.bio.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kr.co.cyvebex.R;
import kr.co.cyvebex.model.pager.PagerConfig;
import kr.co.cyvebex.model.pager.PagerItem;
import kr.co.cyvebex.payment.PaymentActionListener;
import kr.co.cyvebex.payment.PaymentResources;

public class PagerItemFragment extends Fragment {

    PagerItem item;
    PagerConfig config;
    PaymentActionListener listener;
    /**
     * View fields stay null until onCreateView; every apply step checks one of them and returns,
     * so a refresh before then changes nothing.
     */
    LinearLayout container;
    TextView titleView;
    ImageView iconView;
    TextView subtitleView;
    ImageView badgeView;
    TextView footerView;

    /**
     * Values go into fields rather than an arguments Bundle, and onCreate retains the instance so
     * these fields survive configuration changes.
     */
    public static PagerItemFragment newInstance(PaymentActionListener listener, PagerConfig config, PagerItem data, Context context) {
        PagerItemFragment f = new PagerItemFragment();
        f.item = data;
        f.config = config;
        f.listener = listener;
        return f;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.pager_item, container, false);

        // These lookups must come before refresh, because each update step returns early while its
        // views are null.
        this.container = root.findViewById(R.id.pager_item_container);
        this.iconView = root.findViewById(R.id.pager_item_icon);
        this.titleView = root.findViewById(R.id.pager_item_title);
        this.subtitleView = root.findViewById(R.id.pager_item_subtitle);
        this.badgeView = root.findViewById(R.id.pager_item_badge);
        this.footerView = root.findViewById(R.id.pager_item_footer);

        this.refresh();

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });

		return root;
	}

    private void applyBackground() {
        if(this.item == null) return;
        if(this.container == null) return;

        // Types other than -1, 1 and 2 keep the layout's background.
        if(this.item.type == -1) {
            this.container.setBackground(getResources().getDrawable(R.drawable.pager_item_background_info, null));
        } else if(this.item.type == 1) {
            this.container.setBackground(getResources().getDrawable(R.drawable.item_background_common, null));
        } else if(this.item.type == 2) {
            this.container.setBackground(getResources().getDrawable(R.drawable.pager_item_background_footer, null));
        }
    }

    private void applyColors() {
        if(this.item == null || this.item.info == null) return;
        if(this.container == null) return;

        // Title and subtitle take the same color, picked by info.code; a null code would throw
        // from the String switch in PaymentResources.
        titleView.setTextColor(getResources().getColor(PaymentResources.getTextColorRes(this.item.info.code)));
        subtitleView.setTextColor(getResources().getColor(PaymentResources.getTextColorRes(this.item.info.code)));
        // Runs after applyBackground in refresh, so this drawable replaces the type background
        // whenever info exists: a type 1 item with code "02" ends with item_background_02, not
        // item_background_common.
        container.setBackground(getResources().getDrawable(PaymentResources.getDrawableRes(this.item.info.code), null));
    }

    private void applyTexts() {
        if(this.item == null || this.item.info == null) return;
        if(this.container == null) return;

        titleView.setText(this.item.info.title);
        subtitleView.setText(this.item.info.subtitle);
    }

    // type -1 shows the texts and icon, type 1 the badge, type 2 the footer
    private void updateVisibility() {
        // titleView stands in for every looked-up view, since all are assigned together in
        // onCreateView.
        if(this.item == null || this.titleView == null) return;

        titleView.setVisibility(this.item.type == -1 ? View.VISIBLE : View.GONE);
        subtitleView.setVisibility(this.item.type == -1 ? View.VISIBLE : View.GONE);
        iconView.setVisibility(this.item.type == -1 ? View.VISIBLE : View.GONE);
        badgeView.setVisibility(this.item.type == 1 ? View.VISIBLE : View.GONE);
        footerView.setVisibility(this.item.type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap with no item is ignored. Types other than -1, 1 and 2 ignore it.
     */
    public void onItemClick(View v) {
        if(this.item == null) return;
        if(this.item.type == -1) {
            this.notifyItemSelected();
        } else if(this.item.type == 1) {
            this.notifyPrimaryAction();
        } else if(this.item.type == 2) {
            this.notifySecondaryAction();
        }
    }

    /**
     * Selection is the only callback that carries data: the config shared by all pages and this
     * page's item. With a null listener the tap is dropped.
     */
    void notifyItemSelected() {
        if(this.listener != null) {
            this.listener.onItemAction(config, item);
        }
    }

    void notifyPrimaryAction() {
        if(this.listener != null) {
            this.listener.onPrimaryAction();
        }
    }

    void notifySecondaryAction() {
        if(this.listener != null) {
            this.listener.onSecondaryAction();
        }
    }

    /**
     * getItem calls this before the view exists, where every step returns early; the visible
     * update comes from the call in onCreateView.
     */
    public void refresh() {
        updateVisibility();
        applyBackground();

        if(this.item != null) {
            applyTexts();
            applyColors();
        }
    }
}
