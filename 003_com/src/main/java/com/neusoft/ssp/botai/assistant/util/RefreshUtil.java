/*
 * Refreshes the management screens after a download or update state change. It reads shared static
 * lists and the task map in Config, then writes to the static adapters and views of the fragments
 * and MainActivity. notifyAllAdp is the entry point: it notifies each adapter that exists and
 * fires the download listener. It then recomputes the size summaries and sets the label, colour
 * and Constants.controlAllDownload or controlAllUpdate mode of the two "all" buttons from the task
 * statuses. Each group of UI writes is gated on its adapter or button being non-null.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.view.View;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentInstall;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentRecommend;
import com.neusoft.ssp.botai.assistant.accountfragment.AccountFragmentUpdate;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.text.DecimalFormat;

/**
 * 通用类
 */

public class RefreshUtil {

	/**
	 * 格式化下载文件的大小
	 * 
	 * @param filesize
	 * @return
	 */
	public static String formatFileSize(long filesize) {
		// Same tiers and "#.00" format as FileCacheUtil.formatFileSize: 0 gives "", and 2621440
		// bytes give "2.50M".
		String result = "";
		if (filesize == 0) {
			return result;
		}
		DecimalFormat df = new DecimalFormat("#.00");
		if (filesize < 1024) {
			result = df.format((double) filesize) + "B";
		} else if (filesize < 1048576) {
			result = df.format((double) filesize / 1024) + "K";
		} else if (filesize < 1073741824) {
			result = df.format((double) filesize / 1048576) + "M";
		} else {
			result = df.format((double) filesize / 1073741824) + "G";
		}
		return result;
	}

