/*
 * Fragment counterpart of the network base activity, with NetLinker objects keyed by task name and
 * the activity as their context. Before each new request, cancelTask detaches and removes any
 * earlier request under the same task. onDestroy detaches everything that is left.
 */
package com.obtato.live.base;

import android.text.TextUtils;

import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class MvcBaseFragment extends BaseFragment implements MvcResultListener {

    private Map<String, NetLinker> linkers = new HashMap<>();
    protected void sendRequest(String task, String url, Map<String, ?> map, NetLinkerMethod method) {
        LogUtil.e("--->", ":" + GsonUtil.toJson(map));
        sendRequest(task, url, map, null, true, method);
    }

    protected void sendRequestByJson(String task, String url, Map<String, ?> map, NetLinkerMethod method, String content) {
        LogUtil.e("--->", ":" + GsonUtil.toJson(map));
        sendRequestByJson(task, url, map, null, content, true, method);
    }

    protected void sendRequestByJson(String task, String url, Map<String, ?> map, Map<String, String> heads,String content ,boolean showDialog, NetLinkerMethod method) {
        // Cancelling first keeps at most one attached linker per task name.
        cancelTask(task);
        NetLinker linker = new NetLinker(getActivity(), this, task, ApiUtil.getServerUrl() + url);
        linker.showDialog(showDialog);
        linker.putHeads(heads);
        linker.executeTask(map, content, method);
        linkers.put(task, linker);
    }

    protected void sendRequest(String task, String url, Map<String, ?> map, Map<String, String> heads, boolean showDialog, NetLinkerMethod method) {
        cancelTask(task);
        NetLinker linker = new NetLinker(getActivity(), this, task, ApiUtil.getServerUrl() + url);
        linker.showDialog(showDialog);
        linker.putHeads(heads);
        linker.executeTask(map, null, method);
        linkers.put(task, linker);
    }

    protected void cancelTask(String task) {
        // A null or empty task name never cancels anything.
        if (!TextUtils.isEmpty(task) && linkers.containsKey(task)) {
            linkers.get(task).disAttach();
            linkers.remove(task);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != linkers && linkers.size() > 0) {
            for (String task : linkers.keySet()) {
                linkers.get(task).disAttach();
            }
            linkers.clear();
        }
    }
}
