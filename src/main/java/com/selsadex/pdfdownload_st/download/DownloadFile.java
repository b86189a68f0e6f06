/*
 * Describes one file to fetch: its source URL, the local folder and name it is saved under, its
 * type, the paper date passed to callbacks, and the UI objects and listeners tied to it.
 * BaseThread reads url, filePath and fileName to download, checks fileType against PDF, and
 * reports through backgroundDownloadQueue and downloadFileCallback, which are null until set. The
 * encryption key is static and shared by all instances.
 */
package com.selsadex.pdfdownload_st.download;

import androidx.fragment.app.Fragment;
import android.widget.ImageView;

import java.io.File;

public class DownloadFile implements Comparable<DownloadFile> {
    /**
     * Every constructor sets UNKNOWN; setFileType changes it.
     */
    public enum FILE_TYPE{
        THUMBNAIL,
        PREVIEW,
        PDF,
        HIGHRESIMAGE,
        UNKNOWN
    }

    /**
     * Holds the argument of the second constructor or of setSection, and is empty otherwise.
     */
    private String section;
    private String url;
    /**
     * Local folder; BaseThread uses it as the folder part of the save path.
     */
    private String filePath;
    private String fileName;
    private int index;
    private ImageView imageView;
    private String sectionChineseName;
    private Fragment fragment;
    /**
     * False until setIsEncrypted is called, since Java sets booleans to false by default.
     */
    private boolean isEncrypted;
    private DownloadFile.FILE_TYPE fileType;
    private String paperDate;
    private String fileTitle;

    private DownloadFileCallback downloadFileCallback;
    private BackgroundDownloadQueue backgroundDownloadQueue;
    private Fragment searchFragment;
    /**
     * Static: one key for all instances, null until setEncryptionKey is called.
     */
    private static String encryptionKey = null;
    private static String pdfTodayDate = "";

    public static String getEncryptionKey() {
        return encryptionKey;
    }

    public static void setEncryptionKey(String key) {
        encryptionKey = key;
    }

    /**
     * section and sectionChineseName start empty and fileType starts UNKNOWN; only url, folder,
     * name, index and date come from the arguments.
     */
    public DownloadFile(String url, String path, String fileName, String sct, String section, int index, String pDate) {
        this.url = url;
        this.filePath = path;
        this.fileName = fileName;
        this.index = index;
        this.section = "";
        this.sectionChineseName = "";
        this.fileType = FILE_TYPE.UNKNOWN;
        this.paperDate = pDate;
        downloadFileCallback = null;
        this.backgroundDownloadQueue = null;
    }

    /**
     * The only constructor that stores a section and a title; the callback and the queue start
     * null.
     */
    public DownloadFile(int index, String sc, String url, String path, String fileName, ImageView imageView, String paperDate, String titile) {
        this.section = sc;
        this.url = url;
        this.filePath = path;
        this.fileName = fileName;
        this.imageView = imageView;
        this.index = index;
        this.sectionChineseName = "";
        this.fileType = FILE_TYPE.UNKNOWN;
        this.paperDate = paperDate;
        this.downloadFileCallback = null;
        this.backgroundDownloadQueue = null;
        this.fileTitle = titile;
    }

    /**
     * index is fixed at 0 here, and section starts empty.
     */
    public DownloadFile(String url, String path, String fileName, ImageView imageView, String paperDate) {
        this.url = url;
        this.filePath = path;
        this.fileName = fileName;
        this.imageView = imageView;
        this.index = 0;
        this.section = "";
        this.sectionChineseName = "";
        this.fileType = FILE_TYPE.UNKNOWN;
        this.paperDate = paperDate;
        this.downloadFileCallback = null;
        this.backgroundDownloadQueue = null;
    }

    /**
     * Uses the path from getPathOnSdCard; when folder or name is null that path is null, and new
     * File(null) throws NullPointerException.
     */
    public boolean checkIfExistOnSdCard() {
        String filePath = getPathOnSdCard();
        File f = new File(filePath);
        return f.exists();
    }

    /**
     * Orders by file name, giving 0 for equal file names,
     * and a null fileName throws.
     */
    public int compareTo(DownloadFile df) {
        int result = fileName.compareTo(df.fileName);

        if(result == 0) {
            return 0;
        }
        else {
            return result;
        }
    }

    public  BackgroundDownloadQueue getBackgroundDownloadQueue() {
        return backgroundDownloadQueue;
    }

    public  DownloadFileCallback getDownloadFileCallback() {
        return downloadFileCallback;
    }

    public  String getFileName() {
        return fileName;
    }

    public  String getFilePath() {
        return filePath;
    }

    public  String getFileTitle() {
        return fileTitle;
    }

    public DownloadFile.FILE_TYPE getFileType() {
        return this.fileType;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public  int getIndex() {
        return index;
    }

    public String getPaperDate() {
        return paperDate;
    }

    /**
     * Joins folder and name with a slash, e.g. "/sdcard/feed" and "a.pdf" give
     * "/sdcard/feed/a.pdf", which is the same path BaseThread checks and writes; returns null if
     * either part is missing.
     */
    public  String getPathOnSdCard() {
        String result = null;
        if(filePath != null && fileName != null) {
            result = filePath + "/" + fileName;
        }
        return result;
    }


    public  Fragment getSearchFragment() {
        return this.searchFragment;
    }

    public  String getSection() {
        return section;
    }

    public  String getSectionChineseName() {
        return sectionChineseName;
    }

    public  String getUrl() {
        return url;
    }

    public  boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * getFile reads this when the download ends, so it must be set by then for completion to be
     * reported.
     */
    public  void setBackgroundDownloadQueue(BackgroundDownloadQueue input) {
        this.backgroundDownloadQueue = input;
    }

    /**
     * processQueue reads this after each attempt; when it is null, outcomes are not reported.
     */
    public  void setDownloadFileCallback( DownloadFileCallback inputCallback) {
        this.downloadFileCallback = inputCallback;
    }

    public  void setFileName(String input) {
        fileName = input;
    }

    public  void setFilePath(String input) {
        filePath = input;
    }

    public  void setFileTitle(String input) {
        fileTitle = input;
    }

    public void setFileType(DownloadFile.FILE_TYPE type) {
        this.fileType = type;
    }


    public void setFragment(Fragment input) {
        fragment = input;
    }

    public void setImageView(ImageView input) {
        imageView = input;
    }

    public void setIndex(int input) {
        this.index = input;
    }

    public  void setIsEncrypted(boolean boo) {
        isEncrypted = boo;
    }

    public void setPaperDate(String date){
        this.paperDate = date;
    }

    public void setSearchFragment(Fragment value) {
        this.searchFragment = value;
    }


    public void setSection(String input) {
        section = input;
    }

    public void setSectionChineseName(String input) {
        sectionChineseName = input;
    }

    public void setUrl(String input) {
        url = input;
    }

}
