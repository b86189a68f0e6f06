package com.selsadex.straitstimes.pdf.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadPdfResponseService extends IntentService
{
    private static final String TAG = DownloadPdfResponseService.class.getSimpleName();

    public DownloadPdfResponseService()
    {
        super(DownloadPdfResponseService.class.getName());
    }

    /**
     * This method is used to convert inputStream to String.
     *
     * @param inputStream stream to read, closed afterwards
     * @return all lines of the stream joined without separators
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        String result = "";

        while ((line = bufferedReader.readLine()) != null)
        {
            result += line;
        }

        if (inputStream != null)
        {
            inputStream.close();
        }

        return result;
    }

    /**
     * This method is used to fetch data from API and download
     * the response at given path.
     *
     * @param url  address of the API
     * @param path file the response is written to
     */
    private void downloadData(String url, String path)
    {
        HttpURLConnection connection = null;
        ObjectOutput objectOutput = null;
        try
        {
            URL urlPath = new URL(url);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlPath.openConnection());
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                String response = convertInputStreamToString(inputStream);
                org.json.JSONObject jobject = new JSONObject();

                jobject.put("response", new JSONArray(response.toString()));

                objectOutput = new ObjectOutputStream(new FileOutputStream(path));
                objectOutput.writeObject(jobject.toString());

                inputStream.close();

                objectOutput.flush();
                objectOutput.close();

            } else
            {
                throw new DownloadException("Failed to fetch data!!");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (objectOutput != null)
            {
                try
                {
                    objectOutput.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.d(TAG, "Service Started!");

        String url = intent.getStringExtra("url");
        final String resultPath = intent.getStringExtra("path");

        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(url))
        {
            try
            {
                downloadData(url, resultPath);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "Service Stopping!");
    }

    public class DownloadException extends Exception
    {

        /**
         * Create a new DownloadException with the specified detail message.
         *
         * @param message detail message
         */
        public DownloadException(String message)
        {
            super(message);
        }

        /**
         * Create a new DownloadException with the specified detail message and cause.
         *
         * @param message detail message
         * @param cause   underlying cause
         */
        public DownloadException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }
}