	/**
	 * 更新管理界面，安装列表，已下载列表，更新列表的UI展示
	 * 
	 */
	public static void notifyAllAdp() {
		// Each adapter is static and null until its fragment sets it, so only fragments already
		// built are refreshed.
		if (AccountFragmentInstall.gridadapter != null) {
			AccountFragmentInstall.gridadapter.notifyDataSetChanged();
		}
		if (AccountFragmentRecommend.recommendlistadapter != null) {
			AccountFragmentRecommend.recommendlistadapter
					.notifyDataSetChanged();
		}
		if (AccountFragmentDownload.downloadlistadapter != null) {
			AccountFragmentDownload.downloadlistadapter
					.notifyDataSetChanged();
		}
		if (AccountFragmentUpdate.updatelistadapter != null) {
			AccountFragmentUpdate.updatelistadapter.notifyDataSetChanged();
		}
		if (Config.DownloadListener != null) {
			Config.DownloadListener.onDownloadStatusChanged();
		}
		// The summaries are recomputed only when the list and that fragment's adapter exist,
		// because the setters write straight into that fragment's views.
		if (Config.DownloadAppInfoList != null
				&& AccountFragmentDownload.downloadlistadapter != null) {
			setDownloadSizeTxt();
		}
		if (Config.UpdateInfoList != null
				&& AccountFragmentUpdate.updatelistadapter != null) {
			setUpdateSizeTxt();
		}

		// 管理-下载界面的全部下载按钮的UI管理
		if (Config.DownloadAppInfoList != null
				&& Config.DownloadAppInfoList.size() > 0
				&& AccountFragmentDownload.tv_management_download_pauseall != null) {
			int pause = 0;
			// Scans in list order. A DOWNLOAD_FAIL task sets mode 2 and stops the scan. An entry
			// that is neither failed nor paused, including one with no task, sets mode 0. Mode 1
			// is set only when the paused count reaches the list size. So [PAUSE, PAUSE] ends at
			// 1, while both [PAUSE, running] and [running, PAUSE] end at 0.
			for (final AppInfoBean info : Config.DownloadAppInfoList) {
				final DownloadTaskInfo task = Config.DownloadTaskMap.get(info
						.getAppId());
				if (task != null && task.getStatus() == Constants.DOWNLOAD_FAIL) {
					Constants.controlAllDownload = 2;
					AccountFragmentDownload.tv_management_download_pauseall
							.setText(AccountFragmentDownload.context
									.getResources().getString(
											R.string.app_downloadcontinueall));
					AccountFragmentDownload.tv_management_download_pauseall
							.setTextColor(AccountFragmentDownload.context
									.getResources()
									.getColor(R.color.pause_ing_text));
					break;
				} else {
					if (task != null && task.getStatus() == Constants.PAUSE) {
						pause++;
						if (pause == Config.DownloadAppInfoList.size()) {
							Constants.controlAllDownload = 1;
							AccountFragmentDownload.tv_management_download_pauseall
									.setText(AccountFragmentDownload.context
											.getResources()
											.getString(
													R.string.app_allpause));
							AccountFragmentDownload.tv_management_download_pauseall
									.setTextColor(AccountFragmentDownload.context
											.getResources()
											.getColor(
													R.color.app_copyText_default));
						}

					} else {
						Constants.controlAllDownload = 0;
						AccountFragmentDownload.tv_management_download_pauseall
								.setText(AccountFragmentDownload.context
										.getResources()
										.getString(
												R.string.app_allstartupdatealldown));
						AccountFragmentDownload.tv_management_download_pauseall
								.setTextColor(AccountFragmentDownload.context
										.getResources()
										.getColor(R.color.pause_ing_text));
					}
				}
			}

		} else if (Config.DownloadAppInfoList != null
				&& Config.DownloadAppInfoList.size() == 0
				&& AccountFragmentDownload.tv_management_download_pauseall != null) {
			// An empty download list resets the button to mode 0 with the start-all label.
			Constants.controlAllDownload = 0;
			AccountFragmentDownload.tv_management_download_pauseall
					.setText(AccountFragmentDownload.context
							.getResources().getString(
									R.string.app_allstartupdatealldown));
			AccountFragmentDownload.tv_management_download_pauseall
					.setTextColor(AccountFragmentDownload.context
							.getResources()
							.getColor(R.color.pause_ing_text));
		}

		// 管理-推荐更新界面的全部更新按钮的UI管理
		if (Config.UpdateInfoList != null
				&& Config.UpdateInfoList.size() > 0
				&& AccountFragmentUpdate.tv_management_update_updateall != null) {
			int update = 0;
			// A failed task sets mode 2 and stops the scan. Unlike downloads, one PAUSE entry sets
			// mode 1 at once. INSTALL sets mode 1 only when every entry is INSTALL, and anything
			// else, including a missing task, sets mode 0. The last non-failing entry decides, so
			// [PAUSE, running] ends at 0 and [running, PAUSE] ends at 1.
			for (final AppInfoBean info : Config.UpdateInfoList) {
				final DownloadTaskInfo bean = Config.DownloadTaskMap.get(info
						.getAppId());
				if (bean != null && bean.getStatus() == Constants.DOWNLOAD_FAIL) {
					Constants.controlAllUpdate = 2;
					// Resources come from AccountFragmentDownload.context even for the update
					// fragment's button, so that context must be set before this runs.
					AccountFragmentUpdate.tv_management_update_updateall
							.setText(AccountFragmentDownload.context
									.getResources().getString(R.string.app_downloadcontinueall));
					AccountFragmentUpdate.tv_management_update_updateall
							.setTextColor(AccountFragmentDownload.context
									.getResources()
									.getColor(R.color.pause_ing_text));
					break;
				} else if (bean != null && bean.getStatus() == Constants.PAUSE) {
					Constants.controlAllUpdate = 1;
					AccountFragmentUpdate.tv_management_update_updateall
							.setText(AccountFragmentDownload.context
									.getResources().getString(
											R.string.app_allstartstartallupdate));
					AccountFragmentUpdate.tv_management_update_updateall
							.setTextColor(AccountFragmentDownload.context
									.getResources()
									.getColor(R.color.app_copyText_default));
				} else if (bean != null && (bean.getStatus() == Constants.INSTALL)) {
					update++;
					if (update == Config.UpdateInfoList.size()) {
						Constants.controlAllUpdate = 1;
						AccountFragmentUpdate.tv_management_update_updateall
								.setText(AccountFragmentDownload.context
										.getResources().getString(
												R.string.app_allstartstartallupdate));
						AccountFragmentUpdate.tv_management_update_updateall
								.setTextColor(AccountFragmentDownload.context
										.getResources()
										.getColor(
												R.color.app_copyText_default));
					}
				} else {
					Constants.controlAllUpdate = 0;
					AccountFragmentUpdate.tv_management_update_updateall
							.setText(AccountFragmentDownload.context
									.getResources().getString(R.string.app_allstartupdatealldown));
					AccountFragmentUpdate.tv_management_update_updateall
							.setTextColor(AccountFragmentDownload.context
									.getResources()
									.getColor(R.color.pause_ing_text));
				}
			}
		} else if (Config.UpdateInfoList != null
				&& Config.UpdateInfoList.size() == 0
				&& AccountFragmentUpdate.tv_management_update_updateall != null) {
			// An empty update list resets the mode to 0 but shows the app_allstartstartallupdate
			// label, unlike the empty download branch.
			Constants.controlAllUpdate = 0;
			AccountFragmentUpdate.tv_management_update_updateall
					.setText(AccountFragmentDownload.context.getResources()
							.getString(R.string.app_allstartstartallupdate));
			AccountFragmentUpdate.tv_management_update_updateall
					.setTextColor(AccountFragmentDownload.context
							.getResources().getColor(
									R.color.pause_ing_text));
		}
	}

