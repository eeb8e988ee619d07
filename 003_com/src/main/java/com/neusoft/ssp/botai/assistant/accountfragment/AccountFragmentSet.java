/*
 * A settings screen fragment that shows toggle rows, opens other screens and checks the server for
 * a newer app version. Two on/off preferences are kept through an XmlUtil store opened under the
 * name "setting", and each is shown as a toggle image. When the view is created, a silent version
 * check sets the upgrade badge; the check row runs the same request with dialogs. A found upgrade
 * leads to the progress activity, which gets the package URLs and sizes saved from the last server
 * reply. That activity is started with request code 1, and onActivityResult checks again to
 * refresh the badge.
 */
package com.neusoft.ssp.botai.assistant.accountfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.botai.assistant.About;
import com.neusoft.ssp.botai.assistant.Opinion;
import com.neusoft.ssp.botai.assistant.R;
import com.neusoft.ssp.botai.assistant.UpGradeProgress;
import com.neusoft.ssp.botai.assistant.dialog.UpGradeDialog;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.botai.assistant.service.WifiBroadcastReceiver;
import com.neusoft.ssp.botai.assistant.util.XmlUtil;
import com.neusoft.ssp.botai.assistant.viewpager.OperateGuideActivity;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.qdriver.assistant.util.VersionUtil;

/**
 * The fragment is its own click listener, so onClick tells the rows apart by view id.
 */
public class AccountFragmentSet extends Fragment implements View.OnClickListener {
    private RelativeLayout rel_management_set_1;
    private RelativeLayout rel_management_set_2;
    private RelativeLayout rel_management_set_3;
    private RelativeLayout rel_management_set_4;
    private RelativeLayout rel_management_set_5;
    private RelativeLayout rel_management_set_6;
    private RelativeLayout rel_management_set_7;

    private ImageView toggleButtonWifi;
    private ImageView toggleButtonRe;
    ImageView img_Isupgride;
    private XmlUtil xml;
    private WifiBroadcastReceiver wifiReceiver;
    private View view;
    Context context;

    /**
     * Set again on each server reply; it only controls the badge and which dialog follows a user
     * check.
     */
    boolean isUpgrade = false;
    String nowversion = "1.0";
    String newversion = "2.0";
    /**
     *设置的属性
     * */
    PackageManager manager;
    PackageInfo info = null;
    /**
     * 应用升级的dialog对象
     */
    UpGradeDialog upgradedialog;
    /**
     * 实现升级功能的关键对象
     */
    DownLoadApi downLoadApi;
    /**
     * 用于存储手机包文件下载的url
     */
    String phoneUrl;
    /**
     * 用于存储车机包文件下载的url
     */
    String carUrl;
    /**
     * 用于存储手机包文件的大小
     */
    String phoneSize;
    /**
     * 用于存储车机包文件的大小
     */
    String carSize;
    /**
     * 检测版本信息的dialog
     */
    private Dialog checkDialog = null;
    /**
     * Must run after view is inflated, since every lookup goes through it; each row found here
     * also needs a matching case in onClick.
     */
    private void findView() {
        rel_management_set_1 = (RelativeLayout) view.findViewById(R.id.rel_management_set_1);
        rel_management_set_2 = (RelativeLayout) view.findViewById(R.id.rel_management_set_2);
        rel_management_set_4 = (RelativeLayout) view.findViewById(R.id.rel_management_set_4);
        rel_management_set_5 = (RelativeLayout) view.findViewById(R.id.rel_management_set_5);
        rel_management_set_6 = (RelativeLayout) view.findViewById(R.id.rel_management_set_6);
        rel_management_set_7 = (RelativeLayout) view.findViewById(R.id.rel_management_set_7);

        toggleButtonWifi = (ImageView) view.findViewById(R.id.toggleButton_wifi);
        toggleButtonRe = (ImageView) view.findViewById(R.id.toggleButton_re);
        img_Isupgride = (ImageView) view.findViewById(R.id.img_Isupgride);
    }
    /**
     * The image shows on only when the stored value is exactly "on"; an empty or any other value
     * shows off.
     */
    private void setDownloadOnWifiStatus() {
        String status = xml.get("download_wifi");
        if (!status.equals("") && status.equals("on")) {
            toggleButtonWifi.setImageResource(R.drawable.asr_button_on);
        }
        else {
            toggleButtonWifi.setImageResource(R.drawable.asr_button_off);
        }
    }
    private void setListener() {
        rel_management_set_1.setOnClickListener(this);
        rel_management_set_2.setOnClickListener(this);
        rel_management_set_4.setOnClickListener(this);
        rel_management_set_5.setOnClickListener(this);
        rel_management_set_6.setOnClickListener(this);
        rel_management_set_7.setOnClickListener(this);
        // The store is created here, so setListener must run before either status method or any
        // click; onCreateView keeps that order.
        xml=new XmlUtil(context, "setting");
    }
    /**
     * Same rule as the download toggle, applied to the "update_wifi" key.
     */
    private void setUpdateOnWifiStatus() {

        String status = xml.get("update_wifi");
        if (!status.equals("") && status.equals("on")) {
            toggleButtonRe.setImageResource(R.drawable.asr_button_on);
        }
        else {
            toggleButtonRe.setImageResource(R.drawable.asr_button_off);
        }
    }

