/*
 * A base fragment that inflates its layout from getLayoutId once and keeps the root view, so later
 * onCreateView calls reuse it. The first inflation calls the subclass hooks in a fixed order:
 * initViews, view injection, restoreState (when saved state exists), initListeners and initData.
 * Arguments are read into a field in onCreate and used by getSerializableArg, while the context
 * field is set between onAttach and onDetach. The text and visibility helpers look views up under
 * the root view.
 */
package com.brinotia.base.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.base.inject.ViewInjector;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected LayoutInflater inflater;

    protected Bundle arguments;

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * context is null after detach, so async callbacks that finish later must check it before use.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        initArgs(arguments);
    }

    protected abstract int getLayoutId();

    protected void initArgs(Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On re-creation, the cached view is detached from its old parent, because a view cannot
        // be added to a second parent. The hooks are not run again, so the state of the view
        // survives.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.inflater = inflater;

            initViews(rootView);

            // Injection runs after initViews, so injected fields are still unset inside initViews
            // and become usable in initListeners and initData.
            ViewInjector.bindView(this, rootView);

            // Saved state is restored only on the first inflation; later calls reuse the cached
            // view and skip restoreState.
            if (savedInstanceState != null)
                restoreState(savedInstanceState);

            initListeners(rootView);

            initData();
        }

        return rootView;
    }

    protected void initViews(View rootView) {
    }

    protected void initData() {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void initListeners(View rootView) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Arguments are dropped here, so getSerializableArg returns null after onDestroy.
        arguments = null;
    }

    protected <T extends View> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    protected <T extends Serializable> T getSerializableArg(String key) {
        if (arguments == null) return null;

        return (T) arguments.getSerializable(key);
    }

    protected void setText(int viewId, String text) {
        TextView tv = findView(viewId);
        // An empty or null text leaves the view's current text as it is.
        if (TextUtils.isEmpty(text)) return;
        tv.setText(text);
    }

    protected void setTextOrDefault(int viewId, String text, String defaultText) {
        TextView tv = findView(viewId);
        if (TextUtils.isEmpty(text)) {
            tv.setText(defaultText);
        } else {
            tv.setText(text);
        }
    }

    protected void setTextOrHide(int viewId, String text) {
        TextView tv = findView(viewId);
        // When text is present, only the text is set and the visibility is not changed, so a view
        // hidden earlier stays hidden.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setText(text);
    }

    protected <T extends View> T hideView(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.GONE);

        return (T) view;
    }

    protected <T extends View> T showView(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.VISIBLE);

        return (T) view;
    }

    protected void makeInvisible(int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.INVISIBLE);
    }
}
