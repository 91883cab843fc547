/*
 * Feeds a ViewPager one PagerItemFragment per entry in pagerData.itemList.items, giving each page
 * the adapter's listener, the shared config and its own item. getCount reports zero whenever
 * pagerData, its item list or the items are null, so getItem is only asked for a page when those
 * exist.
 */
package kr.co.cyvebex.bio.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kr.co.cyvebex.model.pager.PagerData;
import kr.co.cyvebex.payment.PaymentActionListener;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private PagerData pagerData;
    private PaymentActionListener listener;
    private Context context;

    public PagerAdapter(FragmentManager fm, Context context) {
        // Only the page on screen is moved to RESUMED; neighbouring pages the adapter keeps alive
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        if(pagerData == null) return 0;
        if(pagerData.itemList == null) return 0;
        if(pagerData.itemList.items == null) return 0;
        return pagerData.itemList.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        PagerItemFragment fragment = PagerItemFragment.newInstance(this.listener, this.pagerData.config, this.pagerData.itemList.items.get(position), this.context);
        fragment.refresh();
        return fragment;
    }

    /**
     * Read when getItem builds a page, so pages created earlier keep the listener they were given.
     */
    public void setListener(PaymentActionListener listener) {
        this.listener = listener;
    }

    // pages are always recreated on a data change
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
