/*
 * Runs the screen that syncs a phone's app list over a connection and then shows the phone's apps
 * as paged icon grids. onCreate builds a progress view and calls getUSBList, which registers an
 * AssistantListener and asks for the app list. The list callback splits apps by type, picks which
 * apps need their files synced, and then fetches icons and files one request at a time. Each reply
 * advances the shared counter seekBarCount. A Handler polls that counter every 500 ms and swaps in
 * the grid built by initPreView once it reaches synchTotalSize. Three one-second Timers drive the
 * clock, the open-app timeout and the first-reply timeout, and a disconnect callback clears the
 * shared Constants lists and finishes the activity.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.adp.PreInstallAdps;
import com.neusoft.ssp.ca.car.assistant.dialog.ConnFailDialog;
import com.neusoft.ssp.ca.car.assistant.dialog.ExitDialog;
import com.neusoft.ssp.ca.car.assistant.dialog.MirroLinkingDialog;
import com.neusoft.ssp.ca.car.assistant.dialog.updateDialog;
import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.imagecach.ImageFileCach;
import com.neusoft.ssp.ca.car.assistant.util.AppUtils;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;
import com.neusoft.ssp.ca.car.assistant.util.MyToast;
import com.neusoft.ssp.qdriver.assistant.util.XmlUtil;
import com.neusoft.ssp.ca.car.assistant.widget.MySeekbar;
import com.neusoft.ssp.ca.car.assistant.widget.ScrollLayoutWidget;
import com.neusoft.sspmain.AppInfoAllItem;
import com.neusoft.sspmain.AppInfoItem;
import com.neusoft.sspmain.AssistantApi;
import com.neusoft.sspmain.AssistantListener;
import com.neusoft.sspmain.JNIInterfaceDisconnect_wifi;
import com.neusoft.sspmain.OpenAppListener;
import com.neusoft.sspmain.SSPMainSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PreInstallActivity extends Activity {
	private ImageView bluetooth;
	private static ImageView voice;
	private ImageView wifi;
	TextView time;
	/**
	 * Icons per grid page; it is a float so that the page count division in initPreView is not
	 * truncated before Math.ceil.
	 */
	private static final float APP_PAGE_SIZE = 8.0f;
	private LayoutInflater oLayout;
	private Context context;
	Activity activity;
	private RelativeLayout preInstallView;
	public LinearLayout lltNavigation;
	public ScrollLayoutWidget mScrollLayout;
	/**
	 * Index of the grid page now shown, set by the page-change listener and used to turn a cell
	 * position into a list index.
	 */
	int selectPos = 0;
	public RelativeLayout oLayoutContext = null;
	/**
	 * Set in onCreate and read by getInstance; set back to null when the car-assistant update
	 * starts, and compared with this in onDestroy before the shared sync timer is cancelled.
	 */
	public static PreInstallActivity instance = null;
	private static final String TAG = "hq";
	/**
	 * Points at Constants.phoneTempList once initPreView has run, so clearing it on disconnect
	 * also clears that shared list.
	 */
	List preAppList;
	AssistantApi assApi = null;
	/**
	 * Progress counter: items already handled, covering cached or received icons and synced app
	 * files. updateThread copies it into msg.arg1, and when it reaches synchTotalSize the grid is
	 * shown.
	 */
	int seekBarCount = 0;
	RelativeLayout synchView;
	/**
	 * Number of apps whose files must still be fetched, as counted by initGetApkList.
	 */
	int exeFileLength = 0;
	private SSPMainSDK sspMainSdk = null;
	/**
	 * Target for the progress bar: the number of phone apps plus exeFileLength.
	 */
	int synchTotalSize = 0;
	// for seekbar
	MySeekbar seekBar;
	private static int REQUSTRES = 0;
	/**
	 * Static, so code outside this instance can tell whether the grid (true) or the sync progress
	 * view (false) is on screen.
	 */
	public static boolean flagSeekBarOrIconDesk = false;
	/**
	 * Static timeout for the first app-list reply; onDestroy cancels it only when this is still
	 * the current instance.
	 */
	static Timer closeSynchTimer = null;
	Timer closeTimer = null;
	/**
	 * Set when the car-assistant version reported by the phone is newer than the stored one. It
	 * then sends the next getAppFile reply to the install path instead of the per-app sync path.
	 */
	boolean isNeedUpdate = false;
	/**
	 * Ticks counted by the open-app timeout timer; reset each time initCloseTime starts.
	 */
	int timerSize = 0;
	File apkFile;
	/**
	 * The message app shows the linking dialog and timeout only on its first click during this
	 * activity's life.
	 */
	boolean isOpenMsgOneTime = true;
	Bitmap bitmapFile;
	/**
	 * Ticks counted by the first-reply timeout timer.
	 */
	int synchTimerSize = 0;
	ConnFailDialog connFailDialog = null;
	ImageFileCach fileCache;
	XmlUtil subXml;
	XmlUtil caXml;
	String carAssVersion;
	ArrayList imgViews;
	/**
	 * Message codes for handler; they differ from 0, the what value of the progress messages that
	 * updateThread sends.
	 */
	public static final int UPDATE_CARASSISTANT = 2577;
	public static final int APP_EXIT = 2578;
	private RelativeLayout iv_exit;
	ExitDialog exitDialog;
	private Timer preTimer;
	private static MirroLinkingDialog mirroLinkingDialog;
	/**
	 * Guards against stacking exit dialogs from the exit button; it is set back to true when
	 * either dialog button is pressed.
	 */
	boolean IsShowExitDialog = true;
	boolean IsClickSSPApp = false;
	updateDialog updateDialog = null;
	/**
	 * Called when the activity is first created.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.hqDebug_Log_e("PreInstallActivity----------------------onCreate");
		// The layout must be set before findView and initTime, because both look up views in it.
		setContentView(R.layout.pre_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		findView();
		initTime();
		instance = this;
		context = this;
		activity = this;
		oLayout = LayoutInflater.from(activity);
		// Stores a baseline version for one bundled app, so later syncs compare against it.
		subXml = new XmlUtil(activity, "subVersion");
		subXml.set("SSPLocalMusicCar.apk", "1.0.0");

		// Stores the baseline car-assistant version. It is written here before getUSBList runs, so
		// the compare in getAppListSspAndMl always finds a non-null stored value.
		caXml = new XmlUtil(activity, "caCarVersion");
		caXml.set("carAssistantVersion", "1.2.7");

		assApi = AssistantApi.getInstance(activity, "GEELY_ASSISTANT");
		// Registers the disconnect callback before any list is requested, so a drop during sync
		// still clears state and finishes the activity.
		registDisconnectCB();
		// The progress view fills the work area first; initPreView later adds the grid on top and
		// hides this view.
		synchView = (RelativeLayout) oLayout.inflate(R.layout.synch_view, null);
		setWorkArea(synchView);
		flagSeekBarOrIconDesk = false;
		seekBar = (MySeekbar) synchView.findViewById(R.id.synch_seekBar);
		fileCache = new ImageFileCach();
		iv_exit = (RelativeLayout) this.findViewById(R.id.iv_exit);
		// The exit button only opens a dialog when none is showing; the dialog's buttons set the
		// guard back to true.
		iv_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsShowExitDialog) {
					showExitDialog();
					IsShowExitDialog = false;
				}
			}
		});
		// Starts the sync; everything after this is driven by the listener callbacks and the
		// polling handler.
		getUSBList();
	}

	public boolean getSeekBarOrIconDeskFlag() {

		return flagSeekBarOrIconDesk;
	}

	/**
	 * Updates the clock text every second; the TimerTask runs on a timer thread, so the TextView
	 * is set through runOnUiThread.
	 */
	private void initTime() {
		preTimer = new Timer();
		preTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SimpleDateFormat format = new SimpleDateFormat("HH:mm");
						time.setText(format.format(new Date()));
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Adds a view to the content area at full size; a null view is ignored.
	 */
	public void setWorkArea(View oView) {
		if (oView != null) {
			oLayoutContext.addView(oView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Maps a tapped grid cell to an app and opens it. Index = selectPos * 8 + position, so page 1,
	 * cell 2 gives index 10. Only type-0 apps are handled here. If a synced APK file exists at the
	 * app's nativeUrl, it is installed. Otherwise the linking dialog and an eight-tick timeout are
	 * shown, and the app is launched by package and activity name from Config.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			IsClickSSPApp = true;
			if (((AppInfoAllItem) preAppList.get(selectPos * 8 + position)).typeSspOrMl == 0) {
				String apkName = ((AppInfoAllItem) preAppList.get(selectPos
						* 8 + position)).exeFileName;
				String appId = ((AppInfoAllItem) preAppList.get(selectPos * 8
						+ position)).appId;
				String packageName = (String) Config.appsPackageName
						.get(apkName);
				String mainActivityPaht = (String) Config.MainActivityName
						.get(apkName);
				MyLog.hqDebug_Log_d("apkName=" + apkName);
				MyLog.hqDebug_Log_d("packageName=" + packageName);
				MyLog.hqDebug_Log_d("mainActivityPath=" + mainActivityPaht);
				// A null nativeUrl entry means no local file, so the install branch is skipped.
				if (Config.nativeUrl.get(apkName) != null) {
					apkFile = new File((String) Config.nativeUrl.get(apkName));
					MyLog.hqDebug_Log_d("-------------------------");
				} else {
					apkFile = null;
				}
				if (apkFile != null && apkFile.exists()) {
					MyLog.hqDebug_Log_i(apkName + " have this file---");
					installApk((String) Config.nativeUrl.get(apkName));
				} else {
					MyLog.hqDebug_Log_i(apkName + " not have this file---");
					// The message app gets the dialog and timeout only on its first tap; every
					// other app gets them on every tap. Either way the app is still launched
					// below.
					if (isOpenMsgOneTime
							&& "com.example.ssp.message".equals(packageName)) {
						dismissMirroLinkingDialog();
						showmirroLinkingDialog();
						initCloseTime();
						isOpenMsgOneTime = false;
					} else if (!"com.example.ssp.message".equals(packageName)) {
						dismissMirroLinkingDialog();
						showmirroLinkingDialog();
						initCloseTime();
					}
					// This one app also asks the phone side to open it through assApi before the
					// local launch; openListener only logs the result.
					if ("happycast.apk".equals(apkName)) {
						MyLog.hqDebug_Log_d("requestopenApp---------------start");
						assApi.requestopenApp(appId, openListener);
						MyLog.hqDebug_Log_d("requestopenApp----------------end");
					}
					openApp(packageName, mainActivityPaht);
				}

			} else {
				MyLog.hqDebug_Log_e("open other app");
			}
		}
	};

	/**
	 * Static, so it can be called without an instance; it does nothing when no dialog exists or
	 * none is showing.
	 */
	public static void dismissMirroLinkingDialog() {
		if (mirroLinkingDialog != null && mirroLinkingDialog.isShowing()) {
			mirroLinkingDialog.dismiss();
		}

	}

	OpenAppListener openListener = new OpenAppListener() {

		@Override
		public void notifyAppClose(String appName) {
			MyLog.hqDebug_Log_d("notifyAppClose-------------------in");
		}

		@Override
		public void notifyOpenResult(boolean resault) {
			MyLog.hqDebug_Log_d("notifyOpenResult--------------------in");
		}

	};

	/**
	 * Restarts the one-second timeout for the linking dialog. Any running timer is cancelled
	 * first, so taps never stack timers. The first tick fires at once, so the eighth tick, about
	 * seven seconds later, dismisses the dialog and shows a toast.
	 */
	final void initCloseTime() {
		timerSize = 0;
		if (closeTimer != null) {
			closeTimer.cancel();
		}
		closeTimer = new Timer();
		closeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						timerSize += 1;
						if (timerSize >= 8) {
							if (closeTimer != null) {
								closeTimer.cancel();
							}
							dismissMirroLinkingDialog();
							MyToast.showToast("访问超时，请稍候重试", activity);
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Registers the listener that drives the whole sync, then requests the app list and starts the
	 * reply timeout. The listener must be set before requestAppList, or the reply would have no
	 * handler.
	 */
	public void getUSBList() {

		assApi.setAssistantListener(new AssistantListener() {

			@Override
			public void onPhoneInitOk() {

			}

			@Override
			public void getAppList(int type, List<AppInfoItem> appList) {

			}

			@Override
			public void getAppListSspAndMl(int result, List<AppInfoAllItem> applist) {
				// Only a successful reply stops the reply timeout; a failure just logs, so the
				// timeout still opens the connection-fail dialog.
				if (result == 0) {
					if (closeSynchTimer != null) {
						closeSynchTimer.cancel();
						closeSynchTimer = null;
					}
					MyLog.hqDebug_Log_d("getAppListSspAndMl size = " + applist.size());
					if (applist.size() > 0) {
						for (int i = 0; i < applist.size(); i++) {
							MyLog.hqDebug_Log_i("appName=" + ((applist.get(i)).appName));
							MyLog.hqDebug_Log_i("appId=" + ((applist.get(i)).appId));
							MyLog.hqDebug_Log_i("exeFileName=" + ((applist.get(i)).exeFileName));
							MyLog.hqDebug_Log_i("version=" + ((applist.get(i)).version));
							MyLog.hqDebug_Log_i("=============================================");
							// Type 2 marks the car assistant itself. If the stored version is
							// lower in String order (for example "1.2.7" against "1.2.8"), the
							// loop stops to request an update and the new version is not stored
							// yet. Otherwise the phone's version is saved.
							if (applist.get(i).typeSspOrMl == 2) {
								MyLog.hqDebug_Log_d("have find CarAssistant");
								carAssVersion = applist.get(i).version;
								String xml = caXml.get("carAssistantVersion");
								// 已保存的版本比手机端旧时需要更新车机助手
								if ((null != xml) && (xml.compareTo(carAssVersion) < 0)) {
									isNeedUpdate = true;
									break;
								}
								caXml.set("carAssistantVersion", carAssVersion);
							}
						}
						MyLog.hqDebug_Log_d("carVersion = " + carAssVersion);
						// Update path: the dialog is shown on the UI thread, and the assistant
						// package is requested. The getAppFile reply then installs it and closes
						// this screen.
						if (isNeedUpdate) {
							MyLog.hqDebug_Log_d("car version is different -----------");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showUpdateDialog();
								}
							});
							assApi.requestApp("com.neusoft.ssp.ca.car.assistant");
						} else {
							MyLog.hqDebug_Log_d("car version is equal -------------");
							// The shared lists are cleared before they are rebuilt, so a second
							// reply does not duplicate entries.
							if (Constants.phoneList != null) {
								Constants.phoneList.clear();
							}
							if (Constants.sspList != null) {
								Constants.sspList.clear();
							}
							if (Constants.mirroList != null) {
								Constants.mirroList.clear();
							}
							// Type 0 apps go to sspList and type 1 to mirroList. Type 0 entries
							// also get a nativeUrl entry: one bundled app points to a fixed path
							// and the others get null until their file is synced.
							for (int i = 0; i < applist.size(); i++) {
								if ((applist.get(i)).typeSspOrMl == 0) {
									Constants.sspList.add(applist.get(i));
									if ("SSPLocalMusicCar.apk".equals(applist.get(i).exeFileName)) {
										Config.nativeUrl.put(applist.get(i).exeFileName, "/storage/emulated/0/CaAssistant/SSPLocalMusicCar.apk");
									} else {
										Config.nativeUrl.put(applist.get(i).exeFileName, null);
									}
								} else if ((applist.get(i)).typeSspOrMl == 1) {
									Constants.mirroList.add(applist.get(i));
								}
							}
							// phoneList is built with all type-0 apps first and type-1 apps after
							// them. The icon loop relies on this order when it starts at index
							// sspList.size().
							for (int i = 0; i < Constants.sspList.size(); i++) {
								Constants.phoneList.add(Constants.sspList.get(i));
							}
							for (int i = 0; i < Constants.mirroList.size(); i++) {
								Constants.phoneList.add(Constants.mirroList.get(i));
							}
							// Must run after phoneList is built, because synchTotalSize depends on
							// its size.
							initGetApkList();
							// Any earlier polling is removed before a new post, so only one
							// progress loop runs.
							if (handler != null) {
								handler.removeCallbacks(updateThread);

							}
							seekBar.setMax(synchTotalSize);
							seekBar.setProgress(0);
							handler.post(updateThread);
							// With no mirror apps, every phoneList entry is already counted
							// (seekBarCount = sspList.size() = phoneList.size()), so the file sync
							// can start at once. Example: 4 apps, 1 to sync, total 5; seekBarCount
							// starts at 4 and reaches 5 after one getAppFile.
							if ((Constants.mirroList.size()) == 0) {
								MyLog.hqDebug_Log_i("no mirror app-----------");
								seekBarCount = Constants.sspList.size();
								if (Constants.sspSynFileList.size() > 0) {
									MyLog.hqDebug_Log_d("requstSynFile---->"
											+ (((AppInfoAllItem) Constants.sspSynFileList.get(0)).exeFileName));
									MyLog.hqDebug_Log_d("requstSynFile---->"
											+ (((AppInfoAllItem) Constants.sspSynFileList.get(0)).appId));
									assApi.requestApp(((AppInfoAllItem) Constants.sspSynFileList.get(0)).appId);
								}
							} else {
								// Icons are needed only for the mirror apps, which sit after the
								// type-0 apps in phoneList, so the loop starts at that offset.
								if (Constants.sspList.size() == 0) {
									seekBarCount = 0;
								} else {
									seekBarCount = Constants.sspList.size();
								}
								// 先从缓存取图标，缓存中没有时再向手机请求
								while (seekBarCount < Constants.phoneList.size()) {
									bitmapFile = fileCache.getImage(((AppInfoAllItem) Constants.phoneList
											.get(seekBarCount)).appId);
									if (bitmapFile == null) {
										assApi.requestAppIconUsb(((AppInfoAllItem) Constants.phoneList
												.get(seekBarCount)).appId);
										break;
									} else {
										Constants.bitmapMap.put(
												((AppInfoAllItem) Constants.phoneList.get(seekBarCount)).appId,
												bitmapFile);
										seekBarCount++;
									}
								}
								// Reached only when every mirror icon came from the cache;
								// otherwise getAppIconUsb continues the chain.
								if (seekBarCount == Constants.phoneList.size()) {
									if (Constants.sspSynFileList.size() > 0) {
										String fileName = ((AppInfoAllItem) Constants.sspSynFileList.get(0)).exeFileName;
										String revPackageName = (String) Config.appsPackageName.get(fileName);
										assApi.requestApp(revPackageName);
									}
								}
							}

						}
					} else {
						// An empty list shows a toast and leaves the progress view up.
						Toast.makeText(activity, "未预装任何应用！", 500).show();
					}
				} else {
					MyLog.hqDebug_Log_e("getAppList------------------fail");
				}

			}

			@Override
			public void getAppIconUsb(int result, String appid, Bitmap bitmap) {
				// Each reply belongs to phoneList[seekBarCount], the entry the last request was
				// made for; the appid argument is not checked. A null bitmap is still recorded, so
				// the counter moves on.
				if (result == 0) {
					MyLog.hqDebug_Log_i("getAppIcon----------------in");
					if (bitmap != null) {
						fileCache.saveBitmap(bitmap,
								((AppInfoAllItem) Constants.phoneList.get(seekBarCount)).appId);
						Constants.bitmapMap.put(((AppInfoAllItem) Constants.phoneList.get(seekBarCount)).appId,
								bitmap);
					} else {
						Constants.bitmapMap.put(((AppInfoAllItem) Constants.phoneList.get(seekBarCount)).appId,
								null);
					}

					seekBarCount++;
					// Keeps the one-request-at-a-time chain going: cached icons are taken in a
					// row, and only the first miss sends a new request and waits for its reply.
					while (seekBarCount < Constants.phoneList.size()) {
						bitmapFile = fileCache.getImage(((AppInfoAllItem) Constants.phoneList
								.get(seekBarCount)).appId);
						if (bitmapFile == null) {
							assApi.requestAppIconUsb(((AppInfoAllItem) Constants.phoneList.get(seekBarCount)).appId);
							break;
						} else {
							Constants.bitmapMap.put(
									((AppInfoAllItem) Constants.phoneList.get(seekBarCount)).appId, bitmapFile);
							seekBarCount++;
						}
					}
					// When all icons are in, the first file download starts; getAppFile then walks
					// the rest of sspSynFileList.
					if (seekBarCount == Constants.phoneList.size()) {
						MyLog.hqDebug_Log_i("seekBarCount===" + seekBarCount
								+ "--------getAppIconUsb---完成");
						if (Constants.sspSynFileList.size() > 0) {
							MyLog.hqDebug_Log_d("requstsspSynFileList-------"
									+ ((AppInfoAllItem) Constants.sspSynFileList.get(0)).exeFileName);
							assApi.requestApp(((AppInfoAllItem) Constants.sspSynFileList.get(0)).appId);
						}
					}

				} else {
					MyLog.hqDebug_Log_e("getAppIcon---------------fail");
				}

			}

			@Override
			public void AppStateModify(int operType, int result, AppInfoAllItem appitem) {

			}

			@Override
			public void getAppFile(int result, String nativeUrl, String appName) {
				MyLog.hqDebug_Log_i("getAppFile-----------------success in");
				MyLog.hqDebug_Log_i("exefileName=" + appName + "||||nativeUrl=" + nativeUrl);
				if (result == 0) {
					// Update mode: the UI thread broadcasts the disconnect extra, sets result 2577
					// and finishes, while the APK at nativeUrl is handed to the installer right
					// away.
					if (isNeedUpdate) {
						MyLog.hqDebug_Log_i("request install carAssistant----------------");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissUpdateDialog();
								Intent intent = new Intent("com.neusoft.ssplink.connect");
								intent.putExtra("connect", "no");
								sendBroadcast(intent);
								setResult(2577);
								finish();
							}
						});
						installApk(nativeUrl);
					} else {
						// Records where the file was saved and the version now held, counts one
						// step of progress, and drops the head of the queue. The next request uses
						// the new head, so files are fetched strictly in order.
						Config.nativeUrl.put(appName, nativeUrl);
						subXml.set(appName, ((AppInfoAllItem) Constants.sspSynFileList.get(0)).version);
						seekBarCount++;
						Constants.sspSynFileList.remove(Constants.sspSynFileList.get(0));
						if ((Constants.sspSynFileList != null)
								&& (Constants.sspSynFileList.size() > 0)) {
							String fileName = ((AppInfoAllItem) Constants.sspSynFileList.get(0)).exeFileName;
							String revPackageName = (String) Config.appsPackageName.get(fileName);
							String appId = ((AppInfoAllItem) Constants.sspSynFileList.get(0)).appId;
							MyLog.hqDebug_Log_d("request next apk>>>>>>" + revPackageName
									+ "||revPackageName=" + appId);
							assApi.requestApp(appId);
						} else {
							MyLog.hqDebug_Log_d("all request-----------------end");
						}
					}
				} else {
					MyLog.hqDebug_Log_e("getAppFile-------------fail");
				}

			}

			@Override
			public void getAppIcon(int result, String appname, String appName, Bitmap bitmap) {

			}

			@Override
			public void getAppDetail(int result, AppInfoItem Appitem,
					List<String> commentlist,
					List<String> thumbnaillist) {

			}
		});
		assApi.requestAppList();
		initCloseSynchTimer();
	}

	// list distinction
	final void initGetApkList() {
		// Picks which type-0 apps need their file: those whose mapped package is not installed,
		// and installed ones whose local version is lower in String order than the phone's. With
		// two apps and one out of date, exeFileLength is 1, and with phoneList.size() of 5,
		// synchTotalSize is 6. An installed app whose local version cannot be read is not queued.
		// Results are appended to the shared sspSynFileList.
		MyLog.hqDebug_Log_i("initGetApkList>>>>>>>>>>>>>" + "in size="
				+ Constants.sspList.size());
		for (int i = 0; i < Constants.sspList.size(); i++) {
			MyLog.hqDebug_Log_i("apkName="
					+ ((AppInfoAllItem) Constants.sspList.get(i)).exeFileName
					+ "|||" + "severVersion="
					+ ((AppInfoAllItem) Constants.sspList.get(i)).version);
			MyLog.hqDebug_Log_i("packageName="
					+ ((AppInfoAllItem) Constants.sspList.get(i)).appId);
			// Either check is enough to count the package as installed.
			if (AppUtils.checkPackage(
					activity,
					(String) Config.appsPackageName
							.get(((AppInfoAllItem) Constants.sspList.get(i)).exeFileName))
					|| AppUtils.getInstalledAppByPackageName(
							activity,
							(String) Config.appsPackageName
									.get(((AppInfoAllItem) Constants.sspList
											.get(i)).exeFileName))) {
				MyLog.hqDebug_Log_d("app  is  install");
				String xmlStringVersion = ((AppInfoAllItem) Constants.sspList
						.get(i)).version;
				String saveVersion = subXml
						.get(((AppInfoAllItem) Constants.sspList.get(i)).exeFileName);

				String localVersion = AppUtils.getAppVersion(
						activity,
						(String) Config.appsPackageName
								.get(((AppInfoAllItem) Constants.sspList.get(i)).exeFileName));
				MyLog.hqDebug_Log_d("local save version =" + localVersion);
				MyLog.hqDebug_Log_d("server version = "
						+ ((AppInfoAllItem) Constants.sspList.get(i)).version);
				if (localVersion != null) {
					int res = localVersion.compareTo(xmlStringVersion);
					if (res < 0) {
						MyLog.hqDebug_Log_d("version compare res is xml < server");
						Constants.sspSynFileList.add((AppInfoAllItem) Constants.sspList
								.get(i));
					}
				}

			} else {
				MyLog.hqDebug_Log_d("app  is  uninstall");
				Constants.sspSynFileList.add((AppInfoAllItem) Constants.sspList
						.get(i));
			}
		}
		exeFileLength = Constants.sspSynFileList.size();
		MyLog.hqDebug_Log_d("need install app  num = " + exeFileLength);
		synchTotalSize = Constants.phoneList.size() + exeFileLength;
	}

	// diaplay view(the list of cards)

	final void initPreView() {
		// Builds the app grid once sync is done. It filters phoneList into phoneTempList, makes
		// one page-indicator dot and one 4-column GridView per 8 apps, and keeps selectPos and the
		// dots in step with page swipes.
		MyLog.hqDebug_Log_i("initPreView=================");
		preInstallView = (RelativeLayout) oLayout.inflate(
				R.layout.pre_install_view, null);
		setWorkArea(preInstallView);
		mScrollLayout = (ScrollLayoutWidget) preInstallView
				.findViewById(R.id.ScrollLayoutTest);
		lltNavigation = (LinearLayout) preInstallView
				.findViewById(R.id.llNavigation);
		if (Constants.phoneTempList != null) {
			Constants.phoneTempList.clear();
		}
		for (int i = 0; i < Constants.phoneList.size(); i++) {
			// On a USB connection every app except the type-2 car assistant is shown; otherwise
			// only type-0 apps are shown.
			if (!"UsbConnect".equals(Constants.flagConnectFlag)) {
				if ((((AppInfoAllItem) Constants.phoneList.get(i)).typeSspOrMl == 0)) {
					Constants.phoneTempList.add((AppInfoAllItem) Constants.phoneList
							.get(i));
				}
			} else {
				if (((AppInfoAllItem) Constants.phoneList.get(i)).typeSspOrMl != 2) {
					Constants.phoneTempList.add((AppInfoAllItem) Constants.phoneList
							.get(i));
				}
			}
		}

		preAppList = Constants.phoneTempList;
		mScrollLayout.removeAllViews();
		lltNavigation.removeAllViews();
		// Example: 10 apps give ceil(10 / 8.0) = 2 pages; an empty list gives 0 pages and no grid.
		final int pagecount = (int) Math.ceil((preAppList.size())
				/ APP_PAGE_SIZE);
		imgViews = new ArrayList();
		for (int k = 0; k < pagecount; k++) {
			ImageView view = new ImageView(activity);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			params.rightMargin = 8;
			params.leftMargin = 8;
			if (k == 0) {
				view.setBackgroundResource(R.drawable.icon_mark);
			} else {
				view.setBackgroundResource(R.drawable.icon_mark_off);
			}
			lltNavigation.addView(view, params);
			imgViews.add(view);
		}

		for (int i = 0; i < pagecount; i++) {
			MyLog.hqDebug_Log_i(preAppList.size() + "|||||" + "PreInstallAdps");
			GridView absoluteLayout = new GridView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			absoluteLayout.setLayoutParams(layoutParams);
			// Each page gets the whole list plus its page index, so the adapter is expected to
			// show that page's slice; the shared click listener offsets by selectPos to match.
			absoluteLayout.setAdapter(new PreInstallAdps(activity, preAppList,
					i));
			absoluteLayout.setNumColumns(4);
			absoluteLayout.setVerticalSpacing(43);
			absoluteLayout.setPadding(12, 43, 12,
					0);
			absoluteLayout.setSelector(new ColorDrawable(0));
			absoluteLayout.setOnItemClickListener(listener);

			mScrollLayout.addView(absoluteLayout);
		}
		// The first dot is marked as selected when it is built; this listener moves the mark and
		// updates selectPos, which the click index depends on.
		mScrollLayout
				.setOnPageChangeListener(new ScrollLayoutWidget.OnPageChangerListener() {
					public void onPageChanged(int page) {
						selectPos = page;
						for (int i = 0; i < pagecount; i++) {
							if (i == selectPos) {
								((ImageView) imgViews.get(i)).setBackgroundResource(
										R.drawable.icon_mark);
							} else {
								((ImageView) imgViews.get(i)).setBackgroundResource(
										R.drawable.icon_mark_off);
							}
						}
					}
				});
	}

	private void findView() {
		// voice is static because showPreTitle, a static method, needs it.
		time = (TextView) findViewById(R.id.time);
		voice = (ImageView) findViewById(R.id.voice);
		wifi = (ImageView) findViewById(R.id.wifi);
		oLayoutContext = (RelativeLayout) findViewById(R.id.post_install_content);
	}

	/**
	 * Handles the two command codes and, in the default case, the progress messages that
	 * updateThread sends. Each progress message reposts the poll after 500 ms. Once arg1 reaches
	 * synchTotalSize, polling stops, the progress view is hidden, and the grid is built.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_CARASSISTANT:
				try {
					MyToast.showToast("车机助手正在更新", activity);
					// Clears the shared update flag and drops the static instance before the
					// installer is started.
					Constants.updateDodCArAssistant = false;
					dismissUpdateDialog();
					instance = null;
					String apkNamePath = Config.APK_PATH + "carAssistant.apk";
					MyLog.hqDebug_Log_i("carassistant apkfile path = "
							+ apkNamePath);
					installApk(apkNamePath);

				} catch (Exception e) {
					e.printStackTrace();
					MyToast.showToast("车机助手更新失败", activity);
				}

				break;
			case APP_EXIT:

				try {
					MyToast.showToast("车机助手正在退出", activity);
					finish();
				} catch (Exception e) {
					MyLog.hqDebug_Log_i("turn to exit failed");
				}

				break;
			default:
				// 同步进度：全部图标和应用包到齐后显示预装应用
				seekBar.setProgress(msg.arg1);
				handler.postDelayed(updateThread, 500);
				MyLog.hqDebug_Log_i("totalLength = " + Constants.phoneList.size() + "|||||" + exeFileLength + "||msg.arg1 = " + msg.arg1);
				// Uses >= rather than ==, so the grid still appears if the counter goes past the
				// total.
				if (msg.arg1 >= synchTotalSize) {
					handler.removeCallbacks(updateThread);
					synchView.setVisibility(View.GONE);
					PreInstallActivity.flagSeekBarOrIconDesk = true;
					PreInstallActivity.showPreTitle();
					initPreView();
				}
				break;
			}
		};
	};

	// for exit caassistant
	public void showExitDialog() {
		// Builds a new dialog on every call. Exit sets RESULT_OK and finishes; cancel only closes
		// the dialog. Both set the exit-button guard back to true.
		exitDialog = new ExitDialog(this,
				R.layout.dialog_exit, R.style.MyDialog,
				new ExitDialog.ExitDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.btn_exit:
							MyLog.hqDebug_Log_d("btn_exit---------start");
							IsShowExitDialog = true;
							exitDialog.dismiss();
							setResult(Activity.RESULT_OK);
							finish();
							MyLog.hqDebug_Log_d("btn_exit---------end");
							break;
						case R.id.btn_cancle:
							IsShowExitDialog = true;
							exitDialog.dismiss();
							break;
						default:
							break;
						}

					}
				});
		exitDialog.show();
	}

	// for update caassistant
	public void showUpdateDialog() {
		// The OK button only closes the dialog; the update itself goes on through getAppFile.
		updateDialog = new updateDialog(this, R.layout.updata_dialog,
				R.style.MyDialog, new updateDialog.updateDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.bt_ok:
							updateDialog.dismiss();
							break;
						default:
							break;
						}

					}
				});
		updateDialog.show();
	}

	final void installApk(String pathName) {
		try {
			File apkFile = new File(pathName);
			if (apkFile.exists()) {
				Intent installIntent = new Intent();
				installIntent.setAction(Intent.ACTION_VIEW);
				installIntent.setDataAndType(
						Uri.parse("file://" + (apkFile.toString())),
						"application/vnd.android.package-archive");
				startActivity(installIntent);
			}
		} catch (Exception e) {
			MyLog.hqDebug_Log_e("install apk exception");
			e.printStackTrace();
		}
	}

	final void openApp(String packageName, String activityPath) {
		// Launches an explicit component with the activity path also set as data. For two specific
		// packages it also tells the native SDK to start a sub-app. Any exception, such as a
		// missing activity, becomes a toast.
		try {
			MyLog.hqDebug_Log_d("open -------11111111111");
			Intent i = new Intent();
			ComponentName cn = new ComponentName(packageName, activityPath);
			MyLog.hqDebug_Log_d("open -------22222222222222");
			i.setComponent(cn);
			Uri mUri = Uri.parse(activityPath);
			MyLog.hqDebug_Log_d("open -------33333333333333");
			i.setData(mUri);
			MyLog.hqDebug_Log_d("open -------444444444444444");
			startActivity(i);
			MyLog.hqDebug_Log_d("open -------5555555555555");
			if ("com.ca.neusoft.sspkoalafm".equals(packageName)
					|| "com.neusoft.ssp.qingting".equals(packageName)) {
				MyLog.hqDebug_Log_d("ios koala and qingting in jni");
				sspMainSdk
						.JNI_SSP_MainApp_vStartSubAPP("KoaLaFM");
			}
		} catch (Exception e) {
			MyToast.showToast("未安装该应用!", activity);
		}
	}

	final void restartApplication() {
		// Relaunches through the splash screen with CLEAR_TOP, then ends the process, so all
		// static state starts fresh.
		final Intent intent = getPackageManager().getLaunchIntentForPackage(
				getPackageName()).setClass(this, MainSplashActivity.class);
		// getLaunchIntentForPackage can return null when the package has no launcher entry, and
		// setClass would then throw.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		System.exit(0);
	}

	public static boolean openPackage(Context context, String packageName) {
		// Returns false when either the package context or a launcher intent for the package
		// cannot be found, and true after starting it through the package's context.
		Context pkContext = getPackageContext(context, packageName);
		Intent intent = getAppOpenIntentByPackageName(context, packageName);
		boolean ret = true;
		if (pkContext != null && intent != null) {
			pkContext.startActivity(intent);
		} else {
			ret = false;
		}
		return ret;
	}

	public static Context getPackageContext(Context context, String packageName) {
		// Returns the given context when the package is its own; otherwise it creates a context
		// with the package's code, or returns null if the package is not found.
		Context pkgContext = null;
		if (context.getPackageName().equals(packageName)) {
			pkgContext = context;
		} else {
			// 创建第三方应用的上下文环境
			try {
				pkgContext = context.createPackageContext(packageName,
						Context.CONTEXT_IGNORE_SECURITY
								| Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return pkgContext;
	}

	public static Intent getAppOpenIntentByPackageName(Context context,
			String pkgName) {
		// Activity完整名
		String mainAct = null;
		// 根据包名寻找
		PackageManager pkgMag = context.getPackageManager();
		// Lists all launcher activities and keeps the first one whose package matches; null when
		// none match.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		@SuppressWarnings("static-access")
		List<ResolveInfo> list = pkgMag.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		for (int i = 0; i < list.size(); i++) {
			ResolveInfo info = list.get(i);
			if (info.activityInfo.packageName.equals(pkgName)) {
				mainAct = info.activityInfo.name;
				break;
			}
		}
		if (TextUtils.isEmpty(mainAct)) {
			return null;
		}
		intent.setComponent(new ComponentName(pkgName, mainAct));
		return intent;
	}

	private void registDisconnectCB() {
		// The callback clears the session flags and shared lists, stops polling and the reply
		// timer, broadcasts the disconnect extra, and finishes this screen.
		sspMainSdk = SSPMainSDK.getInstance();
		sspMainSdk
				.JNI_SSP_MainAPP_vRegisterCB_Disconnect_WIFI(new JNIInterfaceDisconnect_wifi() {

					/**
					 * 断开连接，清空集合数据，关闭当前界面
					 */
					@Override
					public void SSPMainWIFIDisconnect() {
						MyLog.hqDebug_Log_e("WIFI DISCONNECT-------------------");
						Constants.flagConnectSuccess = false;
						Constants.isConnBtCarAndPhone = false;
						Constants.ConnectState = false;
						Constants.isReConnBt = false;
						if (Constants.sspList != null) {
							Constants.sspList.clear();
						}
						if (Constants.mirroList != null) {
							Constants.mirroList.clear();
						}
						if (Constants.phoneList != null) {
							Constants.phoneList.clear();
						}
						// preAppList shares its list with Constants.phoneTempList, so clearing it
						// empties the shared list too.
						if ((preAppList != null) && (preAppList.size() > 0)) {
							preAppList.clear();
						}
						if ((imgViews != null) && (imgViews.size() > 0)) {
							imgViews.clear();
						}
						if (handler != null) {
							handler.removeCallbacks(updateThread);
						}
						if (closeSynchTimer != null) {
							closeSynchTimer.cancel();
							closeSynchTimer = null;
						}
						if ((Constants.sspSynFileList != null)
								&& (Constants.sspSynFileList.size() > 0)) {
							Constants.sspSynFileList.clear();
						}
						Intent intent = new Intent("com.neusoft.ssplink.connect");
						intent.putExtra("connect", "no");
						sendBroadcast(intent);
						finish();
					}
				});

	}

	public static Activity getInstance() {
		// Returns the static reference, which is null before onCreate and after an update starts.
		return instance;
	}

	/**
	 * Sends the current seekBarCount as arg1 with what = 0, so handler takes the progress branch;
	 * handler's reposting makes this a 500 ms loop.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			android.os.Message msg = handler.obtainMessage();
			msg.arg1 = seekBarCount;
			handler.sendMessage(msg);
		}
	};

	private void startApp(String packageName, String mainActivityPath) {
		// A null package name shows a toast instead of launching; otherwise it launches like
		// openApp, but without the native call and only logging failures.
		if (packageName == null || packageName == "") {
			Toast.makeText(activity, "正在开发中...", Toast.LENGTH_SHORT).show();
		} else {
			try {
				Intent i = new Intent();
				ComponentName cn = new ComponentName(packageName,
						mainActivityPath);

				i.setComponent(cn);
				Uri mUri = Uri.parse(mainActivityPath);
				i.setData(mUri);
				startActivity(i);
			} catch (Exception e) {
				MyLog.hqDebug_Log_d("startApp has exception");
			}
		}
	}

	public void dismissUpdateDialog() {
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}

	// for synch ssp
	private void initCloseSynchTimer() {
		// Starts the reply timeout. If no successful list reply cancels it, the eighth one-second
		// tick (about seven seconds after start) shows the connection-fail dialog.
		if (closeSynchTimer != null)
			closeSynchTimer.cancel();
		synchTimerSize = 0;
		closeSynchTimer = new Timer();
		closeSynchTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						synchTimerSize += 1;
						if (synchTimerSize >= 8) {
							if (closeSynchTimer != null) {
								closeSynchTimer.cancel();
							}
							showConnFailDialog();
						}
					}
				});
			}
		}, 0, 1000);
	}

	public static void showPreTitle() {
		// Static so the progress handler can call it through the class; it relies on findView
		// having set voice.
		voice.setVisibility(View.VISIBLE);
		if (Constants.voiceState) {
			voice.setImageResource(2130837747);
		} else {
			voice.setImageResource(2130837745);
		}
	}

	// net connect fail
	public void showConnFailDialog() {
		// Any earlier dialog is cancelled before a new one is built, so only one is ever tracked;
		// restart dismisses it and relaunches the whole app.
		if (connFailDialog != null) {
			connFailDialog.cancel();
		}
		connFailDialog = new ConnFailDialog(activity,
				R.layout.dialog_connfail, R.style.MyDialog,
				new ConnFailDialog.ConnFailDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.ll_restart:
							if (connFailDialog != null
									&& connFailDialog.isShowing()) {
								connFailDialog.dismiss();
								connFailDialog = null;
							}
							restartApplication();
							break;
						default:
							break;
						}

					}
				});
		if (connFailDialog != null) {
			connFailDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.hqDebug_Log_e("PreInstallActivity------------onDestroy");
		if (mirroLinkingDialog != null) {
			mirroLinkingDialog.dismiss();
		}
		if (preTimer != null) {
			preTimer.cancel();
		}
		if (closeTimer != null) {
			closeTimer.cancel();
		}
		// closeSynchTimer is static: a newer instance may already own it.
		if (closeSynchTimer != null && instance == this) {
			closeSynchTimer.cancel();
			closeSynchTimer = null;
		}
		// Removes pending progress polls and messages, so handler no longer touches the views
		// after destroy.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back never closes the screen directly; it opens the exit dialog and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyLog.hqDebug_Log_e("PreInstallActivity------------onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.hqDebug_Log_e("PreInstallActivity------------onResume");
		// Clears the tap flag set by the grid listener when the user comes back to this screen.
		IsClickSSPApp = false;
	}

	@SuppressWarnings("deprecation")
	final void showmirroLinkingDialog() {
		// Creates a new dialog each call and replaces the static reference, so callers dismiss the
		// old one first; dismissMirroLinkingDialog and onDestroy act on the latest one.
		mirroLinkingDialog = new MirroLinkingDialog(this, 340, 100,
				R.layout.dialog_mirrlinking, R.style.MyDialog);
		if (!mirroLinkingDialog.isShowing()) {
			mirroLinkingDialog.show();
		}
	}
}
