/*
 * Lists the bridge calls by their wire names. Each constant keeps its name string in a public
 * final field, and the getter returns that same field.
 */
package alias;

public enum BridgeMethod {
    INIT("init"),
    ON_INIT("onInit"),
    GET_FLAG("getFlag"),
    TRACK_EVENT("trackEvent"),
    SET_ATTRIBUTE("setAttribute"),
    UPDATE_SETTINGS("updateSettings"),
    GET_USER_DATA("getUserDetails"),
    ATTRIBUTE_CHECK("checkAttribute"),
    GET_ALIAS("getAliasUserId"),
    SET_ALIAS("setAlias");

    public final String methodName;

    BridgeMethod(String methodName) {
        this.methodName = methodName;
    }

    public final String getMethodName() {
        return methodName;
    }
}
