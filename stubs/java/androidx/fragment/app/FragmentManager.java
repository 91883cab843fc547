/* Stand-in for androidx.fragment.app.FragmentManager (AndroidX): keeps the fragments added to an
 * activity (or to a parent fragment, as its child manager), runs committed transactions on the
 * main looper or at once through executePendingTransactions, and brings each fragment to the
 * state of its host. */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    int mState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPosted, mExecuting;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Runs every pending transaction now. Returns whether there was any. */
    public boolean executePendingTransactions() {
        if (mExecuting) return false;
        boolean any = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).execute();
                any = true;
            }
        } finally {
            mExecuting = false;
        }
        return any;
    }

    /** A transaction committed while another one runs waits for it in the same loop. */
    void enqueue(FragmentTransaction transaction, boolean now) {
        mPending.add(transaction);
        if (now) {
            executePendingTransactions();
        } else if (!mPosted) {
            mPosted = true;
            mHandler.post(() -> {
                mPosted = false;
                executePendingTransactions();
            });
        }
    }

    /** The fragment added last to the container with this id, or null. */
    public Fragment findFragmentById(int id) {
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            if (mFragments.get(i).mContainerId == id) return mFragments.get(i);
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        return findByTag(tag);
    }

    Fragment findByTag(String tag) {
        for (Fragment f : mFragments) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    void moveToState(Fragment f) {
        int target = mState;
        if (!f.mAdded) target = Fragment.INITIALIZING;
        else if (f.mDetached) target = Math.min(target, Fragment.CREATED);
        f.moveTo(target);
    }

    /** The host moved to state: every fragment follows. */
    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mFragments)) moveToState(f);
    }
}
