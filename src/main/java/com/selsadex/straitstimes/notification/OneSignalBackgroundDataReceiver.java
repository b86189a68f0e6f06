/*
 * Starts edition downloads when a OneSignal data message arrives while the app is inactive. It
 * parses the "custom" JSON string in the "data" bundle extra and takes an optional date from its
 * "a" object. When the bundle's isActive flag is false, it starts PrintEditionDownloadService
 * and/or PDFDownloadService according to cached settings, passing each that date.
 */
package com.selsadex.straitstimes.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.service.PDFDownloadService;
import com.selsadex.straitstimes.service.PrintEditionDownloadService;

import org.json.JSONObject;

public class OneSignalBackgroundDataReceiver extends WakefulBroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getBundleExtra("data");
        // Stays empty when "a" or its "date" is absent, and the services then receive "" as
        // param_date.
        String date = "";
        try
        {
            // A missing bundle or "custom" string makes this throw. The Throwable handler below
            // catches it, so no download starts.
            JSONObject customJson = new JSONObject(bundle.getString("custom"));
            if (customJson.has("a"))
            {
                JSONObject additionalDataJson = customJson.getJSONObject("a");
                if (additionalDataJson.has("date"))
                {
                    date = additionalDataJson.getString("date");
                }
            }

            // getBoolean returns false for a missing key, so a bundle without isActive counts as
            // inactive and may start downloads.
            boolean isActive = bundle.getBoolean("isActive");
            if (!isActive)
            {

                // The background-download settings store "1" (on) / "0"; the print dialog stores
                // isGetPrintEdition true. Each enabled service receives the same param_date.
                Boolean isGetPrintEdition = STAppSession.getInstance(context).getCachedValue("isGetPrintEdition", Boolean.class);
                String isGetPrintEditionNew = STAppSession.getInstance(context).getCachedValue("isGetPrintEditionNew", String.class);
                if ((isGetPrintEdition != null && isGetPrintEdition) || "1".equals(isGetPrintEditionNew))
                {
                    Intent printIntent = new Intent(context, PrintEditionDownloadService.class);
                    printIntent.putExtra("param_date", date);
                    context.startService(printIntent);
                }

                // Only the exact string "1" enables the PDF download; null, "0" or any other value
                // skips it.
                String isGetEPaper = STAppSession.getInstance(context).getCachedValue("isGetEPaperNew", String.class);
                if ("1".equals(isGetEPaper))
                {
                    Intent ePaperIntent = new Intent(context, PDFDownloadService.class);
                    ePaperIntent.putExtra("param_date", date);
                    context.startService(ePaperIntent);
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
}
