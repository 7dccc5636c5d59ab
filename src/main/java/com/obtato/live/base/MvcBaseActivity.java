/*
 * Base activity that sends network requests through NetLinker objects, keyed by a task name, and
 * receives their responses in getResult. Each request prefixes the server base from ApiUtil to the
 * relative url. The shorter overloads fill in null headers and show the dialog. onDestroy detaches
 * every stored linker and empties the map.
 */
package com.obtato.live.base;

import android.os.Bundle;

import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.GsonUtil;
import com.obtato.live.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * activity基类
 */
public abstract class MvcBaseActivity extends BaseActivity implements MvcResultListener {

	/**
	 * Holds one linker per task name; a newer request under the same task replaces the earlier
	 * entry.
	 */
	private Map<String, NetLinker> linkers = new HashMap<>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void sendRequest(String task, String url, NetLinkerMethod method) {
		LogUtil.e("--->", ":" + GsonUtil.toJson(url));
		sendRequest(task, url, null, null, true, method);
	}

	protected void sendRequest(String task, String url, Map<String, ?> map, NetLinkerMethod method) {
		LogUtil.e("--->", ":" + GsonUtil.toJson(map));
		sendRequest(task, url, map, null, true, method);
	}

	protected void sendRequestByJson(String task, String url, Map<String, ?> map, NetLinkerMethod method, String content) {
		LogUtil.e("--->", ":" + GsonUtil.toJson(map));
		sendRequestByJson(task, url, map, null, content, true, method);
	}

	protected void sendRequest(String task, String url, Map<String, ?> map, Map<String, String> heads, NetLinkerMethod method) {
		sendRequest(task, url, map, heads, true, method);
	}

	protected void sendRequestByJson(String task, String url, Map<String, ?> map, Map<String, String> heads,String content ,boolean showDialog, NetLinkerMethod method) {
		NetLinker linker = new NetLinker(this, this, task, ApiUtil.getServerUrl() + url);
		linker.showDialog(showDialog);
		linker.putHeads(heads);
		linker.executeTask(map, content, method);
		// The linker replaced under the same task is detached, so only the newest request for a
		// task stays attached.
		NetLinker previous = linkers.put(task, linker);
		if (null != previous) {
			previous.disAttach();
		}
	}


	protected void sendRequest(String task, String url, Map<String, ?> map, Map<String, String> heads, boolean showDialog, NetLinkerMethod method) {
		LogUtil.e("--->", ":" + ApiUtil.getServerUrl() + url);
		NetLinker linker = new NetLinker(this, this, task, ApiUtil.getServerUrl() + url);
		linker.showDialog(showDialog);
		linker.putHeads(heads);
		linker.executeTask(map, null, method);
		linkers.put(task, linker);
	}

	/**
	 * Empty default; subclasses override it and use the task argument to tell which request
	 * answered.
	 */
	@Override
	public void getResult(boolean isSuccess, String task, String response) {

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != linkers && linkers.size() > 0) {
			for (String task : linkers.keySet()) {
				linkers.get(task).disAttach();
			}
			linkers.clear();
		}
	}
}
