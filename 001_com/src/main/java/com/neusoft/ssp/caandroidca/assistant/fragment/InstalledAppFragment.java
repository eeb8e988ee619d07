/*
 * Shows the grid of apps on the installed page and lets the user delete or uninstall them.
 * loadAppList fills the static gridItems from AppConfig.downloadingApps (caFlag 0), then from
 * filtered AppConfig.gridItemsFirst mirror entries (caFlag 1), then appends one add button, so
 * grid positions match downloadingApps indices first. The package's click, long-click and dialog
 * listeners read and write this fragment's editMode, position, name and dialog fields directly.
 * removeItem moves a downloaded app into AppConfig.installedApps and drops it from the grid, and
 * the mirror list is saved through AssistantDao when edit mode ends and when the fragment is
 * destroyed.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidca.assistant.dialog.DeleteDialog;
import com.neusoft.ssp.caandroidca.assistant.dialog.UninstallDialog;
import com.neusoft.ssp.caandroidca.assistant.grid.GridAppAdapter;
import com.neusoft.ssp.caandroidca.assistant.grid.GridAppInfo;
import com.neusoft.ssp.caandroidca.assistant.grid.MyGridView;
import com.neusoft.ssp.caandroidcar.assistant.R;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.BitmapLoader;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppFragment extends Fragment implements OnTouchListener {
    /**
     * Shared with the listener classes and replaced by a new list on every loadAppList, laid out
     * as downloaded apps, then mirror apps, then the add button last.
     */
    public static List<GridAppInfo> gridItems;
    /**
     * Replaced together with gridItems in loadAppList; MirrorDeleteDialogListener calls
     * notifyDataSetChanged on it after removing an entry.
     */
    public static GridAppAdapter gridAdapter;
    private View rootView;

    private MyGridView appGrid; // 主界面应用图标列表
    private ImageView completeBackground; // 完成按钮背景
    private TextView deleteCompleteText; // 完成按钮

    Context context;
    /**
     * Gates every delete and uninstall dialog in GridItemClickListener; set true by enterEditMode
     * and false by exitEditMode and by each loadAppList.
     */
    boolean editMode = false;

    int uninstallPosition; // 卸载对话框对应的位置
    String uninstallAppName; // 卸载对话框的应用名
    /**
     * Grid position and app name of the tile picked for a delete dialog, written by
     * GridItemClickListener before the dialog is shown and read by both delete listeners.
     */
    int deletePosition;
    String deleteAppName;
    static float density; // 屏幕密度
    /**
     * Each dialog field is non-null only while its dialog is up: the listeners set it back to null
     * after cancel, and the click listener opens a dialog only when the field is null.
     */
    UninstallDialog uninstallDialog; // 卸载对话框
    DeleteDialog deleteDialog;
    private BitmapLoader appUtil;
    /**
     * Passed to UninstallDialog when it is built; UninstallDialogListener reads it to decide
     * whether to start the system uninstall screen and resets it to true after either button.
     */
    public static boolean shouldUninstall = true; // 是否需要启动卸载界面

    /**
     * Set to gridItems.size() at the end of loadAppList, so the count includes the add button.
     */
    public static int gridItemCount = 0; // 列表项的个数

    /**
     * 删除列表中的一项
     * 
     * @param position
     */
    void removeItem(int position) {
        // Exceptions while building or deleting the paths are only printed, so the list updates
        // below still run.
        try {
            // 删除loader目录下的文件
            String filePath = StoragePaths.getInstance(context)
                    .getLinkCarDir()
                    + "/"
                    + gridItems.get(position).getPackageInfo()
                            .getCar()
                            .getPackageName();
            // File.delete returns false rather than throwing when nothing is deleted, and that
            // result is ignored.
            File file = new File(filePath);
            file.delete();
            // 删除app目录下的apk文件
            filePath = StoragePaths.getInstance(context)
                    .getLinkApkDir()
                    + "/"
                    + gridItems.get(position)
                            .getPackageInfo()
                            .getPhone()
                            .getPackageName();
            file = new File(filePath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the app from downloadingApps at the grid index, which matches because loadAppList
        // puts downloaded apps first and in order; it must be read before both lists are trimmed
        // at the end.
        AppInfoBean info = AppConfig.downloadingApps.get(position);
        boolean hadInFinished = false;
        for (int i = 0; i < AppConfig.finishedApps.size(); i++) {
            if (info.getAppId().equals(
                    AppConfig.finishedApps.get(i).getAppId())) {
                hadInFinished = true;
                break;
            }
        }
        // An app not in finishedApps is appended to installedApps unless an entry with the same
        // appId is already there, in which case only its download state is cleared.
        if (hadInFinished == false) {
            boolean had = false;
            // 检查是否已在已安装列表中
            for (int i = 0; i < AppConfig.installedApps.size(); i++) {
                if (info.getAppId().equals(
                        AppConfig.installedApps.get(i).getAppId())) {
                    had = true;
                    // 抹除下载状态
                    releaseDownloadState(info);
                    break;
                }
            }
            // 加入已安装列表
            if (had == false) {
                AppConfig.installedApps.add(info);
            }
        } else {
            // 抹除下载状态
            releaseDownloadState(info);
            // 加入已安装列表
            AppConfig.installedApps.add(info);
            // 从finished列表中删除
            AppConfig.finishedApps.remove(info);
            // For an app found in finishedApps, it is cleared, appended to installedApps and
            // removed from finishedApps; the update badge then stays visible only while another
            // finished app remains, so removing the only one sets updateAvailable false and hides
            // flagManagementUpdate.
            if (AppConfig.finishedApps.size() == 0) {
                MainActivity.updateAvailable = false;
                MainActivity.flagManagementUpdate.setVisibility(View.INVISIBLE);
            } else {
                MainActivity.updateAvailable = true;
                MainActivity.flagManagementUpdate.setVisibility(View.VISIBLE);
            }
        }
        // gridItems and downloadingApps are trimmed at the same position so their indices stay
        // aligned for the next removal.
        gridItems.remove(position);

        AppConfig.downloadingApps.remove(position);
    }

    /**
     * Only a DownloadApp whose status equals 3 has its database record deleted and its map entry
     * removed; a missing entry or a null status leaves everything unchanged.
     */
    private void releaseDownloadState(AppInfoBean info) {
        // 重置下载管理服务中下载状态
        DownloadApp down = AppConfig.downloadAppMap.get(info.getAppId());
        if (down != null && down.getStatus() != null
                && down.getStatus().intValue() == 3) {
            AssistantDao.getInstance(context).deleteDownloadRecord(down);
            AppConfig.downloadAppMap.remove(info.getAppId());
        }
    }

    /**
     * 全局关联控件
     */
    private void initViews() {
        // 获取界面控件
        appGrid = (MyGridView) rootView.findViewById(R.id.gridView);
        completeBackground = (ImageView) rootView
                .findViewById(R.id.img_delete_complete_bg);
        deleteCompleteText = (TextView) rootView
                .findViewById(R.id.textview_delete_complete);
    }

    /**
     * 绑定触摸监听器
     */
    private void bindTouchListener() {
        // Only the finish text gets this fragment as its touch listener, so onTouch sees only that
        // view.
        deleteCompleteText.setOnTouchListener(this);
    }

    /**
     * 应用列表
     */
    private void loadAppList() {
        appUtil = new BitmapLoader(context);
        AssistantCoreApi appManager = AssistantCoreApi.getInstance(context);
        appManager.setAPI(SSP_ASSISTANT_CAN_API.getInstance());
        // getAllApp runs before the mirror loop, which reads icons from this same instance's
        // appIconMap.
        appManager.getAllApp();
        // Each call assigns a new list instead of clearing the old one.
        gridItems = new ArrayList<GridAppInfo>();
        // 应用列表
        for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
            GridAppInfo app = new GridAppInfo();
            app.setIconPath(AppConfig.downloadingApps.get(i).getIconPath());
            app.getIconPath().setPhone(
                    AppConfig.downloadingApps.get(i).getIconPath().getPhone());
            app.setAppPackageName(AppConfig.downloadingApps.get(i)
                    .getAppPackageName());
            app.setPackageInfo(AppConfig.downloadingApps.get(i)
                    .getPackageInfo());
            app.getPackageInfo()
                    .setCar(AppConfig.downloadingApps.get(i).getPackageInfo()
                            .getCar());
            app.getPackageInfo()
                    .getCar()
                    .setPackageName(
                            AppConfig.downloadingApps.get(i).getPackageInfo()
                                    .getCar().getPackageName());
            app.getPackageInfo().setPhone(
                    AppConfig.downloadingApps.get(i).getPackageInfo()
                            .getPhone());
            app.getPackageInfo()
                    .getPhone()
                    .setPackageName(
                            AppConfig.downloadingApps.get(i).getPackageInfo()
                                    .getPhone().getPackageName());
            app.setAppName(AppConfig.downloadingApps.get(i).getName());
            app.setAppId(AppConfig.downloadingApps.get(i).getAppId());
            // GridItemClickListener uses caFlag 0 to choose the delete or uninstall dialog instead
            // of the mirror delete dialog.
            app.setCaFlag(0);
            app.setSubtitle(AppConfig.downloadingApps.get(i).getIconPath()
                    .getPhone());
            // Icons are picked by exact name match; a name outside these cases gets no icon from
            // this code.
            if (AppConfig.downloadingApps.get(i).getName().equals("日历")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_calendar));
            } else if (AppConfig.downloadingApps.get(i).getName().equals("短信")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_message));
            } else if (AppConfig.downloadingApps.get(i).getName().equals("天气")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_weather));
            } else if (AppConfig.downloadingApps.get(i).getName().equals("考拉")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_koala));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("考拉车载电台")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_koala));
            } else if (AppConfig.downloadingApps.get(i).getName().equals("蜻蜓")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_qingting));
            } else if (AppConfig.downloadingApps.get(i).getName().equals("虾米")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_xiami));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("虾米音乐")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_xiami));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("电话")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_call));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("考拉插件")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_koala));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("考拉FM电台")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_koala));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("企鹅FM")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_qie_n));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("萌驾地图")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.icon_qdrive));
            } else if (AppConfig.downloadingApps.get(i).getName()
                    .equals("微博")) {
                app.setIcon(context.getResources().getDrawable(
                        R.drawable.com_sina_weibo));
            }
            gridItems.add(app);
        }
        // 镜像应用
        Log.v("jdoe", AppConfig.gridItemsFirst.size() + "");
        // A mirror entry is kept only when its name or package equals the entry at the same index
        // of AppConfig.appNames or AppConfig.appPackages, so these arrays and appIcons are read
        // with one shared index.
        for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
            boolean shouldAdd = false;
            for (int j = 0; j < AppConfig.appNames.length; j++) {
                if (AppConfig.gridItemsFirst.get(i).name
                        .equals(AppConfig.appNames[j])
                        || AppConfig.gridItemsFirst.get(i).packageName
                                .equals(AppConfig.appPackages[j])) {
                    shouldAdd = true;
                    break;
                }
            }
            if (shouldAdd) {
                GridAppInfo app = new GridAppInfo();
                // 应用ID
                app.setAppId(AppConfig.gridItemsFirst.get(i).packageName);
                // 应用名称
                app.setAppName(AppConfig.gridItemsFirst.get(i).name);
                // 应用图标
                Bitmap bitmap = (Bitmap) appManager.appIconMap.get(AppConfig.gridItemsFirst.get(i).packageName);
                // Because shouldAdd already found at least one match, the loop below always
                // replaces this bitmap icon with AppConfig.appIcons[j], and the last matching j
                // wins.
                app.setIcon(new BitmapDrawable(bitmap));
                for (int j = 0; j < AppConfig.appNames.length; j++) {
                    if (AppConfig.gridItemsFirst.get(i).name
                            .equals(AppConfig.appNames[j])
                            || AppConfig.gridItemsFirst.get(i).packageName
                                    .equals(AppConfig.appPackages[j])) {
                        app.setIcon(context.getResources().getDrawable(
                                AppConfig.appIcons[j]));
                    }
                }
                // 应用类型
                app.setCaFlag(1);
                gridItems.add(app);
            }
        }
        // 添加按钮
        GridAppInfo app = new GridAppInfo();
        // The add button is always appended last, which the click and long-click listeners rely on
        // when they treat size minus one as its position.
        app.setIcon(context.getResources().getDrawable(R.drawable.common_btn_n));
        app.setAppName("镜像应用");
        gridItems.add(app);
        gridItemCount = gridItems.size();
        // 设置列表适配器
        gridAdapter = new GridAppAdapter(context, gridItems);
        appGrid.setAdapter(gridAdapter);

        // Edit mode is reset after every rebuild, so a reload from onActivityResult also leaves
        // it.
        editMode = false;
        gridAdapter.setEditMode(editMode);

        // Listeners are created anew on each load; each holds this fragment to reach its
        // package-private fields.
        appGrid.setOnItemClickListener(new GridItemClickListener(this));

        appGrid.setOnItemLongClickListener(new GridItemLongClickListener(this));
    }

    /**
     * Shows the finish button and its background, sets editMode and passes the flag to the
     * adapter; exitEditMode reverses the same steps.
     */
    final void enterEditMode() {
        completeBackground.setVisibility(View.VISIBLE);
        deleteCompleteText.setVisibility(View.VISIBLE);
        editMode = true;
        gridAdapter.setEditMode(editMode);
    }

    /**
     * Gives the finish text a pressed look on ACTION_DOWN and restores it on ACTION_UP, where it
     * also leaves edit mode and saves AppConfig.gridItemsFirst through replacePushMirror.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.textview_delete_complete:
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deleteCompleteText.setBackgroundResource(R.drawable.corners2);
                deleteCompleteText.setTextColor(getActivity().getResources()
                        .getColor(R.color.white));
                break;
            case MotionEvent.ACTION_UP:
                deleteCompleteText.setBackgroundResource(R.drawable.corners1);
                deleteCompleteText.setTextColor(getActivity().getResources()
                        .getColor(R.color.blue));
                exitEditMode();
                AssistantDao.getInstance(context).replacePushMirror(
                        AppConfig.gridItemsFirst);
                break;
            default:
                break;
            }
            break;
        }
        // Returning true consumes the whole gesture, so the view gets no other click handling.
        return true;
    }

    private void exitEditMode() {
        completeBackground.setVisibility(View.GONE);
        deleteCompleteText.setVisibility(View.GONE);
        editMode = false;
        gridAdapter.setEditMode(editMode);
    }

    /**
     * 显示车载应用的卸载界面
     */
    public void showUninstallDialog() {
        // Reads uninstallAppName and shouldUninstall when the dialog is built, so
        // GridItemClickListener must set the name before calling this.
        uninstallDialog = new UninstallDialog(context, 330, 240,
                R.layout.deleteuninstalldialog, R.style.MyDialog,
                new UninstallDialogListener(this), uninstallAppName,
                shouldUninstall);
        uninstallDialog.show();
    }

    /**
     * 显示手机应用的删除界面
     */
    public void showDeleteDialog() {
        deleteDialog = new DeleteDialog(context, 330, 200,
                R.layout.deletedialog, R.style.MyDialog,
                new DeleteDialogListener(this), deleteAppName);
        deleteDialog.show();
    }

    /**
     * 显示镜像应用的删除界面
     */
    public void showMirrorDeleteDialog() {
        // Same layout as showDeleteDialog but wired to MirrorDeleteDialogListener, which removes
        // the entry from the mirror list instead of calling removeItem.
        deleteDialog = new DeleteDialog(context, 330, 200,
                R.layout.deletedialog, R.style.MyDialog,
                new MirrorDeleteDialogListener(this), deleteAppName);
        deleteDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the add button in GridItemClickListener; only result code 2
        // rebuilds the grid, and any other result leaves it as is.
        switch (requestCode) {
        case 1:
            if (resultCode == 2) {
                loadAppList();
            }
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 加载某一Fragment的布局
        rootView = inflater.inflate(R.layout.viewpagerapplist_install,
                container, false);
        // context must be set before loadAppList, which uses it for resources, storage paths and
        // the core API.
        context = getActivity();
        // 获取屏幕的密度
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        // 相关实例初始化
        initViews();
        // 绑定触摸监听器
        bindTouchListener();
        // initViews must run first, because loadAppList attaches the adapter to appGrid.
        loadAppList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Saves the mirror list again on destroy, so edits are stored even when edit mode was
        // never left through the finish button.
        AssistantDao.getInstance(context).replacePushMirror(
                AppConfig.gridItemsFirst);
        super.onDestroy();
    }
}
