/*
 * Downloads an update package on a worker thread while a non-cancelable dialog shows progress. The
 * download loop writes chunks to a file and posts progress to the UI thread. The cancel button
 * sets a shared flag and cancels the HTTP call, which ends the loop. When the download finishes,
 * the dialog closes and the file goes to the installer; if it fails, a toast is shown instead.
 */
package com.bx.hmm.shipper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bx.hmm.shipper.LogCollect;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.SoftwareUpdateEntity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 下载新版本：后台下载entity的下载地址到应用的下载目录，显示进度；取消即停止下载。
 * 下载完成后关闭对话框，把安装包交给系统安装程序。
 */
@SuppressLint("InflateParams")
public class SoftwareDownloadDialog extends BaseDialog {

	/** 安装包的MIME类型 */
	public static final String APK_TYPE = "application/vnd.android.package-archive";

	private Activity activity;
	private SoftwareUpdateEntity entity;
	private ProgressBar pbarDownload;
	private Button btnDownloadCancle;
	private AlertDialog alertDialog;
	/**
	 * Volatile because the cancel button writes it on the UI thread while the worker reads it for
	 * every chunk.
	 */
	private volatile boolean isCancel;
	/**
	 * Kept so the cancel button can abort a blocking execute or read.
	 */
	private Call call;

	public SoftwareDownloadDialog(Activity activity, SoftwareUpdateEntity entity) {
		super();
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void show() {
		alertDialog = new AlertDialog.Builder(activity).create();
		// Not cancelable, so only the cancel button or the end of the download closes it.
		alertDialog.setCancelable(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.ui_dialog_software_download);
		pbarDownload = (ProgressBar) window.findViewById(R.id.pbarDownload);
		pbarDownload.setMax(100);
		pbarDownload.setProgress(0);
		btnDownloadCancle = (Button) window.findViewById(R.id.btnDownloadCancle);
		btnDownloadCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isCancel = true;
				if (call != null) {
					call.cancel();
				}
				alertDialog.dismiss();
				if (cancleListener != null) {
					cancleListener.onClick(SoftwareDownloadDialog.this);
				}
			}
		});

		// The name is fixed, so each download overwrites the previous package.
		final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
		new Thread() {
			@Override
			public void run() {
				download(entity.getDownloadUrl(), file);
			}
		}.start();
	}

	/**
	 * 在后台线程中下载到file；完成、失败都回到界面线程处理。
	 */
	private void download(String url, final File file) {
		boolean success = false;
		try {
			file.getParentFile().mkdirs();
			call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
			Response response = call.execute();
			// A non-2xx response leaves success false, which ends in the failure toast.
			if (response.isSuccessful()) {
				long total = response.body().contentLength();
				InputStream in = response.body().byteStream();
				FileOutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					long count = 0;
					int len;
					while (!isCancel && (len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						count += len;
						// 长度未知时进度条停在0，直到下载完成
						if (total > 0) {
							// Example: 4096 of 8192 bytes gives 50. The product is computed as a
							// long, so large files do not overflow it.
							setProgress((int) (count * 100 / total));
						}
					}
				} finally {
					out.close();
					in.close();
				}
				success = !isCancel;
			}
		} catch (Exception e) {
			// Cancelling the call makes execute or read throw, so that exception is not logged.
			if (!isCancel) {
				LogCollect.getInstance().error("SoftwareDownloadDialog", e);
			}
		}
		// On cancel the partial file is deleted and no UI work follows, since the button has
		// already closed the dialog.
		if (isCancel) {
			file.delete();
			return;
		}
		final boolean done = success;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertDialog.dismiss();
				if (done) {
					pbarDownload.setProgress(100);
					install(file);
				} else {
					Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Posts each update to the UI thread, because views may only be touched there.
	 */
	private void setProgress(final int progress) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pbarDownload.setProgress(progress);
			}
		});
	}

	/**
	 * 交给系统安装程序安装下载的安装包；
	 */
	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
