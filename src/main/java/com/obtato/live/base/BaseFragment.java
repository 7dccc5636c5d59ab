/*
 * Base fragment that inflates its layout once and reuses that root view on later onCreateView
 * calls. It first detaches the root from its old parent, because a view can have only one parent.
 * initView therefore runs once per fragment instance. initData and initListener run on every
 * onActivityCreated, before the superclass call.
 */
package com.obtato.live.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected Context mContext;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		beforeContentView();
		if (rootView == null) {
			// mContext is set only on the first inflation, together with rootView.
			mContext = getActivity();
			rootView = View.inflate(getActivity(), getLayoutId(), null);
			initView(rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		initData();
		initListener();
		super.onActivityCreated(savedInstanceState);
	}

	protected void beforeContentView() {
	}

	protected abstract int getLayoutId();

	public abstract void initView(View view);

	protected void initData() {
	}

	protected void initListener() {
	}
	
	/**
	 * Unlike the activity version, a null view yields null instead of a whole-screen search.
	 */
	public <T extends View> T getView(View view, int id){
		if (null != view)
			return (T) view.findViewById(id);
		else return null;
	}

	@Override
	public void onClick(View view) {

	}
	
	public  void refreshData() {}
}
