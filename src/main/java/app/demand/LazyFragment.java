/*
 * Loads a fragment's data at most once, and only after both its view is ready and it has been
 * marked visible to the user. onActivityCreated and setUserVisibleHint each record one flag and
 * then call loadIfReady, so whichever of the two arrives last triggers lazyLoad. After that,
 * isLoaded blocks every later call.
 */
package app.demand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 界面创建完成并且对用户可见后，只加载一次数据
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isViewCreated; // 界面是否已创建完成
    protected boolean isVisibleToUser; // 是否对用户可见
    protected boolean isLoaded; // 数据是否已请求

    public LazyFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses supply their view through the two-argument overload. The saved state is
        // dropped here, and the default overload returns null, which gives no view.
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // 界面已经创建完成再去尝试请求数据
        loadIfReady();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadIfReady();
    }

    private boolean loadIfReady() {
        if (isVisibleToUser && isViewCreated) {
            // 可见并且没有加载过才去请求数据
            if (!isLoaded) {
                lazyLoad();
                // Set only after lazyLoad returns, so if lazyLoad throws, the flag stays false and
                // a later visibility change tries again.
                isLoaded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 具体的加载
     */
    public abstract void lazyLoad();

}
