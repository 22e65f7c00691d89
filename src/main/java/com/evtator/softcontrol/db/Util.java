/*
 * Converts between the in-memory Task and Apk objects and the row objects TaskDBInfo and ApkDBInfo
 * used for storage. Dates travel as text in the yyyy-MM-dd HH:mm:ss pattern, and an Apk's
 * signature list travels as one comma-joined string. Reading back fills gaps: an empty date
 * becomes the current time, and an empty task path is rebuilt from the URL and ids. A ResourceId
 * is attached only when all three ids are present.
 */
package com.evtator.softcontrol.db;

import com.evtator.data.to.ResourceId;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Util {

    /**
     * Requires a task with a non-null ResourceId, because its three ids are read without a check.
     * The last TaskDBInfo argument is passed as null.
     */
    public static TaskDBInfo task2TaskInfo(Task task) {
        String url = task.getUrl();
        ResourceId rid = task.getResourceId();
        Long rtid = rid.getResTypeId();
        Long gid = rid.getId();
        Long pkId = rid.getPkgId();
        Long fileSize = task.getFileSize();
        String name = task.getName();
        String path = task.getFileAbsolutePath();
        String firstSpell = task.getFirstSpell();
        Date createdDate = task.getCreateDate();
        String createdDateStr = DateUtil.getInstance().getString(createdDate, "yyyy-MM-dd HH:mm:ss");
        return new TaskDBInfo(url, rtid, gid, pkId, name, fileSize, path, createdDateStr, firstSpell, null);
    }

    public static Task taskInfo2Task(TaskDBInfo taskInfo) {
        String url = taskInfo.getUrl();
        String path = taskInfo.getPath();
        Long rtid = taskInfo.getResourceTypeId();
        Long gid = taskInfo.getResId();
        Long pkId = taskInfo.getPackageId();
        Long fileSize = taskInfo.getFileSize();
        String name = taskInfo.getName();
        String firstSpell = taskInfo.getFirstSpell();
        String createdDateStr = taskInfo.getCreatedDate();
        Date createDate = null;
        // When no date is stored, the task gets the time of loading as its creation date.
        if (createdDateStr == null || "".equals(createdDateStr)) {
            createDate = new Date();
        } else {
            createDate = DateUtil.getInstance().getDateObj(createdDateStr, "yyyy-MM-dd HH:mm:ss");
        }
        // When no path is stored, the temporary download file location is derived from the URL and
        // the three ids.
        if (path == null || path.length() == 0) {
            path = FileUtil.getDownloadingTmpFile(url, rtid, gid, pkId);
        }
        Task task = new Task(url, path);
        // If any of the three ids is null, setResourceId is not called.
        if (rtid != null && gid != null && pkId != null) {
            task.setResourceId(new ResourceId(rtid, gid, pkId));
        }
        task.setCreateDate(createDate);
        task.setFileSize(fileSize);
        task.setFirstSpell(firstSpell);
        task.setName(name);
        return task;
    }

    public static ApkDBInfo apk2ApkInfo(Apk apk) {
        ResourceId rid = apk.getResourceId();
        Date date = apk.getCreateDate();
        String createdDateStr = DateUtil.getInstance().getString(date, "yyyy-MM-dd HH:mm:ss");
        List<String> signatures = apk.getSignatures();
        String signatures_str = apk.listStr2String(signatures);
        // A null ResourceId is written as 0 for each of the three ids. Signatures are joined by
        // listStr2String, so [a1, b2] becomes "a1,b2", and an empty or null list becomes "".
        return new ApkDBInfo(apk.getFileAbsolutePath(), rid == null ? 0 : rid.getResTypeId(), rid == null ? 0 : rid.getId(), rid == null ? 0 : rid.getPkgId(), apk.getPackagName(), apk.getName(), apk.getFileSize(), apk.getVersionCode(),
                apk.getVersionName(), signatures_str, createdDateStr, apk.getFirstSpell(), null);
    }

    public static Apk apkInfo2Apk(ApkDBInfo apkInfo) {
        Apk apk = new Apk(apkInfo.getPath());
        String createdDateStr = apkInfo.getCreatedDate();
        Date createDate = null;
        if (createdDateStr == null || "".equals(createdDateStr)) {
            createDate = new Date();
        } else {
            createDate = DateUtil.getInstance().getDateObj(createdDateStr, "yyyy-MM-dd HH:mm:ss");
        }
        apk.setCreateDate(createDate);
        apk.setFileSize(apkInfo.getFileSize());
        apk.setFirstSpell(apkInfo.getFirstSpell());
        apk.setName(apkInfo.getName());
        apk.setPackagName(apkInfo.getPkgName());
        Long rtid = apkInfo.getResourceTypeId();
        Long gid = apkInfo.getResId();
        Long pkId = apkInfo.getPackageId();
        if (rtid != null && gid != null && pkId != null) {
            apk.setResourceId(new ResourceId(rtid, gid, pkId));
        }
        String signatures_str = apkInfo.getSignaturesStr();
        // Splitting reverses listStr2String, so "a1,b2" gives [a1, b2]. A null or empty string
        // skips setSignatures.
        if (signatures_str != null && !"".equals(signatures_str)) {
            List<String> signatures = new ArrayList<String>(signatures_str.split(",").length);
            for (String sig : signatures_str.split(",")) {
                signatures.add(sig);
            }
            apk.setSignatures(signatures);
        }

        apk.setVersionCode(apkInfo.getVersionCode());
        apk.setVersionName(apkInfo.getVersionName());
        return apk;
    }
}