	/**
	 * 更新管理界面-下载界面应用的个数和大小及展示
	 * 
	 */
	public static void setDownloadSizeTxt() {
		// Sums the sizes of download entries whose task exists and is not yet INSTALL; entries
		// with a null size or no task add nothing. Sizes are strings parsed by Long.parseLong, so
		// a non-numeric size throws NumberFormatException.
		long dowsize = 0;
		if (Config.DownloadAppInfoList != null) {
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
				if (Config.DownloadAppInfoList.get(i) != null
						&& Config.DownloadAppInfoList.get(i).getSize() != null
						&& Config.DownloadTaskMap != null
						&& Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()) != null) {
					if (Config.DownloadTaskMap.get(Config.DownloadAppInfoList.get(i).getAppId()).getStatus() != Constants.INSTALL) {
						dowsize += Long.parseLong(Config.DownloadAppInfoList
								.get(i).getSize());
					}
				}
			}
		}

		// The count is the whole list size, including installed entries. For example, three listed
		// apps of which two unfinished ones are 1048576 bytes each show a count of 3 and a total
		// of 2.00M.
		if (dowsize > 0) {
			AccountFragmentDownload.tv_management_download_numandsize
					.setText("共"
							+ Config.DownloadAppInfoList.size()
							+ "个APP,全部下载只需要"
							+ formatFileSize(dowsize));
			// isdownload and the top badge follow the byte total, so they mean bytes remain to
			// download, not that the list is non-empty.
			MainActivity.isdownload = true;
			MainActivity.img_flag_management_download_top_middle
					.setVisibility(View.VISIBLE);
		} else {
			AccountFragmentDownload.tv_management_download_numandsize
					.setText("当前没有正在下载的应用信息");
			MainActivity.isdownload = false;
			MainActivity.img_flag_management_download_top_middle
					.setVisibility(View.INVISIBLE);
		}

		// This runs outside the null guard above, so DownloadAppInfoList must be non-null here;
		// notifyAllAdp calls this only when it is.
		if (Config.DownloadAppInfoList.size() == 0) {
			AccountFragmentDownload.ll_management_download
					.setVisibility(View.GONE);
			AccountFragmentDownload.rel_no_app.setVisibility(View.VISIBLE);
		} else {
			AccountFragmentDownload.ll_management_download
					.setVisibility(View.VISIBLE);
			AccountFragmentDownload.rel_no_app.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新管理界面--更新界面应用的个数和大小及展示
	 * 
	 */
	private static void setUpdateSizeTxt() {
		// Unlike downloads, every update entry that has a size counts, whatever its task status.
		long updatesize = 0;
		if (Config.UpdateInfoList != null) {
			for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
				if (Config.UpdateInfoList.get(i) != null
						&& Config.UpdateInfoList.get(i).getSize() != null) {
					updatesize += Long.parseLong(Config.UpdateInfoList
							.get(i).getSize());
				}
			}
		}
		// The update summary depends on the list size rather than the byte total, so entries
		// without sizes still show the count and the badge.
		if (Config.UpdateInfoList.size() > 0) {
			AccountFragmentUpdate.tv_management_update_numandsize.setText("共"
					+ Config.UpdateInfoList.size() + "个APP，全部更新只需要"
					+ formatFileSize(updatesize));
			MainActivity.isupdate = true;
			MainActivity.img_flag_management_update_top_left
					.setVisibility(View.VISIBLE);
		} else {
			AccountFragmentUpdate.tv_management_update_numandsize.setText("当前没有需要更新的应用信息");
			MainActivity.isupdate = false;
			MainActivity.img_flag_management_update_top_left
					.setVisibility(View.INVISIBLE);
		}

		if (Config.UpdateInfoList.size() == 0) {
			AccountFragmentUpdate.ll_management_update.setVisibility(View.GONE);
			AccountFragmentUpdate.rel_no_app.setVisibility(View.VISIBLE);
		} else {
			AccountFragmentUpdate.ll_management_update
					.setVisibility(View.VISIBLE);
			AccountFragmentUpdate.rel_no_app.setVisibility(View.GONE);
		}
	}

}
