/*
 * Shows the installed version name and a fixed HTML introduction, and checks for a newer release
 * when the screen loads. getData reads this app's PackageInfo and starts an AppInfo update check.
 * initView reads packageInfo.versionName, so getData must have filled packageInfo first. On
 * callback code 136, onSuccess stores the returned URL and version in the shared ApkFileInfo
 * singleton and uses compareVersion to choose between the update prompt and a "latest version"
 * toast.
 */
package com.solnotec.activity.account;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solnotec.R;
import com.solnotec.base.BaseActivity;
import com.solnotec.pojo.ApkFileInfo;
import com.solnotec.pojo.AppVersion;
import com.solnotec.util.AppInfo;
import com.solnotec.util.ConfirmDialog;
import com.solnotec.util.ToastHelper;

/**
 * 类描述：关于我们
 */
public class AboutTBSActivity extends BaseActivity {
    /**
     * 当前应用的版本信息
     * 
     */
    private TextView versionText;
    private TextView introText;
    @SuppressWarnings("deprecation")
    PackageManager packageManager;
    PackageInfo packageInfo = null;
    private AppInfo versionChecker;
    AppVersion versionInfo;
    /**
     * Each paragraph begins with four &nbsp; entities as a first-line indent, because
     * Html.fromHtml collapses ordinary leading spaces.
     */
    public static final String introHtml = "<p>" + "&nbsp; &nbsp; &nbsp; &nbsp;" 
		+ "星河优选是由云帆软件倾力打造的农产品及土特产线上线下交易开放平台。" 
		+ "</p>" 
		+ "<p>" 
		+ "&nbsp; &nbsp; &nbsp; &nbsp;"
		+ "整合资源，建立和完善以地域为标志的特色农产品全价值链； 通过一流的网络技术与完善的商品安全控制，国际化的管理体系、 专业的采供队伍、全国覆盖的物流系统与规范的电商服务。" 
		+ "</p>"
		+ "<p>" 
		+ "&nbsp; &nbsp; &nbsp; &nbsp;" 
		+ "让消费者购买到最实惠、最优质、最正宗的各地特产。"
		+ "</p>";
    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#getData()
     */
    @Override
    protected void getData() {
        packageManager = getPackageManager();// 获取packagemanager
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed, so a failed lookup leaves packageInfo at its initial
            // null.
            e.printStackTrace();
        }
        versionChecker = new AppInfo(AboutTBSActivity.this, this);
        // onSuccess treats code 136 as the AppVersion result and compares it with versionChecker's
        // own version name.
        versionChecker.checkUpdate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#initView()
     */
    @Override
    protected void initView() {
    	
    	addTitle("关于我们", false);
        versionText = (TextView)findViewById(R.id.about_tbs_version_text);
        versionText.setText("v" + packageInfo.versionName);
        introText = (TextView)findViewById(R.id.about_tbs_intro);
        introText.setText(Html.fromHtml(introHtml));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 比较两个版本号，s1较新时返回1，否则返回-1
     */
    private static int compareVersion(String s1, String s2) {
        // split takes a regular expression, so the dot is escaped; an unescaped "." would match
        // every character.
        String[] tmpS1=s1.split("\\.");
        String[] tmpS2=s2.split("\\.");
        // Only s1's parts drive the loop, and the first part that differs decides. If s1 runs out
        // first, the extra parts of s2 are never compared. Example: "1.2.10" against "1.2.9"
        // reaches 10 > 9 and returns 1, while "1.2" against "1.2.1" ends the loop and returns -1.
        // A non-numeric part makes Integer.valueOf throw NumberFormatException.
        for (int i = 0; i < tmpS1.length; i++) {
            // missing parts of the shorter version count as 0
            int part2 = i < tmpS2.length ? Integer.valueOf(tmpS2[i]) : 0;
            if(Integer.valueOf(tmpS1[i])>part2){
                return 1;
            } else if (Integer.valueOf(tmpS1[i]) < part2) {
                return -1;
            }
        }
        // Equal versions fall through to -1, so a caller sees 1 only when s1 is strictly newer.
        return -1;
    }

    private void showUpdateDialog(){
        final ConfirmDialog dialog = new ConfirmDialog(AboutTBSActivity.this,"检测到新的版本，是否现在更新");
        // Both listeners receive the same dialog instance they act on.
        dialog.setButtonListeners(new AboutTBSCancelListener(AboutTBSActivity.this, dialog), new AboutTBSInstallListener(AboutTBSActivity.this, dialog));
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.solnotec.base.BaseActivity#onSuccess(java.lang.Object, int)
     */
    @Override
    public void onSuccess(Object result, int callbackCode) {
    	switch (callbackCode) {
        case 136:
        	versionInfo = (AppVersion)result;
            // The URL and version are stored before the comparison, so the singleton holds them
            // whichever branch runs.
            ApkFileInfo.getInstance().setUrlString(versionInfo.getUrl());
            ApkFileInfo.getInstance().setVersionName(versionInfo.getVersion());
            // The server version goes first, so eq > 0 means the server's release is newer than
            // the running one; equal versions take the toast branch.
            int eq = compareVersion(versionInfo.getVersion(), versionChecker.getVersionName());
            if (eq > 0) {
                showUpdateDialog();
            } else {
            	ToastHelper.getInstance(AboutTBSActivity.this).showShortText("已是最新版本");
            }
            break;
        default:
            break;
        }
    }

	/* (non-Javadoc)
	 * @see com.solnotec.base.BaseActivity#setLayoutId()
	 */
	@Override
	protected int setLayoutId() {
		return R.layout.activity_about_tbs;
	}
}
