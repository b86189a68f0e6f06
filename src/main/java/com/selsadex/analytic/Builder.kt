/*
 * Declares the setters through which callers fill in an analytics record one field at a time:
 * screen and URL, click events, search results, visitor and device identity, content metadata,
 * chapters and product family details. Every member returns Unit, so calls cannot be chained. The
 * interface sets no call order, and each implementation decides what it stores.
 */
package com.selsadex.analytic

import java.text.ParseException

interface Builder {
    fun setScreenName(screenName: String?)

    fun setUrl(url: String)

    /*
     * Setters for Click Events
     */
    fun setClickAction(clickAction: String)
    fun setClickCategory(clickCategory: String)
    fun setClickLabel(clickLabel: String)

    /*
     * Setters for Search Module
     */
    fun setResponseStatus(responseStatus: String?)
    fun setInternalSearchKeyword(keyword: String)
    /**
     * Takes the flag as an argument and returns nothing, so it is a setter like its neighbours
     * rather than a query.
     */
    fun hasSearchResult(hasSearchResult: Boolean)
    fun setPagination(pagination: Int)
    fun setPageName(pageName: String)

    /*
     * Setters for Visitor, Device, Register User
     */
    fun setVisitorId(visitorId: String?)
    /**
     * Receives only the login state, so the implementation derives the visitor category from that
     * flag.
     */
    fun setVisitorCategory(isLogin: Boolean)
    fun setLinkedUserId(linkedUserId: String?)
    fun setDeviceId(deviceId: String?)
    fun setContentType(contentType: ContentType)
    /**
     * Receives only a premium flag, and the content category is derived from it.
     */
    fun setContentCategory(isPremium: Boolean)
    fun setSUID(suid: String?)
    fun setAuthor(author: String?)
    fun setProductFamily(productFamily: String?)
    fun setFrom(from: String?)

    /**
     * Kotlin warns at each call site; use setLevel2SiteName instead.
     */
    @Deprecated(message = "please use setLevel2SiteName")
    fun setLevel2Id(level2Id: String?)
    fun setLevel2SiteName(level2SiteName: String?)

    fun setRunDate(runDate: String?)

    fun setAnalyticType(analyticType: AnalyticType)
    /**
     * Implementations may parse the text and throw ParseException, so callers must handle it.
     */
    @Throws(ParseException::class)
    fun setPublicationDate(publicationDate: String)
    fun setArticleId(articleId: String)

    /*
     * General fields
     */
    fun setChapter1(chapter1: String?)
    fun setChapter2(chapter2: String?)
    fun setChapter3(chapter3: String?)

    fun setLotameId(lotameId: String?)
    fun setMysphHash(mysphHash: String?)

    /**
     * Product Family fields
     */
    fun setProductFamilySttdte(productFamilySttdte: String?)
    fun setProductFamilyUserType(productFamilyUserType: String?)
    fun setProductFamilyPromotion(productFamilyPromotion: String?)
    fun setProductFamilyAcctPackage(productFamilyAcctPackage: String?)
}
