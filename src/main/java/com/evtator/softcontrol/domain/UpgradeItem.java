/*
 * Represents an installed app that has an upgrade available. It is built around the installed
 * ManagedItem and is optionally linked to the downloading and downloaded items of the new version.
 * Version records, version code and package name come from the installed item, and the status
 * shows whether a download of the new version is set.
 */
package com.evtator.softcontrol.domain;

import com.evtator.data.type.ManagedItemStatus;

import java.util.List;

public class UpgradeItem extends ManagedItem{
    private ManagedItem installedManageItem;//一个安装托管项对应一个托管项
    private ManagedItem downloadingManageItem;
    private ManagedItem downloadedManageItem;
    public UpgradeItem(ManagedItem installedManageItem){
        this.installedManageItem=installedManageItem;
    }

    @Override
    public String getPackagName() {
        return installedManageItem.getPackagName();
    }

    @Override
    public ManagedItem getDownloadingManagedItem() {
        return this.downloadingManageItem;
    }

    @Override
    public void setDownloadingManagedItem(ManagedItem downloadingManageItem) {
        this.downloadingManageItem = downloadingManageItem;
    }

    @Override
    public ManagedItem getDownloadedManagedItem() {
        return downloadedManageItem;
    }

    @Override
    public void setDownloadedManagedItem(ManagedItem downloadedManageItem) {
        this.downloadedManageItem = downloadedManageItem;
    }

    @Override
    public ManagedItem getInstalledManagedItem() {
        return this.installedManageItem;
    }

    @Override
    public List<ManagedItemInfo> getUpgradeInfos(){
        return getInstalledManagedItem().getManageItemInfos();
    }
    
    /**
     * getName and getFirstSpell in ManagedItem call this method, so they also read the installed
     * item's records.
     */
    @Override
    public List<ManagedItemInfo> getManageItemInfos() {
        return getInstalledManagedItem().getManageItemInfos();
    }
    @Override
    public int getVersionCode(){
        return getInstalledManagedItem().getVersionCode();
    }
    
    /**
     * Setting a downloading item switches the status from UPGRADABLE to UPGRADING_DOWNLOADING, and
     * setting it back to null switches it back.
     */
    @Override
    public ManagedItemStatus getUpgradeStatus() {
        return this.getDownloadingManagedItem()!=null ? ManagedItemStatus.UPGRADING_DOWNLOADING : ManagedItemStatus.UPGRADABLE;
    }
    
    
    @Override
    public boolean equals(ManagedItem obj) {//自己对应只有一个托管项，根据安装项是否相等来判断 
        // Only another UpgradeItem can match. Equality then depends on the installed items'
        // equals(ManagedItem).
        if(obj==null || !(obj instanceof UpgradeItem))return false;
        return this==obj ? true : this.getInstalledManagedItem().equals(obj.getInstalledManagedItem());
    }
}
