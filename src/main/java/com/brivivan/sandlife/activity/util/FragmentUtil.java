package com.brivivan.sandlife.activity.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches the child fragments of one container: the fragment asked for is added once (under a
 * tag made of its class and key) and shown, the one shown before is hidden.
 */
public class FragmentUtil {

    private final FragmentManager manager;
    private final int containerId;
    private Fragment current;
    /** The fragments added, by tag: one asked for again before its adding is done is not made twice. */
    private final Map<String, Fragment> added = new HashMap<>();

    /** For the container of the current activity. */
    public FragmentUtil(int containerId) {
        // Uses the activity that is in front when this is constructed.
        this(BaseActivity.myActivity.getSupportFragmentManager(), containerId);
    }

    public FragmentUtil(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public Fragment startFragment(Class<? extends Fragment> cls) {
        return startFragment(cls, "", null);
    }

    public Fragment startFragment(Class<? extends Fragment> cls, Bundle args) {
        return startFragment(cls, "", args);
    }

    /**
     * Shows the fragment of the class kept under the key, creating it first when there is none.
     * The arguments go to a new fragment, and are added to the arguments of one already there.
     */
    public Fragment startFragment(Class<? extends Fragment> cls, Object key, Bundle args) {
        // The key is appended to the class name: key 2 on a.BFragment gives "a.BFragment2", and
        // the default "" gives the class name alone.
        String tag = cls.getName() + key;
        Fragment fragment = manager.findFragmentByTag(tag);
        // Commits run later, so findFragmentByTag misses a fragment added moments ago; the map
        // covers that gap. A fragment being removed is not reused.
        if (fragment == null && added.containsKey(tag) && !added.get(tag).isRemoving()) {
            fragment = added.get(tag);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment == null) {
            try {
                // The class needs a public no-argument constructor, or this throws.
                fragment = cls.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            if (args != null) {
                fragment.setArguments(args);
            }
            transaction.add(containerId, fragment, tag);
            added.put(tag, fragment);
        } else if (args != null) {
            if (fragment.getArguments() != null) {
                // New arguments are merged into the existing bundle. setArguments is refused once
                // state is saved, so in that case the arguments are dropped.
                fragment.getArguments().putAll(args);
            } else if (!fragment.isStateSaved()) {
                fragment.setArguments(args);
            }
        }
        // Only a different fragment is hidden; showing the current one again keeps it visible.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        transaction.show(fragment);
        // A switch made after the state is saved does not throw, but it may be lost when the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        current = fragment;
        return fragment;
    }

    /**
     * Hands the values to the fragment through DataUtil (it reads them when its view is made)
     * and shows the fragment kept under the key.
     */
    public Fragment startFragmentWithMap(Class<? extends Fragment> cls, Object key, Map<String, Object> map) {
        // The values are staged before the fragment is made or shown, so that it finds them when
        // its view is created.
        DataUtil.putMap(map);
        return startFragment(cls, key, null);
    }

}
