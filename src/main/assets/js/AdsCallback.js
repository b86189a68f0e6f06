// Reports the article's ad containers to the app (Android.insertAdsContainers) and makes room for
// each ad once the app knows its height (inflateAdSpace), then reports the moved positions.
var elementIds = [];
var adUnitIds = [];
var adPlacementIds = [];
var adSizes = [];

function getContainerPositions(elementId, adUnitIdKey, adPlacementIdKey, adSizeKey) {
    var element = document.getElementById(elementId);
    if (!element) {
        return JSON.stringify({ elementId: elementId });
    }
    var rect = element.getBoundingClientRect();
    return JSON.stringify({
        elementId: elementId,
        adsType: element.className,
        adsUnitId: element.getAttribute(adUnitIdKey),
        adsPlacementId: element.getAttribute(adPlacementIdKey) || "",
        adsSizes: element.getAttribute(adSizeKey) || "",
        posY: rect.top + window.scrollY
    });
}

function collectPositions() {
    var resultArr = [];
    elementIds = [];
    adUnitIds = [];
    adPlacementIds = [];
    adSizes = [];
    //Replace
    return resultArr;
}

function getPositions() {
    Android.insertAdsContainers(collectPositions());
}

function inflateAdSpace(elementId, height) {
    var element = document.getElementById(elementId);
    if (element) {
        element.style.height = (height / window.devicePixelRatio) + "px";
    }
    Android.updateAdsContainers(collectPositions());
}
