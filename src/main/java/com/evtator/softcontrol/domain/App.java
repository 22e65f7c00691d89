package com.evtator.softcontrol.domain;

import com.evtator.data.type.InstallLocation;
import com.evtator.data.type.ManagedItemStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的应用: an app installed on the device. Its infos are the store's entries for its package;
 * the upgrade infos are those with a newer version, and the upgrade item is set while it can be
 * upgraded.
 */
public class App extends ManagedItem {

    private final String packageName;
    private String versionName;
    private int versionCode;
    private Long fileSize;
    private String sourceDir;
    private List<String> signatures;
    private InstallLocation installLocation = InstallLocation.UNKNOWN;
    private ManagedItem upgradManagedItem;

    public App(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getPackagName() {
        return packageName;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /** The installed package file. */
    @Override
    public String getFileAbsolutePath() {
        return sourceDir;
    }

    public void setFileAbsolutePath(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    @Override
    public List<String> getSignatures() {
        return signatures;
    }

    public void setSignatures(List<String> signatures) {
        this.signatures = signatures;
    }

    @Override
    public InstallLocation getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(InstallLocation installLocation) {
        this.installLocation = installLocation;
    }

    /** The store's entries for this package with a higher version code than the installed one. */
    @Override
    public List<ManagedItemInfo> getUpgradeInfos() {
        List<ManagedItemInfo> upgradeInfos = new ArrayList<ManagedItemInfo>();
        if (manageItemInfos != null) {
            for (ManagedItemInfo info : manageItemInfos) {
                if (info.getVersionCode() > versionCode) {
                    upgradeInfos.add(info);
                }
            }
        }
        return upgradeInfos;
    }

    @Override
    public ManagedItem getUpgradManagedItem() {
        return upgradManagedItem;
    }

    @Override
    public void setUpgradManagedItem(ManagedItem upgradManagedItem) {
        this.upgradManagedItem = upgradManagedItem;
    }

    @Override
    public ManagedItemStatus getUpgradeStatus() {
        return upgradManagedItem != null ? upgradManagedItem.getUpgradeStatus() : ManagedItemStatus.UNUPGRADABLE;
    }

    @Override
    public boolean equals(ManagedItem other) {
        return other instanceof App && (this == other || packageName.equals(other.getPackagName()));
    }
}
