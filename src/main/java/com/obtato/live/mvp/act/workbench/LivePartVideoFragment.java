/*
 * Shows the construction-record videos for one part of a project in a pull-to-refresh list, or a
 * default message panel when there are none. The owner creates it through newInstance and later
 * calls refreshData with a part and a date. refreshData first fetches a secret and signs a
 * parameter map with it, then requests the video list and hands the result to renderData. The last
 * part and date are stored, so pull-to-refresh repeats the same query. View fields are bound in
 * onCreateView and nulled in onDestroyView, so network callbacks check for null before touching
 * the views.
 */
package com.obtato.live.mvp.act.workbench;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.adapter.LivePartVideoWatchAd;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.bean.HttpResult;
import com.obtato.live.mvp.api.ProjectApi;
import com.obtato.live.mvp.api.UserApi;
import com.obtato.live.mvp.model.LivePartEntity;
import com.obtato.live.mvp.model.LivePartVideoEntity;
import com.obtato.live.mvp.rx.subscriber.SimpleSubscriber;
import com.obtato.live.mvp.util.RetrofitUtils;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.MD5Util;
import com.obtato.live.util.SpUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

public class LivePartVideoFragment extends YiBaseFm {

    @Bind(R.id.rcv_live_part)
    XRecyclerView rcvLivePart;
    /**
     * Read from the arguments in onViewCreated and sent as the id parameter of the video request.
     */
    private String projectId;
    private String projectName;
    private LivePartVideoWatchAd livePartWatchAd;
    @Bind(R.id.ll_default)
    View llDefault;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    /**
     * Holds the last part passed to refreshData; until then it is null, so a pull-to-refresh only
     * stops the spinner.
     */
    private LivePartEntity part;
    private String date;

    /**
     * Use this rather than the bare constructor: onViewCreated reads projectId and projectName
     * from these arguments and would fail if there were none.
     */
    public static LivePartVideoFragment newInstance(String projectId, String projectName) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        LivePartVideoFragment fragment = new LivePartVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LivePartVideoFragment() {
    }


    @Override
    public void initView(View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        projectId = args.getString("projectId");
        projectName = args.getString("projectName");
        // The adapter needs projectName, so it can only be built after the arguments are read
        // above.
        rcvLivePart.setLayoutManager(new LinearLayoutManager(getActivity()));
        livePartWatchAd = new LivePartVideoWatchAd(getContext(), projectName);
        rcvLivePart.setAdapter(livePartWatchAd);
        rcvLivePart.setPullRefreshEnabled(true);
        rcvLivePart.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Repeats the last query with the stored part and date.
                refreshData(part, date);
            }

            @Override
            public void onLoadMore() {
            }
        });

        tvDefault.setText("您好，当前施工部位没有施工记录，请切换其它施工部位。");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, before onViewCreated, is what lets onViewCreated use rcvLivePart and
        // tvDefault.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; requests still in flight see null and return without
        // touching views.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_data;
    }

    /**
     * Call this only after onViewCreated, because the adapter is created there. A null part only
     * stops the refresh. part and date are kept so pull-to-refresh can repeat the query.
     */
    public void refreshData(LivePartEntity part, String date) {
        if (part == null) {
            rcvLivePart.refreshComplete();
            return;
        }
        this.part = part;
        this.date = date;
        String id = part.id;
        // The part name is set on the adapter before the request, so it is already in place when
        // the list arrives.
        livePartWatchAd.setPartName(part.partName);

        // Two requests run in sequence: the GetSecret response body supplies the secret used to
        // sign the video request.
        RetrofitUtils.create(UserApi.class)
                .GetSecret()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBody, ObservableSource<HttpResult<List<LivePartVideoEntity>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<LivePartVideoEntity>>> apply(ResponseBody body) throws Exception {
                        // A TreeMap keeps its keys sorted, so the JSON that gets signed has a
                        // fixed order.
                        Map<String, String> map = new TreeMap<>();
                        map.put("key", ApiUtil.KEY);
                        long timeMillis = System.currentTimeMillis();
                        map.put("timestamp", "" + timeMillis);
                        String secret = GsonUtil.jsonSecret(getContext(), getActivity(), body.string());
                        map.put("secret", secret);
                        // The sign covers only the three entries present at this point, in sorted
                        // order key, secret, timestamp. id, systemuserid, positionId, Date and
                        // sign are added afterwards and are not part of it, so moving any of those
                        // puts above this line changes the signature.
                        String sign = MD5Util.MD5(GsonUtil.toSignJson(map));
                        map.put("id", projectId);
                        map.put("systemuserid", SpUtils.getStringConfig("userId", ""));
                        map.put("positionId", id);
                        map.put("Date", date);
                        map.put("sign", sign);

                        return RetrofitUtils.create(ProjectApi.class).getLivePartVideoData(map).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResult<List<LivePartVideoEntity>>>(true) {
                    @Override
                    public void success(HttpResult<List<LivePartVideoEntity>> res) {
                        // The view may have been unbound by onDestroyView while the request was
                        // running.
                        if (rcvLivePart == null) {
                            return;
                        }
                        rcvLivePart.refreshComplete();
                        renderData(res.info);
                    }

                    @Override
                    public void complete(boolean success, String msg) {
                        if (rcvLivePart == null) {
                            return;
                        }
                        rcvLivePart.refreshComplete();
                        // Rendering null shows the default panel and hides the list.
                        renderData(null);
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                    }
                });
    }

    @Override
    public void getResult(boolean success, String msg, String cmd) {

    }

    private void renderData(List<LivePartVideoEntity> list) {
        // A null or empty list shows the default panel; a list of zero items, for example, hides
        // rcvLivePart and shows llDefault. The adapter is updated in either case.
        if (list != null && !list.isEmpty()) {
            rcvLivePart.setVisibility(View.VISIBLE);
            llDefault.setVisibility(View.GONE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
            rcvLivePart.setVisibility(View.GONE);
        }
        livePartWatchAd.updateData(list);
    }
}
