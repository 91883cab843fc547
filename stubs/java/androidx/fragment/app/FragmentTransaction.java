/* Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX): add, remove, attach and detach
 * collected and run in order when the manager executes the commit; the fragments' views go into
 * their containers and leave them. */
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 2, DETACH = 3, ATTACH = 4;

    private final FragmentManager mManager;
    private final ArrayList<Fragment> mTargets = new ArrayList<>();
    private final ArrayList<Integer> mCommands = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int command, Fragment fragment) {
        mCommands.add(command);
        mTargets.add(fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        fragment.mContainerId = containerViewId;
        fragment.mFragmentManager = mManager;
        return op(ADD, fragment);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.mTag = tag;
        return add(containerViewId, fragment);
    }

    /** A fragment without a view container, as DialogFragment.show adds itself. */
    public FragmentTransaction add(Fragment fragment, String tag) {
        fragment.mTag = tag;
        return add(0, fragment);
    }

    /** For the pager adapters: the page fragment's view goes into the pager itself. */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        add(fragment, tag);
        fragment.mContainerId = container.getId();
        fragment.mContainer = container;
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    /** Posted to the main looper; FragmentManager.executePendingTransactions runs it at once. */
    public int commit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.enqueue(this, false);
        return -1;
    }

    void commitNow() {
        mCommitted = true;
        mManager.enqueue(this, true);
    }

    void execute() {
        for (int i = 0; i < mTargets.size(); i++) {
            Fragment f = mTargets.get(i);
            switch (mCommands.get(i)) {
                case ADD:
                    if (!mManager.mFragments.contains(f)) mManager.mFragments.add(f);
                    f.mAdded = true;
                    f.mDetached = false;
                    break;
                case REMOVE:
                    mManager.mFragments.remove(f);
                    f.mAdded = false;
                    break;
                case DETACH:
                    f.mDetached = true;
                    break;
                default:
                    f.mDetached = false;
            }
        }
        for (Fragment f : mTargets) mManager.moveToState(f);
    }
}
