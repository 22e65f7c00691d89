/*
 * Base type for an app entry in the managed list. It holds a display name, first-spell text, a
 * creation date and a list of ManagedItemInfo version records. Many accessors here throw
 * UnsupportedOperationException, and each subclass overrides only the ones that fit its state, so
 * callers must know which kind of item they hold before asking for, say, the downloaded or
 * installed item. When exactly one info record is attached, getName and getFirstSpell answer from
 * that record instead of the item's own fields. It also provides the comma join and split used for
 * signature lists.
 */
package com.evtator.softcontrol.domain;

import com.evtator.data.to.ResourceId;
import com.evtator.data.type.InstallLocation;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.util.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 维护的项目
 */
public abstract class ManagedItem {
    public static final String TAG = "ManagedItem";

    /*对于当前(不论是加载出最新的版本信息前还是加载出最新的版本信息后,以不同的显示形式,但是显示的名字确实唯一不变的)*/
    protected String name;
    /**
     * Null until the first addManagedItemInfo or setManagedItemInfo call.
     */
    protected List<ManagedItemInfo> manageItemInfos;
    protected Date createDate;
    protected String firstSpell;
    protected boolean isManageItemInfosLoaded = false;

    /**
     * Null records are ignored. A record equal to one already held (same three ids, per
     * ManagedItemInfo.equals) is dropped, so the first copy stays.
     */
    public void addManagedItemInfo(ManagedItemInfo itemInfo) {
        if (itemInfo != null) {
            if (manageItemInfos == null) {
                manageItemInfos = new ArrayList<ManagedItemInfo>();
            }
            if (!manageItemInfos.contains(itemInfo))
                manageItemInfos.add(itemInfo);
        }
    }

    // 比较两个manageitem对象是否相等。
    // 子类若用自己添加的字段来判断相等,需自己重写来实现。
    public boolean equals(ManagedItem itemObj) {
        // Identity only. This overload takes a ManagedItem, so it is separate from
        // Object.equals(Object), and it is the method that subclasses override.
        return itemObj != null && this == itemObj;
    }

    /**
     * The status and linked-item accessors below throw unless a subclass overrides them.
     */
    public ManagedItemStatus getInstallStatus() {
        throw new UnsupportedOperationException();
    }

    public ManagedItemStatus getDownloadingStatus() {
        throw new UnsupportedOperationException();
    }

    public ManagedItemStatus getDownloadStatus() {
        throw new UnsupportedOperationException();
    }

    public ManagedItemStatus getUpgradeStatus() {
        throw new UnsupportedOperationException();
    }

    public List<ManagedItemInfo> getManageItemInfos() {
        return this.manageItemInfos;
    }

    /**
     * Stamps the current time on the first read when no date is set, so the item keeps the time of
     * that first call.
     */
    public Date getCreateDate() {
        if (this.createDate == null) {
            createDate = new Date();
        }
        return this.createDate;
    }

    /**
     * With exactly one info record, that record's name wins; with none or several, the item's own
     * name is used.
     */
    public String getName() {
        final List<ManagedItemInfo> infos = getManageItemInfos();
        if (infos != null && infos.size() == 1)
            return infos.get(0).getName();
        return this.name;
    }

    /**
     * Derives the first spell from the name field rather than from getName, so it ignores info
     * records. The result is cached, so a later setName does not change it.
     */
    public String getItemFirstSpell() {
        if (this.firstSpell == null) {
            firstSpell = StringHelper.getFirstSpell(this.name);
        }
        return firstSpell;
    }

    public void  setInstallingManagedItem(ManagedItem installingManageItem) {
        throw new UnsupportedOperationException();
    }
    
    public ManagedItem getInstallingManagedItem() {
        throw new UnsupportedOperationException();
    }
    
    public void setDownloadingManagedItem(ManagedItem uncompleteManageItem) {
        throw new UnsupportedOperationException();
    }

    public ManagedItem getDownloadingManagedItem() {
        throw new UnsupportedOperationException();
    }