    /**
     * isShowFail marks a check started by the user: then a result dialog or failure toast is
     * shown, otherwise only the badge and log change.
     */
    public void getAppVersion(final boolean isShowFail){
        /**
         * 检查升级
         */
        manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed version comes from the package's versionName and is compared with the
        // server's code below.
        nowversion = info.versionName;
        // The request is built from fixed constructor arguments plus Constants.id, passed with the
        // listener.
        downLoadApi = new DownLoadApi("Geely", "NL3");
        downLoadApi.requestAppVersion(new AppVersionListener() {

            @Override
            public void onGetVersion(NewVersionInfoBean bean) {
                String res = "ver : " + bean.getVersionCode() + "; carUrl : " + bean.getCarAppUrl()
                        + "; phoneUrl : " + bean.getPhoneAppUrl() + "; carSize : " + bean.getCarPackSize()
                        + "; phoneSize : " + bean.getPhonePackSize();
                // These reply fields are kept in fields so showUpGradeDialog can pass them to the
                // progress screen later.
                newversion=bean.getVersionCode();
                phoneUrl = bean.getPhoneAppUrl();
                phoneSize = bean.getPhonePackSize();
                carUrl = bean.getCarAppUrl();
                carSize = bean.getCarPackSize();
                // An upgrade is flagged only when the installed version is strictly lower than the server's.
                if (VersionUtil.compareVersion(nowversion, newversion)<0 ) {
                    isUpgrade = true;
                } else {
                    isUpgrade = false;
                }
                if(isUpgrade) {
                    Log.i("verlog", "isUpgrade ======true");
                    img_Isupgride.setVisibility(View.VISIBLE);
                } else {
                    Log.i("verlog", "isUpgrade ======false");
                    img_Isupgride.setVisibility(View.GONE);
                }
                // For a user check, the "fetching" dialog opened in onClick is replaced, since
                // both showUpGradeDialog and showCheckDialog dismiss checkDialog first.
                if(isShowFail){
                    if(isUpgrade){
                        showUpGradeDialog();
                    }else{
                        showCheckDialog("       恭喜您！\n当前为最新版本");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only a user-started check shows the toast; the log line is written either way.
                if(isShowFail){
                    Toast.makeText(context,"获取版本号失败", Toast.LENGTH_SHORT).show();
                }
                Log.i("verlog", "获取版本号失败");
            }
        }, Constants.id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in the upgrade dialog's listener.
        super.onActivityResult(requestCode, resultCode, data);
        //从升级界面返回后，重新检查版本并更新升级提示图标
        if(requestCode == 1){
            /**
             * 检查升级
             */
            manager = context.getPackageManager();
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            nowversion = info.versionName;
            downLoadApi = new DownLoadApi("Geely", "NL3");
            downLoadApi.requestAppVersion(new AppVersionListener() {

                @Override
                public void onGetVersion(NewVersionInfoBean bean) {
                    String res = "ver : " + bean.getVersionCode() + "; carUrl : " + bean.getCarAppUrl()
                            + "; phoneUrl : " + bean.getPhoneAppUrl() + "; carSize : " + bean.getCarPackSize()
                            + "; phoneSize : " + bean.getPhonePackSize();
                    newversion=bean.getVersionCode();
                    phoneUrl = bean.getPhoneAppUrl();
                    phoneSize = bean.getPhonePackSize();
                    carUrl = bean.getCarAppUrl();
                    carSize = bean.getCarPackSize();
                    // Unlike getAppVersion, this path decides by plain string equality: "1.0"
                    // against "1.0.0" counts as different, so isUpgrade becomes true and the badge
                    // is shown.
                    if(nowversion.equals(newversion)){
                        isUpgrade = false;
                    }else{
                        isUpgrade = true;
                    }
                    if(isUpgrade) {
                        img_Isupgride.setVisibility(View.VISIBLE);
                    }else{
                        img_Isupgride.setVisibility(View.GONE);
                    }
                }

                // A failed re-check leaves the badge as it was and shows nothing.
                @Override
                public void onFailure(String msg) {

                }
            }, Constants.id);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_management_set_1:
                // The stored "on" flips to "off"; any other value, including empty, flips to "on".
                String downloadWifi = xml.get("download_wifi");
                if (!downloadWifi.equals("") && downloadWifi.equals("on")) {
                    xml.set("download_wifi", "off");
                } else {
                    xml.set("download_wifi", "on");
                }

                setDownloadOnWifiStatus();
                // wifiReceiver is created in onCreateView, so this click relies on the view having
                // been created.
                wifiReceiver.startCheckNetwork(context);
                break;
            case R.id.rel_management_set_2:
                // Same flip rule as the download row, applied to the "update_wifi" key.
                String updateWifi = xml.get("update_wifi");
                if (!updateWifi.equals("") && updateWifi.equals("on")) {
                    xml.set("update_wifi", "off");
                } else {
                    xml.set("update_wifi", "on");
                }
                setUpdateOnWifiStatus();
                wifiReceiver.startCheckNetwork(context);
                break;
                /**
                 * 用户指南
                 */
            case R.id.rel_management_set_4:

                    Intent mainIntent = new Intent();
                    mainIntent.setClass(context, OperateGuideActivity.class);
                    startActivity(mainIntent);
                    break;
                /**
                 * 检测升级
                 */
            case R.id.rel_management_set_5:
                // The waiting dialog opens before the request, so the reply's dialog replaces it
                // through showCheckDialog or showUpGradeDialog.
                showCheckDialog("正在获取最新版本信息...");
                getAppVersion(true);
                break;
                /**更多反馈意见*/
            case R.id.rel_management_set_6:
                Intent intent6 = new Intent();
                intent6.setClass(context, Opinion.class);
                startActivity(intent6);
                break;
                /**关于界面*/
            case R.id.rel_management_set_7:
                Intent intent7 = new Intent();
                intent7.setClass(context, About.class);
                startActivity(intent7);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Steps run in order: findView needs view, setListener creates xml, and both status
        // methods then read from xml.
        view = inflater.inflate(R.layout.set_layout, container, false);
        this.context = getActivity();
        findView();
        setListener();

        wifiReceiver = new WifiBroadcastReceiver();
        setDownloadOnWifiStatus();
        setUpdateOnWifiStatus();
        // The silent check only sets the badge; no dialog appears when the screen opens.
        getAppVersion(false);
        return view;
    }

    /**
     * Keeps at most one check dialog open by dismissing the previous one before building a new
     * one.
     */
    public void showCheckDialog(String message) {

        if (checkDialog != null) {
            checkDialog.dismiss();
            checkDialog = null;
        }

        RelativeLayout cheBoBo = (RelativeLayout) LayoutInflater.from(
                getActivity()).inflate(R.layout.dialog_check, null);
        checkDialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        checkDialog.show();

        checkDialog.getWindow().setContentView(cheBoBo);
        TextView textView = (TextView) cheBoBo.findViewById(R.id.dialog_check_text);
        textView.setText(message);
    }
    /**
     * 当前最新版本信息
     */
    public void showUpGradeDialog(){
        // Closes any waiting or result dialog so the upgrade dialog is the only one on screen.
        if(checkDialog!=null){
            checkDialog.dismiss();
            checkDialog=null;
        }

        // The listener's upgrade button closes the dialog and opens the progress screen; cancel
        // only closes it. The current and new version strings are passed in last.
        upgradedialog = new UpGradeDialog(
                context,330,245,R.layout.dialog_upgrade,R.style.Theme_upgradeDialog,new UpGradeDialog.UpgradeDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.delete_UpgradeBtn:
                        upgradedialog.dismiss();

                        Intent intent = new Intent();
                        intent.setClass(context, UpGradeProgress.class);
                        intent.putExtra("phoneUrl", phoneUrl);
                        intent.putExtra("carUrl", carUrl);
                        intent.putExtra("phoneSize", phoneSize);
                        intent.putExtra("carSize", carSize);
                        // The four extras carry the values saved from the last server reply; code
                        // 1 makes onActivityResult re-check on return.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.upgrade_cancelBtn:
                        upgradedialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        },nowversion,newversion);
        upgradedialog.show();
    }
}
