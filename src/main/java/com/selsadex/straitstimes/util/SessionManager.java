/*
 * Stores two things in STAppSession under fixed keys: the names of sections the user has
 * customised, and a flag for whether home was last shown offline. canCustomiseSection caps the
 * section list at four. Every list method first re-reads the cached list into the shared field,
 * and add and remove write the whole list back, so the cache rather than the field holds the real
 * state. getInstance keeps the context from its first call.
 */
package com.selsadex.straitstimes.util;

import android.content.Context;
import android.text.TextUtils;

import com.selsadex.cachingmodule.session.STAppSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 1) holding user created section up to 4 sections.
 */
public class SessionManager {

    private static final String TAG = SessionManager.class.getSimpleName();
    private static final String CUSTOMISED_SECTION = "customised_section";
    private static final String OFFLINE_HOME = "offline_home";

    private static SessionManager mInstance = null;
    private static Context mContext;

    /**
     * Overwritten by every list method before use, so its contents between calls are not relied
     * on.
     */
    private List<String> customisedSectionList = new ArrayList<>();

    /**
     * private constructor to avoid creating objects by client
     */
    private SessionManager(Context context) {
        mContext = context;
    }

    public static SessionManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * Ignores empty names and names already present. The four-section limit is checked only in
     * canCustomiseSection, not here.
     */
    public void addCustomisedSection(String sectionName){
        if (TextUtils.isEmpty(sectionName))
            return;

        customisedSectionList = STAppSession.getInstance(mContext).getCachedList(CUSTOMISED_SECTION, String.class);

        // Equivalent to: no list cached yet, or the name not yet in it.
        if (customisedSectionList == null || (customisedSectionList != null && !customisedSectionList.contains(sectionName))){
            if (customisedSectionList == null)
                customisedSectionList = new ArrayList<String>();

            customisedSectionList.add(sectionName);
            STAppSession.getInstance(mContext).cacheValue(CUSTOMISED_SECTION, customisedSectionList, true);
        }
    }

    /**
     * True when no list is cached, fewer than four names are stored, or the name is already
     * stored. With four names saved, a fifth new name gives false, but any of the four gives true.
     */
    public boolean canCustomiseSection(String sectionName){
        if (TextUtils.isEmpty(sectionName))
            return false;

        customisedSectionList = STAppSession.getInstance(mContext).getCachedList(CUSTOMISED_SECTION, String.class);

        if (customisedSectionList == null || (customisedSectionList != null && customisedSectionList.size() < 4) || customisedSectionList.contains(sectionName)){
            return true;
        }

        return false;
    }

    /**
     * Joins the cached names with commas, so World and Sport give World,Sport; an empty or missing
     * list gives an empty string.
     */
    public String getCustomisedSections(){
        String customisedSections = "";

        customisedSectionList = STAppSession.getInstance(mContext).getCachedList(CUSTOMISED_SECTION, String.class);

        if (customisedSectionList != null && customisedSectionList.size() > 0){
            for (String section : customisedSectionList)
                customisedSections += section + ",";

            //remove the last comma
            customisedSections = customisedSections.substring(0, customisedSections.length() - 1);
        }

        return customisedSections;
    }

    public boolean isSectionCustomised(String sectionName){
        if (TextUtils.isEmpty(sectionName))
            return false;

        customisedSectionList = STAppSession.getInstance(mContext).getCachedList(CUSTOMISED_SECTION, String.class);

        if (customisedSectionList != null && customisedSectionList.contains(sectionName))
            return true;

        return false;
    }

    public void removeCustomisedSection(String sectionName){
        if (TextUtils.isEmpty(sectionName))
            return;

        customisedSectionList = STAppSession.getInstance(mContext).getCachedList(CUSTOMISED_SECTION, String.class);

        if (customisedSectionList != null && customisedSectionList.contains(sectionName)){
            // Removes by index, so only the first matching entry goes.
            customisedSectionList.remove(customisedSectionList.indexOf(sectionName));
            STAppSession.getInstance(mContext).cacheValue(CUSTOMISED_SECTION, customisedSectionList, true);
        }
    }

    public void updateOfflineHome(boolean isOffline) {
        STAppSession.getInstance(mContext).cacheValue(OFFLINE_HOME, isOffline, true);
    }

    /**
     * Defaults to false when the flag has never been cached.
     */
    public boolean wasHomeOffline() {
        Boolean isOffline = (Boolean) STAppSession.getInstance(mContext).getCachedValue(OFFLINE_HOME, Boolean.class);
        return isOffline == null ? false : isOffline;
    }
}
