/*
 * Collects the values of one analytics event in a mutable builder and turns them into an Android
 * Bundle for Firebase logging. Callers feed values through FirebaseBuilder's setters, most of
 * which override Builder. build() then runs three passes in a fixed order: a listing suffix on the
 * page name, screen-name derivation from chapters and page name, and click-event cleanup. It
 * snapshots the result into an immutable FirebaseAnalyticData, whose getFirebaseAnalyticData
 * copies each present value into a fresh Bundle under its FirebaseAnalyticBundleKey key.
 * setAnalyticType should come first, because setVisitorCategory, setChapter2 and setPageName read
 * analyticType when they are called.
 */
package com.selsadex.analytic

import android.os.Bundle
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Holds one event's values, where null means the key is left out of the Bundle. pagination cannot
 * be null and is always written. analyticType is carried here but never put into the Bundle.
 */
data class FirebaseAnalyticData(
    val level2SiteName: String?,
    val chapter1: String?,
    val chapter2: String?,
    val chapter3: String?,
    val url: String?,
    val screenName: String?,
    val pageName: String?,
    val contentType: ContentType?,
    val pagination: Int,
    val author: String?,
    val visitorId: String?,
    val linkedUserId: String?,
    val visitorCategory: VisitorCategory?,
    val contentCategory: ContentCategory?,
    val lotameId: String?,
    val articleId: String?,
    val publicationDate: String?,
    val from: String?,
    val clickLabel: String?,
    val clickCategory: String?,
    val clickAction: String?,
    val keyword: String?,
    val hasSearchResult: String?,
    val deviceId: String?,
    val analyticType: AnalyticType?,
    val productFamily: String?,
    val runDate: String?,
    val mysphHash: String?,
    val productFamilyUserType: String?,
    val productFamilyAcctPackage: String?,
    val productFamilySttdte: String?,
    val productFamilyPromotion: String?,
    val responseStatus: String?,
    val bioType: String?,
    val visitorCategoryId: Int? = null,
    val serviceFlag: String? = null,
    val suid:String? = null
) {
    /**
     * Builds a new Bundle on every call, adding one entry per non-null field and skipping the
     * rest. Enum fields contribute their type string rather than the enum itself.
     */
    fun getFirebaseAnalyticData(): Bundle {
        return Bundle().apply {
            level2SiteName?.let {
                putString(FirebaseAnalyticBundleKey.LEVEL2SITENAME.KEY, it)
            }
            chapter1?.let {
                putString(FirebaseAnalyticBundleKey.CHAPTER_1.KEY, it)
            }
            chapter2?.let {
                putString(FirebaseAnalyticBundleKey.CHAPTER_2.KEY, it)
            }
            chapter3?.let {
                putString(FirebaseAnalyticBundleKey.CHAPTER_3.KEY, it)
            }
            url?.let {
                putString(FirebaseAnalyticBundleKey.URL.KEY, it)
            }
            screenName?.let {
                putString(FirebaseAnalyticBundleKey.SCREEN_NAME.KEY, it)
            }
            pageName?.let {
                putString(FirebaseAnalyticBundleKey.PAGENAME.KEY, it)
            }
            contentType?.let {
                putString(FirebaseAnalyticBundleKey.CONTENT_TYPE.KEY, it.type)
            }
            // Written unconditionally as text, so the builder's default of 1 appears as "1" even
            // when no page number was set.
            putString(FirebaseAnalyticBundleKey.PAGINATION.KEY, pagination.toString())
            author?.let {
                putString(FirebaseAnalyticBundleKey.AUTHOR.KEY, it)
            }
            // Unlike the other strings, visitorId and linkedUserId are also skipped when empty, so
            // an empty id produces no key at all.
            visitorId?.let {
                if(it.isNotEmpty()) {
                    putString(FirebaseAnalyticBundleKey.VISITOR_ID.KEY, it)
                }
            }
            linkedUserId?.let {
                if(it.isNotEmpty()) {
                    putString(FirebaseAnalyticBundleKey.LINKED_USER_ID.KEY, it)
                }
            }

            // This key is shared with visitorCategoryId below. That putInt runs later and replaces
            // this string whenever both are set.
            visitorCategory?.let {
                putString(FirebaseAnalyticBundleKey.VISITOR_CATEGORY.KEY, it.type)
            }
            contentCategory?.let {
                putString(FirebaseAnalyticBundleKey.CONTENT_CATEGORY.KEY, it.type)
            }
            lotameId?.let {
                putString(FirebaseAnalyticBundleKey.LOTAME_ID.KEY, it)
            }
            articleId?.let {
                putString(FirebaseAnalyticBundleKey.ARTICLE_ID.KEY, it)
            }
            publicationDate?.let {
                putString(FirebaseAnalyticBundleKey.PUBLICATION_DATE.KEY, it)
            }
            from?.let {
                putString(FirebaseAnalyticBundleKey.FROM.KEY, it)
            }
            clickLabel?.let {
                putString(FirebaseAnalyticBundleKey.CLICK_LABEL.KEY, it)
            }
            clickCategory?.let {
                putString(FirebaseAnalyticBundleKey.CLICK_CATEGORY.KEY, it)
            }
            clickAction?.let {
                putString(FirebaseAnalyticBundleKey.CLICK_ACTION.KEY, it)
            }
            keyword?.let {
                putString(FirebaseAnalyticBundleKey.INTERNAL_SEARCH_KEYWORD.KEY, it)
            }
            hasSearchResult?.let {
                putString(FirebaseAnalyticBundleKey.HAS_SEARCH_RESULTS.KEY, it)
            }
            deviceId?.let {
                putString(FirebaseAnalyticBundleKey.DEVICE_ID.KEY, it)
            }
            // The SUID key is written as soon as suid is non-null, with no emptiness check.
            suid?.let {
                putString(FirebaseAnalyticBundleKey.SUID.KEY, it)
            }

            productFamily?.let {
                putString(FirebaseAnalyticBundleKey.PRODUCT_FAMILY.KEY, it)
            }
            runDate?.let {
                putString(FirebaseAnalyticBundleKey.RUN_DATE.KEY, it)
            }
            mysphHash?.let {
                putString(FirebaseAnalyticBundleKey.MYSPH_HASH.KEY, it)
            }
            productFamilyUserType?.let {
                putString(FirebaseAnalyticBundleKey.PRODUCT_FAMILY_USER_TYPE.KEY, it)
            }
            productFamilyAcctPackage?.let {
                putString(FirebaseAnalyticBundleKey.PRODUCT_FAMILY_ACCT_PACKAGE.KEY, it)
            }
            productFamilySttdte?.let {
                putString(FirebaseAnalyticBundleKey.PRODUCT_FAMILY_STTDTE.KEY, it)
            }
            productFamilyPromotion?.let {
                putString(FirebaseAnalyticBundleKey.PRODUCT_FAMILY_PROMOTION.KEY, it)
            }
            responseStatus?.let {
                putString(FirebaseAnalyticBundleKey.RESPONSE_STATUS.KEY, it)
            }

            bioType?.let {
                putString(FirebaseAnalyticBundleKey.BIOTYPE.KEY, it)
            }

            // Uses the VISITOR_CATEGORY key as an Int. Because it comes after the string entry, a
            // set visitorCategoryId wins over visitorCategory in the Bundle.
            visitorCategoryId?.let {
                putInt(FirebaseAnalyticBundleKey.VISITOR_CATEGORY.KEY, it)
            }

            serviceFlag?.let {
                putString(FirebaseAnalyticBundleKey.SERVICE_FLAG.KEY, it)
            }
        }
    }

    /**
     * Every field starts as null except pagination, which starts at 1. Nothing resets the fields
     * after build, and build itself rewrites pageName, screenName and the chapters, so reusing one
     * builder carries values into the next event.
     */
    class FirebaseBuilder : Builder {
        private var productFamily: String? = null
        private var runDate: String? = null
        private var mysphHash: String? = null
        private var productFamilyUserType: String? = null
        private var productFamilyAcctPackage: String? = null
        private var productFamilySttdte: String? = null
        private var productFamilyPromotion: String? = null
        private var responseStatus: String? = null
        private var bioType: String? = null
        private var visitorCategoryId:Int? = null
        private var serviceFlag: String? = null
        private var level2SiteName: String? = null
        private var chapter1: String? = null
        private var chapter2: String? = null
        private var chapter3: String? = null
        private var url: String? = null
        private var screenName: String? = null
        private var pageName: String? = null
        private var contentType: ContentType? = null
        private var pagination: Int = 1
        private var author: String? = null
        private var visitorId: String? = null
        private var linkedUserId: String? = null
        private var visitorCategory: VisitorCategory? = null
        private var contentCategory: ContentCategory? = null
        private var lotameId: String? = null
        private var articleId: String? = null
        private var publicationDate: String? = null
        private var from: String? = null
        private var clickLabel: String? = null
        private var clickCategory: String? = null
        private var clickAction: String? = null
        private var keyword: String? = null
        private var hasSearchResult: String? = null
        private var deviceId: String? = null
        private var suid: String? = null
        private var analyticType: AnalyticType? = null

        /**
         * Chooses SUBSCRIBER or ANONYMOUS from the login flag. When analyticType is already
         * LOGIN_EVENT it replaces that with LOGIN or NON_LOGIN. The check happens only at call
         * time, so setting the analytic type afterwards leaves the earlier choice in place.
         */
        override fun setVisitorCategory(isLogin: Boolean) {
            visitorCategory = if (isLogin) {
                VisitorCategory.SUBSCRIBER// default login
            } else {
                VisitorCategory.ANONYMOUS // default anonymous
            }

            // if LOGIN_EVENT
            if (analyticType == AnalyticType.LOGIN_EVENT) {
                visitorCategory = if (isLogin) {
                    VisitorCategory.LOGIN
                } else {
                    VisitorCategory.NON_LOGIN
                }
            }
        }

        /**
         * The order matters. The listing suffix is added first so that it becomes part of a
         * generated screen name. Cleanup runs last, so a click event ends with no screen name even
         * when one was just derived. For example, LISTING with chapter1 "News" and pageName "Home"
         * yields screenName "News::Home_Index".
         */
        fun build(): FirebaseAnalyticData {
            resetValueByAnalyticType()
            generateScreenName()
            clickEventCleanup()

            return FirebaseAnalyticData(
                level2SiteName = level2SiteName,
                chapter1 = chapter1,
                chapter2 = chapter2,
                chapter3 = chapter3,
                url = url,
                screenName = screenName,
                pageName = pageName,
                contentType = contentType,
                pagination = pagination,
                author = author,
                visitorId = visitorId,
                linkedUserId = linkedUserId,
                visitorCategory = visitorCategory,
                contentCategory = contentCategory,
                lotameId = lotameId,
                articleId = articleId,
                publicationDate = publicationDate,
                from = from,
                clickLabel = clickLabel,
                clickCategory = clickCategory,
                clickAction = clickAction,
                keyword = keyword,
                hasSearchResult = hasSearchResult,
                deviceId = deviceId,
                analyticType = analyticType,

                productFamily = productFamily,
                runDate = runDate,
                mysphHash = mysphHash,
                productFamilyUserType = productFamilyUserType,
                productFamilyAcctPackage = productFamilyAcctPackage,
                productFamilySttdte = productFamilySttdte,
                productFamilyPromotion = productFamilyPromotion,
                responseStatus = responseStatus,
                bioType = bioType,
                visitorCategoryId=visitorCategoryId,
                serviceFlag = serviceFlag,
                suid=suid

            )
        }

        /**
         * Click events carry no screen name or chapters.
         */
        fun clickEventCleanup() {
            // Runs after generateScreenName, so an explicitly set screen name and a derived one
            // are both cleared for click events.
            if (analyticType == AnalyticType.CLICK_EVENT) {
                screenName = null
                chapter1 = null
                chapter2 = null
                chapter3 = null
            }
        }

        /**
         * An explicitly set screenName wins and is kept unchanged. Otherwise the non-null values
         * of chapter1, chapter2, chapter3 and pageName are joined in that order with "::". For
         * example, chapter1 "News", chapter3 "Asia" and pageName "Home" give "News::Asia::Home".
         * If all four are null, screenName stays null.
         */
        fun generateScreenName() {
            if (screenName != null) {
                return
            }

            var tempSN: String? = null
            chapter1?.let { tempSN = chapter1 }
            // An empty string still counts as present, so chapter1 "" followed by chapter2 "X"
            // gives "::X".
            chapter2?.let { tempSN = if (tempSN != null) "$tempSN::$chapter2" else chapter2 }
            chapter3?.let { tempSN = if (tempSN != null) "$tempSN::$chapter3" else chapter3 }
            pageName?.let {
                tempSN = if (tempSN != null) {
                    "$tempSN::$pageName"
                } else {
                    pageName
                }
            }
            setScreenName(tempSN)
        }

        /**
         * Turns the flag into one of two fixed strings, and that string is the value sent under
         * HAS_SEARCH_RESULTS.
         */
        override fun hasSearchResult(hasSearchResult: Boolean) {
            if (hasSearchResult) {
                this.hasSearchResult = "found result"
            } else {
                this.hasSearchResult = "no result"
            }
        }

        /**
         * Does nothing when analyticType is unset, and changes nothing for any type other than
         * LISTING. This method can run twice, once from setPageName and again from build.
         */
        fun resetValueByAnalyticType() {
            val at: AnalyticType = analyticType ?: return
            when (at) {
                AnalyticType.LISTING -> {
                    pageName?.let {
                        // The contains check keeps the method idempotent, so repeated calls never
                        // stack suffixes. "Sports" becomes "Sports_Index", and that result is then
                        // left alone.
                        if (!it.contains("_Index")) {
                            pageName = "$pageName" + "_" + "Index"
                        }
                    }
                }

                else -> {}
            }
        }

        //convert format date ---> PDF_DETAIL
        override fun setChapter2(chapter2: String?) {
            // The raw value is stored first, so other analytic types keep chapter2 exactly as
            // given.
            this.chapter2 = chapter2
            if (analyticType == AnalyticType.PDF_DETAIL) {
                // For PDF_DETAIL the value must parse as eight digits, year then month then day,
                // and it is rewritten in dashed form with " 00:00:00" appended. Unparsable text
                // throws ParseException from here. analyticType must already be set for this
                // branch to run.
                this.chapter2 = SimpleDateFormat("yyyy-MM-dd").format(
                    SimpleDateFormat("yyyyMMdd").parse(chapter2)
                ) + " 00:00:00"
            }
        }

        /**
         * Writes the same field as setLevel2SiteName, so whichever of the two is called last
         * decides the value.
         */
        override fun setLevel2Id(level2SiteName: String?) {
            this.level2SiteName = level2SiteName
        }

        override fun setLevel2SiteName(level2SiteName: String?) {
            this.level2SiteName = level2SiteName
        }

        override fun setChapter1(chapter1: String?) {
            this.chapter1 = chapter1
        }

        override fun setChapter3(chapter3: String?) {
            this.chapter3 = chapter3
        }

        override fun setScreenName(screenName: String?) {
            this.screenName = screenName
        }

        /**
         * Maps the premium flag to PREMIUM or FREE; only these two categories are produced here.
         */
        override fun setContentCategory(isPremium: Boolean) {
            contentCategory = if (isPremium) {
                ContentCategory.PREMIUM
            } else {
                ContentCategory.FREE
            }
        }

        /**
         * Applies the listing suffix right away when the type is already LISTING. build applies it
         * again later, in case the type was set after the page name.
         */
        override fun setPageName(pageName: String) {
            this.pageName = pageName
            resetValueByAnalyticType()
        }

        /**
         * No range check is made, so zero or negative values are passed on and written as text.
         */
        override fun setPagination(pagination: Int) {
            this.pagination = pagination
        }

        override fun setInternalSearchKeyword(keyword: String) {
            this.keyword = keyword
        }

        override fun setAuthor(author: String?) {
            this.author = author
        }

        override fun setVisitorId(visitorId: String?) {
            this.visitorId = visitorId
        }

        override fun setLinkedUserId(linkedUserId: String?) {
            this.linkedUserId = linkedUserId
        }

        override fun setLotameId(lotameId: String?) {
            this.lotameId = lotameId
        }

        override fun setArticleId(articleId: String) {
            this.articleId = articleId
        }

        /**
         *  format = yyyy-MM-dd
         */
        @Throws(ParseException::class)
        override fun setPublicationDate(publicationDate: String) {
            // The input must match a date with a 'T' separator and a time of day down to seconds.
            // Only the date part is kept, in yyyy-MM-dd form. If parsing throws, the assignment
            // never happens, so any earlier publicationDate survives.
            this.publicationDate = SimpleDateFormat("yyyy-MM-dd").format(
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(publicationDate)
            )
        }

        override fun setContentType(contentType: ContentType) {
            this.contentType = contentType
        }

        override fun setFrom(from: String?) {
            this.from = from
        }

        override fun setClickLabel(clickLabel: String) {
            this.clickLabel = clickLabel
        }

        override fun setClickCategory(clickCategory: String) {
            this.clickCategory = clickCategory
        }

        override fun setClickAction(clickAction: String) {
            this.clickAction = clickAction
        }

        override fun setUrl(url: String) {
            this.url = url
        }

        override fun setDeviceId(deviceId: String?) {
            this.deviceId = deviceId
        }

        /**
         * Only stores the type. Values that earlier setters already derived from the old type are
         * not recomputed; only build's passes and later setters see the new type.
         */
        override fun setAnalyticType(analyticType: AnalyticType) {
            this.analyticType = analyticType
        }

        override fun setProductFamily(productFamily: String?) {
            this.productFamily = productFamily
        }

        override fun setRunDate(runDate: String?) {
            this.runDate = runDate
        }

        override fun setMysphHash(mysphHash: String?) {
            this.mysphHash = mysphHash
        }

        override fun setProductFamilyUserType(productFamilyUserType: String?) {
            this.productFamilyUserType = productFamilyUserType
        }

        override fun setProductFamilyAcctPackage(productFamilyAcctPackage: String?) {
            this.productFamilyAcctPackage = productFamilyAcctPackage
        }

        override fun setProductFamilySttdte(productFamilySttdte: String?) {
            this.productFamilySttdte = productFamilySttdte
        }

        override fun setProductFamilyPromotion(productFamilyPromotion: String?) {
            this.productFamilyPromotion = productFamilyPromotion
        }

        override fun setResponseStatus(responseStatus: String?) {
            this.responseStatus = responseStatus
        }

        /**
         * Not part of Builder, so this setter, and the two below it, can only be reached through a
         * FirebaseBuilder reference.
         */
        fun setBioType(bioType: String) {
            this.bioType = bioType
        }

        /**
         * Once set, this Int takes the VISITOR_CATEGORY key in the Bundle over the enum-based
         * visitor category.
         */
        fun setVisitorCategoryId(visitorCategoryId:Int){
            this.visitorCategoryId = visitorCategoryId
        }

        /**
         * Stored as given and written under SERVICE_FLAG whenever it is non-null.
         */
        fun setServiceFlag(flag:String){
            this.serviceFlag =  flag
        }

        /**
         * Accepts null, which clears a previously set SUID so that the key is left out of the
         * Bundle.
         */
        override fun setSUID(suid: String?) {
            this.suid = suid
        }

    }// FirebaseBuilder

}
