/*
 * Represents an app whose downloaded package is being installed. It wraps the downloaded
 * ManagedItem, forwards name, package name, file path and signatures to it, and keeps its own
 * progress length. Its install status is always INSTALLING.
 */
package com.evtator.softcontrol.domain;

import com.evtator.data.type.ManagedItemStatus;

import java.util.List;

public class InstallingItem extends ManagedItem {
    private ManagedItem apk;//下载完成的  这里应该是DownloadedItem
    /**
     * Null until setCurLen is called.
     */
    private Long curLen;//正在安装的 已安装的长度
    
    /**
     * Rejects null, and the field has no setter, so the forwarding getters always have a wrapped
     * item.
     */
    public InstallingItem(ManagedItem downloadedItem) {
        if(downloadedItem==null){
            throw new RuntimeException("apk is null on create InstallingItem...");
        }
        apk = downloadedItem;
    }
    
    @Override
    public String getPackagName() {return apk.getPackagName();}
    
    
    @Override
    public String getName(){return apk.getName();}
    
    @Override
    public String getFileAbsolutePath(){return apk.getFileAbsolutePath();}
    
    @Override
    public Long getCurLen(){return curLen;};
    
    public void setCurLen(Long curDownLen){this.curLen = curDownLen;}
    
    @Override
    public ManagedItemStatus getInstallStatus(){
        return ManagedItemStatus.INSTALLING;
    }

    @Override
    public List<String> getSignatures() {
        return apk.getSignatures();
    }

	@Override
	public ManagedItem getDownloadedManagedItem() {
		return apk;
	}
    
	/**
	 * Two installing items are equal when they are the same object or wrap items that compare
	 * equal through the wrapped item's equals(ManagedItem). No other subtype is ever equal.
	 */
	@Override
	public boolean equals(ManagedItem other){
	    if(other==null || !(other instanceof InstallingItem))return false;
	    return this==other ? true : this.getDownloadedManagedItem().equals(other.getDownloadedManagedItem());
	}

}
