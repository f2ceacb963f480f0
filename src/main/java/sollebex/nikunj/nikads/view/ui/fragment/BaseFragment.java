/*
 * Base for fragments that inflate the layout from getLayoutId, then let subclasses wire views in
 * initialize and do follow-up work in afterInflate, in that order, inside onCreateView.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sollebex.nikunj.nikads.view.util.TinyDB;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected AppCompatActivity activity;
    TinyDB tinyDb;

    protected abstract int getLayoutId();

    protected abstract void initialize(View view);

    protected abstract void afterInflate();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Set before initialize runs, so subclasses can use activity and tinyDb there; the host
        // must be an AppCompatActivity or this cast fails.
        activity = (AppCompatActivity) getActivity();
        tinyDb = new TinyDB(getActivity());
        initialize(rootView);
        afterInflate();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
