/*
 * Page showing recommended third-party apps and driving their downloads. onInit starts a list
 * fetch answered by AppListLoadListener. Refresh goes through loadData, which adds a progress
 * dialog closed by ListResponseHandler on success or by DismissLoadingThread after ten seconds.
 * Each row's button routes to onDownloadClick, and DownloadRegistry holds the per-item state and
 * button that startDownload and updateButtonState read.
 */
package com.iflytek.elpmobile.app.apk_3rd;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.apk_3rd.download.AppRecommender;
import com.iflytek.elpmobile.app.apk_3rd.download.DownloadRegistry;
import com.iflytek.elpmobile.app.apk_3rd.download.DownloadState;
import com.iflytek.elpmobile.app.apk_3rd.model.ApkInfo;
import com.iflytek.elpmobile.framework.ui.entity.BaseListAdapter;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.iflytek.elpmobile.utils.download.task.ResultCallback;

public class AppListPage extends ShellPage {

	public AppListPage(ShellPanel panel) {
		super(panel);
		// adapter is already set here because field initializers run before the rest of the
		// constructor body.
		adapter.setup(panel.getActivity(), R.layout.shell3rd_apk_item);
	}

	private ListView listView = null;

	ProgressDialog loadingDialog = null;

	BaseListAdapter adapter = new AppItemBinder(this);

	final void startDownload(Button button, ApkInfo apkInfo) {
		// 判断当前任务是否可以执行
		DownloadRegistry registry = DownloadRegistry.getInstance();
		// Only a Download_Pending item starts; ConfirmDownloadListener calls setPending just
		// before this, and any other state is a no-op.
		if (registry.getState(apkInfo) == DownloadState.Download_Pending) {
			Toast.makeText(getActivity(), "开始下载任务", Toast.LENGTH_SHORT).show();
			registry.startDownload(getActivity(), button, apkInfo);
		}
	}

	private void closePage() {
		getActivity().finish();
	}
	final void dismissLoading()
	{
		try {
			// Clearing the field makes a second call, from the timeout thread or the handler, do
			// nothing.
			if (loadingDialog != null)
			{
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onInit() {
		// 获取推荐列表
		AppRecommender appRecommender = new AppRecommender(getActivity());
		appRecommender.downloadApk(downloadListener);

		listView = (ListView) findChildView(R.id.recommend_list);
		listView.setAdapter(adapter);
		//设置监听
		findView(R.id.back);
		findView(R.id.refresh);

		super.onInit();
	}

	public void onDownloadClick(Button button, ApkInfo apkInfo) {
		// The label decides the action: "下载" asks for confirmation, otherwise a running download
		// is cancelled.
		if (button.getText().toString().equals("下载")) {
			// 下载文件
			Dialog ad = new AlertDialog.Builder(getActivity())
					.setTitle("确定下载？")
					.setPositiveButton("确定",
							new ConfirmDownloadListener(this, apkInfo, button))
					.setNegativeButton("取消", new CancelDownloadListener(this))
					.create();

			// The builder's title is replaced here before show, adding a non-Wi-Fi warning when
			// needed.
			if(!NetworkUtils.isWifiConnected())
				ad.setTitle("当前不是wifi环境\n您确定下载"+apkInfo.getVersion()+"软件？");
			else
				ad.setTitle("您确定下载"+apkInfo.getVersion()+"软件？");
			ad.show();

		} else if (DownloadRegistry.getInstance().getState(apkInfo) == DownloadState.Downloading) {
			// 取消下载
			DownloadRegistry.getInstance().setCancelled(apkInfo);
			button.setText("下载");
		}
	}

	// 按钮更新
	public void updateButtonState(ApkInfo apkInfo) {
		DownloadRegistry registry = DownloadRegistry.getInstance();
		// Example: state Downloading with label "下载" becomes "取消"; any other state resets the
		// label to "下载".
		if (registry.getButton(apkInfo) == null
				|| !(registry.getState(apkInfo) == DownloadState.Downloading)) {
			registry.getButton(apkInfo).setText("下载");
		} else {
			if (registry.getButton(apkInfo).getText().equals("下载")) {
				registry.getButton(apkInfo).setText("取消");
			}
		}
	}

	@Override
	public void release() {
		super.release();
	}
	@Override
	public void onClick(View v) {
		int bId = v.getId();
		// back finishes the hosting activity; refresh reloads the list.
		if(bId == R.id.back)
		{
			closePage();
		}else if(bId == R.id.refresh)
		{
			loadData();
		}
	}

	public void loadData() {

		loadingDialog = ProgressDialog.show(getActivity(), "数据加载中", "请耐心等待...");

		// Ten-second timeout that closes the dialog if the list never finishes.
		DismissLoadingThread thread = new DismissLoadingThread(this);
		thread.start();

		ResultCallback handler = new ListResponseHandler(this);
		new AppRecommender(getActivity()).downloadApk(handler);
	}
	/**
	 * This field is initialized before the constructor body runs, so onInit sees it set.
	 */
	private ResultCallback downloadListener = new AppListLoadListener(this);
}