    public void setDownloadedManagedItem(ManagedItem downloadedManageItem) {
        throw new UnsupportedOperationException();
    }

    public ManagedItem getDownloadedManagedItem() {
        throw new UnsupportedOperationException();
    }

    public void setInstalledManagedItem(ManagedItem installedManageItem) {
        throw new UnsupportedOperationException();
    }

    public ManagedItem getInstalledManagedItem() {
        throw new UnsupportedOperationException();
    }

    public List<ManagedItemInfo> getUpgradeInfos(){
        throw new UnsupportedOperationException();
    }
    public void setUpgradeInfos(List<ManagedItemInfo> upgradInfos){
        throw new UnsupportedOperationException();
    }
    public ManagedItem getUpgradManagedItem() {
        throw new UnsupportedOperationException();
    }
    public void setUpgradManagedItem(ManagedItem upgradeManageItem) {
        throw new UnsupportedOperationException();
    }
    
    public InstallLocation getInstallLocation() {
        throw new UnsupportedOperationException();
    }
    
    public Long getCurLen() {
        throw new UnsupportedOperationException();
    }

    public Long getFileSize(){
        throw new UnsupportedOperationException();
    }
    
    public String getFileAbsolutePath(){
        throw new UnsupportedOperationException();
    }
    public String getUrl(){
        throw new UnsupportedOperationException();
    }
    
    public String getPackagName(){
        throw new UnsupportedOperationException();
    }
    /**
     * Unlike the other accessors, this returns null instead of throwing, so callers can test for a
     * missing id.
     */
    public ResourceId getResourceId(){
        return null;
    }
    public List<String> getSignatures(){
        throw new UnsupportedOperationException();
    }
    
    public String getIcon(){
        throw new UnsupportedOperationException();
    }
    
    public String getVersionName(){
        throw new UnsupportedOperationException();
    }
    
    public int getVersionCode(){
        throw new UnsupportedOperationException();
    }
    
    public void setManagedItemInfo(List<ManagedItemInfo> manageItemInfos){
        this.manageItemInfos = manageItemInfos;
    }

    /**
     * Joins the elements with commas and cuts the trailing comma, so [a, b] gives "a,b"; a null or
     * empty list gives "".
     */
    public String listStr2String(List<String> listStr) {
        if (listStr == null || listStr.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Object[] array = listStr.toArray();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i].toString()).append(",");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Inverse of listStr2String for non-null input. String.split drops trailing empty pieces, so
     * "a,b," gives [a, b].
     */
    public List<String> string2ListStr(String sigStr) {
        String[] arrayStr = sigStr.split(",");
        List<String> listString = new ArrayList<String>();
        for (String s : arrayStr) {
            listString.add(s);
        }
        return listString;
    }
    
    public void setName(String name){
        this.name = name;
    }
    public void setFirstSpell(String firstSpell){
        this.firstSpell = firstSpell;
    }
    /**
     * Follows the same rule as getName: a single info record's first spell wins; otherwise the
     * cached value from getItemFirstSpell is returned.
     */
    public String getFirstSpell(){
        final List<ManagedItemInfo> infos = getManageItemInfos();
        if (infos != null && infos.size() == 1)
        return infos.get(0).getFirstSpell();
        return getItemFirstSpell();
    }
    public void setCreateDate(Date createDate){
        this.createDate = createDate;
    }
    /**
     * Turns the flag on whenever the list is non-empty, so setManageItemInfosLoaded(false) only
     * holds while the list stays null or empty.
     */
    public boolean isManageItemInfosLoaded() {
        if(manageItemInfos!=null && manageItemInfos.size()>0){
            isManageItemInfosLoaded = true;
        }
        return isManageItemInfosLoaded;
    }
    public void setManageItemInfosLoaded(boolean isManageItemInfosLoaded) {
        this.isManageItemInfosLoaded = isManageItemInfosLoaded;
    }
    
    
}
