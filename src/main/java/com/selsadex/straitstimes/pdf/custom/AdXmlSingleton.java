/*
 * Keeps one shared instance, reached through getInstance, that holds two lists: ad coordinates and
 * interactive XML entries. The getters return the live list objects, so anything a caller adds to
 * them is seen by every other caller. clearAdCoordinateList empties both lists in place, while the
 * setters replace them outright.
 */
package com.selsadex.straitstimes.pdf.custom;

import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;

import java.util.ArrayList;
import java.util.List;

public class AdXmlSingleton {

    private static AdXmlSingleton mInstance = null;

    private List<AdCoordinate> mAdCoordinateList = new ArrayList<AdCoordinate>();

    List<InteractiveXml> mInteractiveXmlList = new ArrayList<InteractiveXml>();

    private AdXmlSingleton() {
        // Exists only to defeat instantiation.
    }

    public static AdXmlSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new AdXmlSingleton();
        }

        return mInstance;
    }

    public void clearAdCoordinateList() {
        // Either setter may have installed null, so each list is checked before clearing.
        if (mAdCoordinateList != null) {
            mAdCoordinateList.clear();
        }
        if (mInteractiveXmlList != null) {
            mInteractiveXmlList.clear();
        }
    }

    public List<AdCoordinate> getAdCoordinateList() {
        return mAdCoordinateList;
    }

    public List<InteractiveXml> getInteractiveXmlList() {
        return mInteractiveXmlList;
    }

    public void setAdCoordinateList(List<AdCoordinate> mAdCoordinateList) {
        this.mAdCoordinateList = mAdCoordinateList;
    }

    public void setInteractiveXmlList(List<InteractiveXml> mInteractiveXmlList) {
        this.mInteractiveXmlList = mInteractiveXmlList;
    }
}
