/*
 * Builds the About screen: a header with the rounded app logo and name, and list cells for the
 * version, sharing, checking for updates and rating the app. ButterKnife binds the share cell
 * field and the rate click, while setupCells finds and wires the other cells by hand. Each cell
 * action also sends an analytics click event through logClickEvent. The update check is
 * asynchronous: a progress dialog stays up until the update agent's listener reports a status,
 * which then becomes either a toast or an upgrade dialog.
 */
package cn.valleria.pinyin.fragment.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.pinyin.R;

import com.blankj.utilcode.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import java.util.HashMap;

public class AboutFragment extends KKBaseFragment {

    /**
     * Bound by the generated binding class. doShareApp reads its text for the chooser title.
     */
    @BindView(R.id.about_cell_share_app)  KKListViewCell shareAppCell;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("关于");
        setupHeaderView(view);
        setupCells(view);
        return attachToSwipeBack(view);
    }

    /**
     * All clicks go to one analytics event id and are told apart by the ClickName parameter, such
     * as "Rate" or "ShareApp".
     */
    private void logClickEvent(String clickName) {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("ClickName", clickName);
        MobclickAgent.onEvent(_mActivity, "EventAboutClick", ps);
    }

    @OnClick(R.id.about_cell_rate)
    void didRateAppCellClicked() {
        // The market: scheme lets any installed app store handle the details page for this
        // package.
        String mAddress = "market://details?id=" + _mActivity.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_mActivity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
        logClickEvent("Rate");
    }

    private void setupCells(View view) {
        // 版本号
        String versionName = null;
        try {
            versionName = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        KKListViewCell cell = (KKListViewCell) view.findViewById(R.id.about_cell_version);
        // channel is empty, so the detail text is just the version name, for example "1.2.0".
        String channel = "";
        cell.getDetailTextView().setText(String.format("%s%s", channel, versionName));

        // 分享
        KKListViewCell shareAppCell = (KKListViewCell) view.findViewById(R.id.about_cell_share_app);
        // This local variable shadows the bound field but looks up the same id. The text set here
        // is therefore what doShareApp later uses as the chooser title.
        shareAppCell.getTextView().setText(String.format("分享 “%s”", getResources().getString(R.string.app_name)));
        shareAppCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareApp();
                logClickEvent("ShareApp");
            }
        });

        // 检查更新
        cell = (KKListViewCell) view.findViewById(R.id.about_cell_update);
        // The cell variable is reused here for the update cell, after the version cell.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckUpdate();
                logClickEvent("CheckUpdate");
            }
        });
    }

    private void doCheckUpdate() {
        // Allows the check on any network and turns off the agent's own popup, so results reach
        // only the listener below.
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(false);
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        final ProgressDialog dialog = ProgressDialog.show(_mActivity, "检查新版本", "加载中...");
        // Cancelable so the user can back out. The listener still runs later and calls dismiss on
        // the dialog that is already closed.
        dialog.setCancelable(true);
        // The listener is set before update() is called, so the result has somewhere to go.
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                dialog.dismiss();
                // Status 0 opens the upgrade dialog, and statuses 1 to 5 each show a toast, with 4
                // and 5 sharing one message. Any other value only closes the progress dialog.
                switch (updateStatus) {
                    case 0:
                        showUpdateDialog(updateInfo);
                        break;
                    case 1:
                        Toast.makeText(_mActivity, "已是最新版", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(_mActivity, "非Wifi网络", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(_mActivity, "无网络", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                    case 5:
                        Toast.makeText(_mActivity, "检查失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        XiaomiUpdateAgent.update(_mActivity);
    }

    private void showUpdateDialog(UpdateResponse updateInfo) {
        AlertDialog.Builder adb = new AlertDialog.Builder(_mActivity);
        final String title = String.format("发现新版本 - %s", getString(R.string.app_name));
        adb.setTitle(title);
        // apkSize is divided by 1024 twice to get megabytes: 5,242,880 gives 5.0, shown with one
        // decimal.
        double mb = (double) updateInfo.apkSize / 1024.0 / 1024.0;
        final String msg = String.format("推荐您升级到最新的%s版。\n%s\n大小：%.1fMB",
            updateInfo.versionName, updateInfo.updateLog, mb);
        adb.setMessage(msg);
        // A null listener means the cancel button just closes the dialog.
        adb.setNegativeButton("取消", null);
        adb.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks the update agent to carry out the update. The toast only tells the user
                // that the download has started.
                XiaomiUpdateAgent.arrange();
                Toast.makeText(_mActivity, "正在下载新版本...", Toast.LENGTH_SHORT).show();
            }
        });
        adb.show();
    }

    private void doShareApp() {
        String appName = AppUtils.getAppName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); // 分享为纯文本
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);

        String pkgName = AppUtils.getAppPackageName();
        // The share body names the app and lists two store download pages, each built from the
        // package name.
        String sAux = appName + "，很好用的拼音查询学习应用。\n下载地址\n";
        sAux += "小米应用商店：http://app.mi.com/details?id=" + pkgName + "\n";
        sAux += "应用宝：http://a.app.qq.com/o/simple.jsp?pkgname=" + pkgName + "\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);

        // The chooser title is the share cell's text, which setupCells sets.
        startActivity(Intent.createChooser(shareIntent, shareAppCell.getTextView().getText()));
    }

    private void setupHeaderView(View view) {
        ImageView iv = (ImageView) view.findViewById(R.id.about_app_logo_imageview);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(24))
                .build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_logo, iv, options);
        TextView tv = (TextView) view.findViewById(R.id.about_app_name_textview);
        tv.setText(getString(R.string.app_name));
    }
}
