/*
 * Posts a batch of events in one HTTPS request and reports whether the server answered with status
 * 200. The host comes from the optional FlagRequest and falls back to a built-in default. Failures
 * are logged through that request's logger when one exists.
 */
package unnamed;

import com.vwo.packages.logger.enums.LogLevelEnum;
import com.renvitor.models.request.EventArchQueryParams.EventBatchQueryParams;

import java.util.List;
import java.util.Map;

public final class BatchEventUploader {
    public static final BatchEventUploader instance = new BatchEventUploader();

    // 发送批量事件
    public final boolean sendBatch(long currentTimestamp, String apiKey, List eventsArray, FlagRequest network) {
        // These calls throw NullPointerException early if apiKey or eventsArray is null.
        apiKey.getClass();
        eventsArray.getClass();
        boolean successful = false;
        // 构造请求体
        Map body = kotlin.collections.a.m(ErrorPairFactory.of("ev", eventsArray));
        // 构造查询参数
        Map queryParamsObject = new EventBatchQueryParams(apiKey, String.valueOf(currentTimestamp)).getQueryParams();
        // 构造请求头
        Map headers = kotlin.collections.a.m(ErrorPairFactory.of("Authorization", apiKey));
        String hostname = "dev.visualwebsiteoptimizer.com";
        // Without a FlagRequest no host resolution is tried and the default host is used. A null
        // resolution result also falls back to it.
        if (network != null) {
            if (network.config.isRenvitorSDKActive$fme_android_release()) {
                hostname = network.resolveHost(NetworkComponents.HttpMethod.POST, "collect.renvitor.net");
            } else {
                hostname = network.resolveHost(NetworkComponents.HttpMethod.POST, "dev.visualwebsiteoptimizer.com");
            }
            if (hostname == null) {
                hostname = "dev.visualwebsiteoptimizer.com";
            }
        }
        // 构造请求参数
        RequestOptions options = new RequestOptions(hostname, "POST","/server-side/batch-events-v2",queryParamsObject,body,headers,"https",0,"application/json");
        options.timeoutMs = 50000;

        // 发送请求
        HttpResult response = NetworkComponents.SdkHolder.instance.execute(options,network);
        // 判断请求是否成功
        if (response != null) {
            // Only exactly 200 counts as success, so any other status, including other 2xx codes,
            // returns false.
            successful = response.statusCode == 200;
        }
        if (!successful && network != null && network.logger != null) {
            // When response is null, the logged error text is the string "null".
            network.logger.log(LogLevelEnum.INFO, "BATCH_UPLOAD_ERROR", kotlin.collections.a.m(ErrorPairFactory.of("err",String.valueOf(response == null ? null : response.error))));
        }
        return successful;
    }
}
