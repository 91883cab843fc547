/* Stand-in for androidx.fragment.app.Fragment (AndroidX): a fragment whose lifecycle its
 * FragmentManager runs for real (attach, create, create view, the view placed in its container,
 * start, resume, and back down: pause, stop, destroy view, destroy, detach). */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    boolean mAdded, mDetached;
    int mContainerId;
    ViewGroup mContainer; // set by the pager adapters: the pager that holds the page
    String mTag;
    FragmentManager mFragmentManager;
    FragmentActivity mHost;
    Fragment mParentFragment;
    FragmentManager mChildFragmentManager;
    View mView;
    private Bundle mArguments;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mHost;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return mView;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.mState = mState;
        }
        return mChildFragmentManager;
    }

    /** Nothing here recreates activities, so an instance is always kept. */
    public void setRetainInstance(boolean retain) {
    }

    /**
     * The hint is ignored here; the library records it, and a false hint can hold back the
     * fragment's start.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult with the same request code. */
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The answer comes back to this fragment's onRequestPermissionsResult with the same code. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    LayoutInflater layoutInflater() {
        return mHost.getLayoutInflater();
    }

    /** Puts the created view where it shows: its container, or a dialog for DialogFragment. */
    void placeView(ViewGroup container) {
        if (container != null) container.addView(mView);
    }

    private ViewGroup findContainer() {
        if (mContainer != null || mContainerId == 0) return mContainer;
        Fragment parent = mFragmentManager.mParent;
        View v = parent != null ? (parent.mView == null ? null : parent.mView.findViewById(mContainerId))
                : mHost.findViewById(mContainerId);
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(mContainerId)
                    + " for fragment " + this);
        }
        return (ViewGroup) v;
    }

    /** Steps the lifecycle one state at a time up or down to target; the child manager follows. */
    void moveTo(int target) {
        while (mState < target) {
            int next = mState + 1;
            // onCreate always gets null, and creating the view calls no onViewCreated or
            // onActivityCreated. The library passes any saved state and makes those calls after
            // onCreateView.
            if (next == CREATED) {
                mHost = mFragmentManager.host();
                mParentFragment = mFragmentManager.mParent;
                onAttach(mHost);
                onCreate(null);
            } else if (next == VIEW_CREATED) {
                ViewGroup container = findContainer();
                mView = onCreateView(layoutInflater(), container, null);
                if (mView != null) placeView(container);
            } else if (next == STARTED) {
                onStart();
            } else {
                onResume();
            }
            mState = next;
            if (mChildFragmentManager != null) mChildFragmentManager.dispatch(next);
        }
        while (mState > target) {
            int next = mState - 1;
            if (mChildFragmentManager != null) mChildFragmentManager.dispatch(next);
            // Going down, the child manager steps first, then this fragment's own callback runs,
            // so children pause, stop and lose their views before the parent does.
            if (mState == RESUMED) {
                onPause();
            } else if (mState == STARTED) {
                onStop();
            } else if (mState == VIEW_CREATED) {
                onDestroyView();
                if (mView != null) {
                    ViewParent parent = mView.getParent();
                    if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(mView);
                }
                mView = null;
            } else {
                onDestroy();
                onDetach();
                mHost = null;
                mParentFragment = null;
                mChildFragmentManager = null;
                if (!mAdded) mFragmentManager = null;
            }
            mState = next;
        }
    }
}
