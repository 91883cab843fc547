/*
 * Shows a list of NoticePopup banners in a paged dialog with up to five dot indicators, a "show
 * again" toggle and a close button. newInstance stores the list in the arguments and onCreate
 * reads it back. onCreateView then sets up the window, binds the views, concatenates every popup's
 * npid and calls updateIndicators, which installs the page listener and the adapter. Tapping a
 * banner reports its position through onPopupClicked, and closing reports either the collected ids
 * or an empty string through onDismissed, depending on the toggle. The listener must be set with
 * setListener before either action, since both call it without a null check.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.model.entity.NoticePopup;
import com.pelrilio.opicup.common.util.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class NoticePopupDialogFragment extends DialogFragment {

  /**
   * Receives banner clicks and the dismiss result. closeAction and each banner's click handler
   * call it directly, so it must be non-null by then.
   */
  public PopupListener listener;
  @BindView(R.id.viewpager_noticepopup)
  ViewPager viewPager;
  @BindView(R.id.linearlayout_noticepopup)
  LinearLayout indicatorLinearLayout;
  @BindView(R.id.view_noticepopup_1)
  View indicator01;
  @BindView(R.id.view_noticepopup_2)
  View indicator02;
  @BindView(R.id.view_noticepopup_3)
  View indicator03;
  @BindView(R.id.view_noticepopup_4)
  View indicator04;
  @BindView(R.id.view_noticepopup_5)
  View indicator05;
  @BindView(R.id.button_noticepopup_showagain)
  Button showAgainToggleButton;

  /**
   * Index of the selected page, set by the page listener only for positions 0 to 4.
   */
  int currentPage;
  /**
   * Starts empty and is replaced in onCreate from the arguments; PopupPagerAdapter reads it for
   * the page count and the banner URLs.
   */
  List<NoticePopup> noticePopups = new ArrayList<>();
  /**
   * Flipped by toggleShowAgain; when true, closeAction hands npids to the listener.
   */
  boolean showAgain = false;
  /**
   * Built in onCreateView by appending each npid with no separator, so ids 3 and 15 give "315". It
   * is not reset there, so each run of onCreateView appends to what earlier runs built.
   */
  String npids = "";

  /**
   * A public no-argument constructor lets the framework recreate the fragment; the data travels in
   * the arguments instead.
   */
  public NoticePopupDialogFragment() {
  }

  /**
   * Creates a new notice popup dialog fragment showing the given popups.
   *
   * @return the dialog fragment
   */
  public static NoticePopupDialogFragment newInstance(List<NoticePopup> noticePopups) {
    Bundle args = new Bundle();
    // The cast requires an ArrayList, and any other List type throws ClassCastException here. The
    // key must match the one read in onCreate.
    args.putParcelableArrayList("noticePopupList", (ArrayList<? extends Parcelable>) noticePopups);
    NoticePopupDialogFragment fragment = new NoticePopupDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sizing is applied on each resume: the width comes from custom_dialog_fragment_width and the
    // height fills the parent. getDialog() must be non-null here.
    WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
    lp.width = getResources().getDimensionPixelSize(R.dimen.custom_dialog_fragment_width);
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setAttributes(lp);
  }

  public void setListener(PopupListener listener) {
    this.listener = listener;
  }

  /**
   * Shows one dot per popup for 2 to 5 popups. With 0, 1 or more than 5 popups every dot stays
   * hidden, because only cases 2 to 5 turn any on. It then marks the first dot active, adds a page
   * listener and sets the adapter, so the views must be bound and noticePopups loaded first.
   */
  public void updateIndicators() {
    indicator01.setVisibility(View.GONE);
    indicator02.setVisibility(View.GONE);
    indicator03.setVisibility(View.GONE);
    indicator04.setVisibility(View.GONE);
    indicator05.setVisibility(View.GONE);

    // For example, size 3 shows indicator01 to indicator03 and leaves 04 and 05 gone.
    switch (noticePopups.size()) {
      case 5:
        indicator01.setVisibility(View.VISIBLE);
        indicator02.setVisibility(View.VISIBLE);
        indicator03.setVisibility(View.VISIBLE);
        indicator04.setVisibility(View.VISIBLE);
        indicator05.setVisibility(View.VISIBLE);
        break;
      case 4:
        indicator01.setVisibility(View.VISIBLE);
        indicator02.setVisibility(View.VISIBLE);
        indicator03.setVisibility(View.VISIBLE);
        indicator04.setVisibility(View.VISIBLE);
        break;
      case 3:
        indicator01.setVisibility(View.VISIBLE);
        indicator02.setVisibility(View.VISIBLE);
        indicator03.setVisibility(View.VISIBLE);
        break;
      case 2:
        indicator01.setVisibility(View.VISIBLE);
        indicator02.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // The first dot is marked active here because setting the adapter does not fire onPageSelected
    // for the starting page.
    indicator01.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_active));
    indicator02.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
    indicator03.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
    indicator04.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
    indicator05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));

    // Each call to updateIndicators adds another listener, and earlier ones stay registered.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float offset, int offsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        // Positions 0 to 4 each record currentPage, mark their own dot active and the rest
        // inactive. A position of 5 or more changes neither.
        if (position == 0) {
          currentPage = 0;
          indicator01.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_active));
          indicator02.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator03.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator04.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
        } else if (position == 1) {
          currentPage = 1;
          indicator01.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator02.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_active));
          indicator03.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator04.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
        } else if (position == 2) {
          currentPage = 2;
          indicator01.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator02.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator03.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_active));
          indicator04.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
        } else if (position == 3) {
          currentPage = 3;
          indicator01.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator02.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator03.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator04.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_active));
          indicator05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
        } else if (position == 4) {
          currentPage = 4;
          indicator01.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator02.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator03.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator04.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_inactive));
          indicator05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.today_practice_active));
        }
      }
    });
    viewPager.setAdapter(new PopupPagerAdapter(getContext()));
  }

  @OnClick(R.id.button_noticepopup_showagain)
  public void toggleShowAgain() {
    // Each tap flips the flag and swaps the start drawable: check_on_n when on, selected_badge_off
    // when off.
    showAgain = !showAgain;
    if (showAgain) {
      showAgainToggleButton
          .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_on_n, 0, 0, 0);
    } else {
      showAgainToggleButton
          .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selected_badge_off, 0, 0, 0);
    }
  }

  @OnClick(R.id.button_noticepopup_close)
  public void closeAction() {
    // With the toggle on, the listener gets the concatenated ids; otherwise it gets an empty
    // string. With an empty popup list npids is also empty, so both cases look the same to the
    // listener. The listener is notified before dismiss().
    if (showAgain) {
      listener.onDismissed(npids);
    } else {
      listener.onDismissed("");
    }
    dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, the list stays the empty ArrayList from the field initializer.
    if (getArguments() != null) {
      noticePopups = getArguments().getParcelableArrayList("noticePopupList");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The window animation and transparent background are set before inflating, so the default
    // dialog background does not show behind the layout.
    WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
    wlp.windowAnimations = R.style.PauseDialogAnimation;
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View contentView = inflater.inflate(R.layout.layout_notice_popup_dialog, container);
    // Binding must happen before updateIndicators, which uses the indicator and pager fields.
    ButterKnife.bind(this, contentView);

    // Must run after onCreate has loaded the list and before updateIndicators.
    for (NoticePopup noticePopup : noticePopups) {
      npids += noticePopup.getNpid();
    }
    updateIndicators();

    return contentView;
  }

  /**
   * The host implements this: onPopupClicked gets the 0-based page index of a tapped banner, and
   * onDismissed gets the id string chosen in closeAction.
   */
  public interface PopupListener {

    void onPopupClicked(int position);

    void onDismissed(String npids);
  }

  /**
   * A non-static inner adapter, so it can read noticePopups and listener and call the enclosing
   * fragment's getContext.
   */
  private class PopupPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;

    public PopupPagerAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      super.finishUpdate(container);
    }

    @Override
    public int getCount() {
      // The page count follows the list size, which may exceed the five indicators.
      return noticePopups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
      // The page is inflated with no parent and then added to the pager. The captured position
      // lets each banner report its own index.
      View popup = inflater.inflate(R.layout.notice_popup, null);
      ImageView imageView = (ImageView) popup.findViewById(R.id.imageview_noticepopup);
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onPopupClicked(position);
        }
      });

      // Picasso loads the banner URL, rounds it with the default_radius dimension, and scales it
      // to the ImageView with center crop. fit() waits until the view has been measured before
      // loading.
      RequestCreator requestCreator = Picasso.get().load(noticePopups.get(position).getBanner_url());
      requestCreator.transform(new RoundedTransformation(
          getContext().getResources().getDimensionPixelOffset(R.dimen.default_radius), 0, true, false));
      requestCreator.fit();
      requestCreator.centerCrop();
      requestCreator.into(imageView);

      ((ViewPager) view).addView(popup, 0);

      // Returning the page view itself as the key is what lets destroyItem remove it directly and
      // isViewFromObject use an identity check.
      return popup;
    }

    @Override
    public void startUpdate(ViewGroup container) {
      super.startUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
