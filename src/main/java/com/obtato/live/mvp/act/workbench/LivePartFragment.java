/*
 * Shows the watch entries for one part of a project in a list that snaps one item at a time. The
 * caller creates the fragment with newInstance and then calls refreshData with a part. refreshData
 * fetches a secret, builds a signed request from it and loads the entries, and renderData switches
 * between the list with its help panel and the empty layout. The last part is kept so that
 * pull-to-refresh can reload it. Views are bound in onCreateView and unbound in onDestroyView, so
 * view work belongs between the two.
 */
package com.obtato.live.mvp.act.workbench;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.adapter.LivePartWatchAd;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.model.LivePartEntity;
import com.obtato.live.mvp.model.LivePartWatchEntity;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LivePartFragment extends YiBaseFm {
    @Bind(R.id.rcv_live_part)
    XRecyclerView rcvLivePart;
    @Bind(R.id.ll_default)
    View llDefault;
    @Bind(R.id.container_help)
    View containerHelp;
    @Bind(R.id.tv_close)
    View tvClose;
    private String projectId;
    private String projectName;
    private LivePartWatchAd livePartWatchAd;
    /**
     * The last non-null part passed to refreshData; it is null until then.
     */
    private LivePartEntity part;

    /**
     * The arguments bundle is restored with the fragment when it is recreated, and it is read back
     * in onViewCreated.
     */
    public static LivePartFragment newInstance(String projectId, String projectName) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        LivePartFragment fragment = new LivePartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        projectId = bundle.getString("projectId");
        projectName = bundle.getString("projectName");
        // PagerSnapHelper makes the list settle on exactly one item after each fling, like pages.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        rcvLivePart.setLayoutManager(new LinearLayoutManager(getActivity()));
        snapHelper.attachToRecyclerView(rcvLivePart);
        livePartWatchAd = new LivePartWatchAd(getContext(), projectName);
        rcvLivePart.setAdapter(livePartWatchAd);
        // The close control hides the help panel until the next non-empty render shows it again.
        tvClose.setOnClickListener(v -> containerHelp.setVisibility(View.GONE));
        rcvLivePart.setPullRefreshEnabled(true);
        rcvLivePart.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the last part given to refreshData. Before any part is given, it only
                // stops the refresh.
                refreshData(part);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * A null part only stops the refresh indicator and keeps both the stored part and the current
     * display.
     */
    public void refreshData(LivePartEntity part) {
        if (part == null) {
            rcvLivePart.refreshComplete();
            return;
        }
        this.part = part;
        // The part name is set before the request, so the adapter has it when the rows arrive.
        livePartWatchAd.setPartName(part.partName);
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(body -> {
                    Map<String, String> map = new TreeMap<>();
                    map.put("key", ApiUtil.KEY);
                    map.put("timestamp", System.currentTimeMillis() + "");
                    map.put("secret", GsonUtil.jsonSecret(getContext(), getActivity(), body.string()));
                    // The sign covers only key, timestamp and secret. Keys added after this line
                    // are not part of the signed JSON, so moving a put above it changes the
                    // signature.
                    String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                    map.put("id", projectId);
                    map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                    map.put("positionId", part.id);
                    map.put("sign", sign);
                    return RetrofitUtils.create(ProjectApi.class)
                            .getLivePartData(map)
                            .subscribeOn(Schedulers.io());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LivePartWatchEntity>>>(true) {
                    @Override
                    public void success(HttpResult<List<LivePartWatchEntity>> data) {
                        rcvLivePart.refreshComplete();
                        renderData(data.info);
                    }

                    @Override
                    public void complete(boolean success, String error_text) {
                        rcvLivePart.refreshComplete();
                        renderData(null);
                    }

                    @Override
                    public void showErrorMsg(String error_text) {
                    }

                });
    }

    /**
     * A null or empty list shows the empty layout and hides the list and help panel; any other
     * list does the reverse. The adapter gets the list either way, null included.
     */
    private void renderData(List<LivePartWatchEntity> partWatches) {
        if (partWatches == null || partWatches.isEmpty()) {
            llDefault.setVisibility(View.VISIBLE);
            rcvLivePart.setVisibility(View.GONE);
            containerHelp.setVisibility(View.GONE);
        } else {
            rcvLivePart.setVisibility(View.VISIBLE);
            llDefault.setVisibility(View.GONE);
            containerHelp.setVisibility(View.VISIBLE);
        }
        livePartWatchAd.updateData(partWatches);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getLayoutId's layout. Binding here fills the fields before
        // onViewCreated uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void getResult(boolean success, String errorText, String data) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
