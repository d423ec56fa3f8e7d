/*
 * Base for the main activity's content fragments. It keeps the instance across configuration
 * changes, takes the news store from the host in onAttach and inflates the layout that the
 * subclass names. When that layout has an R.id.toolbar, it installs the toolbar as the activity's
 * action bar with the subclass menu. Subclasses supply layoutId and menuId. The host must be
 * ActivityMain, because onAttach casts to it.
 */
package com.drareno;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.toast.DesDecryptor;
import com.drareno.adapter.ChannelItem;
import com.drareno.adapter.NewsDatabaseHelper;

public abstract class BaseFragment extends Fragment {

    ActivityMain activity;
    View rootView;
    Toolbar toolbar;

    protected DesDecryptor helper;
    protected NewsDatabaseHelper newsStore;
    protected ChannelItem channel;
    protected int channelId;
    protected Boolean lowBandwidthMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is kept across configuration changes, so fields such as channelId and
        // lowBandwidthMode survive them.
        setRetainInstance(true);
        helper = new DesDecryptor();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity mainActivity) {
        super.onAttach(mainActivity);
        // The cast throws ClassCastException for any other host; activity and newsStore are set
        // before onCreateView, so subclasses can use them from onViewCreated on.
        activity = (ActivityMain) mainActivity;
        newsStore = activity.newsStore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(layoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
    }

    /**
     * Runs the setup only when the layout has a toolbar, and a menuId of 0 or less means no menu.
     * Each fragment installs its own toolbar as the activity's support action bar, so the most
     * recently created view's toolbar wins.
     */
    protected void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {

            int menuId = menuId();
            if (menuId > 0) {
                toolbar.inflateMenu(menuId);
                setHasOptionsMenu(true);
            }

            toolbar.setTitle("Newsstand");
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Layout resource inflated in onCreateView.
     */
    @LayoutRes
    protected abstract int layoutId();

    /**
     * Menu resource for the toolbar; return 0 for none.
     */
    @MenuRes
    protected abstract int menuId();
}
