/*
 * Gives the app's fragments one lifecycle and one HTTP path. onAttach keeps the host activity.
 * onViewCreated clears the destroyed flag, hooks an optional app bar, binds the views and only
 * then calls init(). onDestroyView raises the flag again and undoes the EventBus and ButterKnife
 * work. Requests leave through HttpManager tagged with getName(), and their answers come back
 * through the flag, so subclasses only implement getLayout(), init(), onSuccess and onFailure.
 */
package com.th.yuetan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.th.yuetan.R;
import com.th.yuetan.http.HttpCallBack;
import com.th.yuetan.http.HttpManager;
import com.th.yuetan.listener.MainAppBarLayoutListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Map;

/**
 * Base fragment, the counterpart of BaseActivity: it inflates getLayout(), binds ButterKnife and
 * runs init(), and passes the appBarLayout's offset to mAppBarLayoutListener. HTTP results reach onSuccess/onFailure only while the view exists. Subclasses
 * register on EventBus themselves; a registration left over is dropped with the view, so init()
 * can register again when the view is rebuilt.
 */
public abstract class BaseFragment extends Fragment implements HttpCallBack {
    /**
     * Set in onAttach by a cast, so a host that is not an Activity throws ClassCastException
     * there; it is also the context of every request.
     */
    protected Activity mContext;
    protected MainAppBarLayoutListener mAppBarLayoutListener;
    protected boolean mNeedDispatch;
    private Unbinder unbinder;
    /**
     * Starts true, so an answer that arrives before the first onViewCreated is dropped; it turns
     * false there and true again at the start of onDestroyView.
     */
    private boolean isViewDestroyed = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewDestroyed = false;
        // As in BaseActivity: a layout with an appBarLayout reports its collapse fraction
        // (0 expanded .. 1 collapsed) to mAppBarLayoutListener once a subclass sets mNeedDispatch.
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, verticalOffset) -> {
                // verticalOffset is zero or negative while collapsing, e.g. -150 with a scroll
                // range of 300 gives 0.5.
                float fraction = (float) (verticalOffset * -1) / bar.getTotalScrollRange();
                if (mNeedDispatch && mAppBarLayoutListener != null) {
                    mAppBarLayoutListener.onOffsetChanged(fraction);
                }
            });
        }
        // Binding comes before init() so the subclass's bound fields are already set when init
        // runs.
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    @Override
    public void onDestroyView() {
        // Raised before anything is torn down, so answers delivered from here on no longer reach
        // onSuccess/onFailure.
        isViewDestroyed = true;
        super.onDestroyView();
        // The check is needed because a subclass may never have registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroyView without a new onViewCreated does not unbind twice.
            unbinder = null;
        }
    }

    public void setAppBarLayoutListener(MainAppBarLayoutListener appBarLayoutListener) {
        mAppBarLayoutListener = appBarLayoutListener;
    }

    protected abstract int getLayout();

    protected abstract void init();

    /**
     * Tag handed to HttpManager with each request; by default the simple class name, e.g.
     * "SearchTagFragment".
     */
    protected String getName() {
        return getClass().getSimpleName();
    }

    protected void post(String url, int type, Map<String, ?> map) {
        HttpManager.post(mContext, getName(), url, type, map, this);
    }

    protected void get(String url, int type, Map<String, ?> map) {
        HttpManager.get(mContext, getName(), url, type, map, this);
    }

    protected void up(String url, int type, Map<String, File> files, Map<String, String> map) {
        HttpManager.up(mContext, getName(), url, type, files, map, this);
    }

    @Override
    public void onHttpSuccess(int type, String result) {
        // Answers that arrive while no view exists are dropped, not held back for a later view.
        if (!isViewDestroyed) {
            onSuccess(type, result);
        }
    }

    @Override
    public void onHttpFail(int type, String error) {
        if (!isViewDestroyed) {
            onFailure(type, error);
        }
    }

    protected abstract void onSuccess(int type, String result);

    protected abstract void onFailure(int type, String error);
}
