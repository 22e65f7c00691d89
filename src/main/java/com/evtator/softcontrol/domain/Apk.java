package com.evtator.softcontrol.domain;

import com.evtator.data.to.ResourceId;
import com.evtator.data.type.ManagedItemStatus;

import java.util.List;

/**
 * 已下载的安装包: a package file (apk, or zip with an apk inside) in the downloaded folder. It
 * links to the installed app of the same version and to its installing item while it is being
 * installed.
 */
public class Apk extends ManagedItem {

    private final String path;
    private String packagName;
    private String versionName;
    private int versionCode;
    private Long fileSize;
    private List<String> signatures;
    private ResourceId resourceId;
    private ManagedItem installedManagedItem;
    private ManagedItem installingManagedItem;

    public Apk(String path) {
        this.path = path;
    }

    @Override
    public String getFileAbsolutePath() {
        return path;
    }

    @Override
    public String getPackagName() {
        return packagName;
    }

    public void setPackagName(String packagName) {
        this.packagName = packagName;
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

    @Override
    public List<String> getSignatures() {
        return signatures;
    }

    public void setSignatures(List<String> signatures) {
        this.signatures = signatures;
    }

    @Override
    public ResourceId getResourceId() {
        return resourceId;
    }

    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public ManagedItem getInstalledManagedItem() {
        return installedManagedItem;
    }

    @Override
    public void setInstalledManagedItem(ManagedItem installedManagedItem) {
        this.installedManagedItem = installedManagedItem;
    }

    @Override
    public ManagedItem getInstallingManagedItem() {
        return installingManagedItem;
    }

    @Override
    public void setInstallingManagedItem(ManagedItem installingManagedItem) {
        this.installingManagedItem = installingManagedItem;
    }

    /** INSTALLING while queued for installing, INSTALLED once its app is installed, else UNINSTALLED. */
    @Override
    public ManagedItemStatus getInstallStatus() {
        if (installingManagedItem != null) {
            return ManagedItemStatus.INSTALLING;
        }
        return installedManagedItem != null ? ManagedItemStatus.INSTALLED : ManagedItemStatus.UNINSTALLED;
    }

    @Override
    public boolean equals(ManagedItem other) {
        return other instanceof Apk && (this == other || path.equals(other.getFileAbsolutePath()));
    }
}
