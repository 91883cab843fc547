/*
 * Shows the user's coupons as a one-column card list, or an empty-state message when there are
 * none, and opens the coupon registration screen from the add button. The list arrives through
 * newInstance as a parcelable argument, is read back in onCreate, and is handed to the inner
 * CouponAdapter in onCreateView. The adapter chooses each card's layout from the coupon's tpid and
 * state string. Coupons with a tpid show prices and a buy button. The rest show remaining counts
 * and a status badge. Registration is started through the host activity with request code 100,
 * which SettingPurchaseCouponFragment watches so it can reload the lists.
 */
package com.pelrilio.opicup.setting.purchasecoupon.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Coupon;
import com.pelrilio.opicup.setting.registercoupon.view.SettingRegisterCouponActivity;
import com.pelrilio.opicup.setting.ixmeza.detail.view.SettingIxmeZaDetailActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingCouponFragment extends Fragment {

    /**
     * The three bound views below are assigned when ButterKnife.bind runs in onCreateView, so they
     * are null before that point.
     */
    @BindView(R.id.recyclerview_settingcoupon)
    RecyclerView settingCouponRecyclerView;

    @BindView(R.id.linearlayout_settingcoupon_empty)
    LinearLayout settingCouponEmptyLinearLayout;

    @BindView(R.id.textview_settingcoupon_empty)
    TextView settingCouponEmptyTextView;

    /**
     * Created only when the list is non-empty, so it stays null while the empty-state message is
     * shown.
     */
    private CouponAdapter adapter;
    /**
     * Starts as an empty list, so the size check in onCreateView still works when the fragment was
     * built without arguments.
     */
    private List<Coupon> couponList = new ArrayList<>();
    private View rootView;

    public FirebaseAuth firebaseAuth;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");

    public SettingCouponFragment() {

    }

    /**
     * The caller must pass an ArrayList of parcelable coupons, because the cast below throws
     * ClassCastException for any other List implementation.
     */
    public static SettingCouponFragment newInstance(List<Coupon> couponList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("couponList", (ArrayList<? extends Parcelable>) couponList);
        SettingCouponFragment fragment = new SettingCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity starts the register screen rather than the fragment. Its onActivityResult
     * receives request 100 and forwards it to SettingPurchaseCouponFragment, which reloads on
     * RESULT_OK.
     */
    @OnClick(R.id.button_settingcoupon_add)
    void goToCouponAdd() {
        // The context must be a SettingPurchaseCouponActivity. Otherwise the cast on the next line
        // throws.
        Intent intent = new Intent(this.getContext(), SettingRegisterCouponActivity.class);
        ((SettingPurchaseCouponActivity) this.getContext()).startActivityForResult(intent, 100);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the empty default list with the list stored by newInstance, so onCreateView
        // sees the coupons that were passed in.
        if (this.getArguments() != null) {
            couponList = this.getArguments().getParcelableArrayList("couponList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_coupon, container, false);
        ButterKnife.bind(this, rootView);

        // A grid with one span and vertical orientation lays the cards out as a single column.
        settingCouponRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.getContext(), 1, GridLayoutManager.VERTICAL, false));
        // The 6dp dimension is converted to whole pixels before it is given to the spacing
        // decoration.
        int spaceSize = this.getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        settingCouponRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceSize));
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself.
        settingCouponRecyclerView.setHasFixedSize(true);

        // The empty-state layout is made INVISIBLE rather than GONE in this branch, so it keeps
        // its place in the layout.
        if (couponList.size() > 0) {
            settingCouponRecyclerView.setVisibility(View.VISIBLE);
            settingCouponEmptyLinearLayout.setVisibility(View.INVISIBLE);
            adapter = new CouponAdapter(this.getContext(), couponList, R.layout.fragment_setting_purchase_cardview);
            settingCouponRecyclerView.setAdapter(adapter);
        } else {
            // The empty message is wrapped in a SpannableStringBuilder before it is set on the
            // text view.
            CharSequence strEmpty = this.getString(R.string.setting_coupon_fragment_01);
            SpannableStringBuilder ssb = new SpannableStringBuilder(strEmpty);
            settingCouponEmptyTextView.setText(ssb);
            settingCouponRecyclerView.setVisibility(View.INVISIBLE);
            settingCouponEmptyLinearLayout.setVisibility(View.VISIBLE);
        }
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getCurrentUser();

        return rootView;
    }

    /**
     * Keeps a reference to the fragment's coupon list, not a copy, and binds one card per coupon.
     */
    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        Context context;
        List<Coupon> coupons;

        /**
         * Looks up each card view once when the holder is created, so binding does not repeat the
         * findViewById calls.
         */
        public class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView titleTextView;
            TextView stateTextView;
            TextView dateTextView;
            TextView examCountTextView;
            TextView trainingCountTextView;
            TextView examCountTitleTextView;
            TextView trainingCountTitleTextView;
            Button actionButton;
            TextView originPriceTextView;
            TextView discountPriceTextView;

            public CouponViewHolder(View v) {
                super(v);
                titleTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_title);
                stateTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_state);
                dateTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_duedt);
                examCountTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_examcount);
                trainingCountTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_trainingcount);
                examCountTitleTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_examcounttitle);
                trainingCountTitleTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_trainingcounttitle);
                actionButton = v.findViewById(R.id.button_settingpurchasecouponcardview_buy);
                originPriceTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_originprice);
                discountPriceTextView = v.findViewById(R.id.textview_settingpurchasecouponcardview_discountprice);
            }
        }

        public CouponAdapter(Context context, List<Coupon> coupons, int itemLayout) {
            this.context = context;
            this.coupons = coupons;
        }

        /**
         * Picks one of two card layouts. A coupon with a non-empty tpid gets prices and a buy
         * button, and any other coupon gets counts and a status badge. Both branches set the
         * visibility of every optional view, because a recycled holder may still show the other
         * layout.
         */
        @Override
        public void onBindViewHolder(CouponViewHolder holder, final int position) {
            final Coupon coupon = coupons.get(position);
            holder.titleTextView.setText(coupon.getTitle());
            // Puts the title into the selected state, which a TextView needs before it will run a
            // marquee, if its layout enables one.
            holder.titleTextView.setSelected(true);

            // The formatter uses the default locale and time zone. It turns each instant into a
            // "yyyy.MM.dd" day string.
            final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy.MM.dd");

            // A null tpid and an empty tpid both fall through to the count layout.
            if (coupon.getTpid() != null && coupon.getTpid().length() > 0) {
                holder.originPriceTextView.setVisibility(View.VISIBLE);
                // The price text is the number followed by the currency string. For example, a
                // price of 10000 shows as "10000" plus the common_won text.
                holder.originPriceTextView.setText(coupon.getPrice() + SettingCouponFragment.this.getContext().getString(R.string.common_won));
                // ORs the strike-through flag into the existing paint flags, so the other flags
                // stay set and the original price is crossed out.
                holder.originPriceTextView.setPaintFlags(holder.originPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountPriceTextView.setVisibility(View.VISIBLE);
                holder.discountPriceTextView.setText(coupon.getDiscount_price() + SettingCouponFragment.this.getContext().getString(R.string.common_won));

                holder.examCountTitleTextView.setVisibility(View.GONE);
                holder.trainingCountTitleTextView.setVisibility(View.GONE);
                holder.examCountTextView.setVisibility(View.GONE);
                holder.trainingCountTextView.setVisibility(View.GONE);

                // Both timestamps are in seconds and are multiplied by 1000 because Date takes
                // milliseconds. The card then shows "start ~ expiry", with each side in yyyy.MM.dd
                // form.
                Date startDateFormat = new Date(coupon.getCdt().getSeconds() * 1000);
                Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                String dateStr = displayDateFormat.format(startDateFormat) + " ~ " + displayDateFormat.format(expiredDateFormat);

                holder.dateTextView.setText(dateStr);

                // Hides the button, clears its listener and hides the badge before the state is
                // checked. A recycled holder therefore loses the previous coupon's click handler,
                // and any state not listed below shows neither view.
                holder.actionButton.setVisibility(View.GONE);
                holder.actionButton.setOnClickListener(null);
                holder.stateTextView.setVisibility(View.GONE);

                // Only an in-use coupon gets a visible buy button.
                if (coupon.getState().equals("in_use")) {
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.stateTextView.setVisibility(View.GONE);

                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A web-pay coupon opens WebAppActivity with its title and URL. Any
                            // other coupon opens the detail screen with its tpid, title and two
                            // image URLs.
                            if (coupon.isIs_web_pay()) {
                                Intent intent = new Intent(getContext(), WebAppActivity.class);
                                intent.putExtra("title", coupon.getTp_title());
                                intent.putExtra("url", coupon.getWeb_url());
                                getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SettingIxmeZaDetailActivity.class);
                                intent.putExtra("tpid", coupon.getTpid());
                                intent.putExtra("title", coupon.getTp_title());
                                intent.putExtra("main_url", coupon.getMain_url());
                                intent.putExtra("sub_url", coupon.getSub_url());
                                context.startActivity(intent);
                            }
                        }
                    });
                } else if (coupon.getState().equals("finish_use")) {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.stateTextView.setVisibility(View.VISIBLE);

                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_finish_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));
                } else if (coupon.getState().equals("expire_use")) {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.stateTextView.setVisibility(View.VISIBLE);

                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_expire_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));
                }

            } else {
                // In this layout the badge is always visible and the price views are hidden. The
                // remaining counts replace them.
                holder.actionButton.setVisibility(View.GONE);
                holder.stateTextView.setVisibility(View.VISIBLE);
                holder.originPriceTextView.setVisibility(View.GONE);
                holder.discountPriceTextView.setVisibility(View.GONE);
                holder.examCountTitleTextView.setVisibility(View.VISIBLE);
                holder.trainingCountTitleTextView.setVisibility(View.VISIBLE);
                holder.examCountTextView.setVisibility(View.VISIBLE);
                holder.trainingCountTextView.setVisibility(View.VISIBLE);

                // Only the in-use state gets the active background with white text. It shows the
                // full range from the start date to the expiry date.
                if (coupon.getState().equals("in_use")) {
                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_in_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_active_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_white, context.getTheme()));

                    Date startDateFormat = new Date(coupon.getStartDate() * 1000);
                    Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                    String dateStr = displayDateFormat.format(startDateFormat) + " ~ " + displayDateFormat.format(expiredDateFormat);
                    holder.dateTextView.setText(dateStr);
                } else if (coupon.getState().equals("before_use")) {
                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_before_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));

                    Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                    String dateStr = "~ " + displayDateFormat.format(expiredDateFormat);
                    holder.dateTextView.setText(dateStr);
                } else if (coupon.getState().equals("finish_use")) {
                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_finish_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));

                    Date startDateFormat = new Date(coupon.getStartDate() * 1000);
                    Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                    String dateStr = displayDateFormat.format(startDateFormat) + " ~ " + displayDateFormat.format(expiredDateFormat);
                    holder.dateTextView.setText(dateStr);
                } else if (coupon.getState().equals("expire_use")) {
                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_expire_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));

                    Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                    String dateStr = "~ " + displayDateFormat.format(expiredDateFormat);
                    holder.dateTextView.setText(dateStr);
                } else if (coupon.getState().equals("wait_use")) {
                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_wait_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));

                    // An expiry of 0 or less means none is set, so the date shows "-" instead of a
                    // formatted date.
                    if (coupon.getExpireDate() > 0) {
                        Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                        String dateStr = "~ " + displayDateFormat.format(expiredDateFormat);
                        holder.dateTextView.setText(dateStr);
                    } else {
                        holder.dateTextView.setText("-");
                    }
                } else if (coupon.getState().equals("refuse_use")) {
                    holder.stateTextView.setText(SettingCouponFragment.this.getContext().getString(R.string.common_refuse_use));
                    holder.stateTextView.setBackgroundResource(R.drawable.setting_purchase_cardview_status_inactive_background);
                    holder.stateTextView.setTextColor(context.getResources().getColor(R.color.opicup_gray, context.getTheme()));

                    if (coupon.getExpireDate() > 0) {
                        Date expiredDateFormat = new Date(coupon.getExpireDate() * 1000);
                        String dateStr = "~ " + displayDateFormat.format(expiredDateFormat);
                        holder.dateTextView.setText(dateStr);
                    } else {
                        holder.dateTextView.setText("-");
                    }
                }

                // The counts are set after the state checks, so they apply to every state in this
                // layout. For example, 3 remaining exams shows as "3" followed by the common_times
                // text.
                holder.examCountTextView.setText(coupon.getRemain_exam_cnt()+SettingCouponFragment.this.getContext().getString(R.string.common_times));
                holder.trainingCountTextView.setText(coupon.getRemain_training_cnt()+SettingCouponFragment.this.getContext().getString(R.string.common_times));
            }
        }

        /**
         * The adapter has one view type, so viewType is not read and every holder uses the coupon
         * card layout.
         */
        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_setting_coupon_cardview, null);
            return new CouponViewHolder(view);
        }

        /**
         * The count follows the list reference given at construction.
         */
        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
