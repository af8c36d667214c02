/*
 * Template for the app's fragments: onCreateView calls inflateLayout, initViews and initListeners
 * in that order, and onActivityCreated then calls initData, so subclasses load data after their
 * views are bound. Clicks on any view that has this fragment as its listener go to handleClick.
 */
package app.demand;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; onCreateView later refreshes the
        // field from getActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflateLayout(inflater, container);
        initViews(view);
        initListeners();
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    protected abstract View inflateLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews(View view);

    protected abstract void initListeners();

    protected abstract void handleClick(View v);

    protected abstract void initData();

}
