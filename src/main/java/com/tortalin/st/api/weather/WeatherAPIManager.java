/*
 * Fetches two XML forecast feeds, a twelve-hour forecast and a few-days outlook, and parses each
 * with its own SAX handler. The results are kept in one process-wide instance that observers can
 * query. loadWeather registers the caller as an Observer and starts both requests through
 * APIManager. Each request's after callback parses its response, stores its dataset and stamps
 * mLastUpdated, and onWeatherUpdated tells observers with a loadWeather Event so they can read the
 * getters. The two requests finish in whatever order APIManager delivers them, so isDataReady is
 * the check that both datasets and a timestamp exist.
 */
package com.tortalin.st.api.weather;

import android.content.Context;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.XMLRequestHandler;
import com.tortalin.android.event.Event;
import com.tortalin.st.api.weather.xml.NextFewDaysForecastDataset;
import com.tortalin.st.api.weather.xml.NextFewDaysForecastDatasetHandler;
import com.tortalin.st.api.weather.xml.TwelveHoursForecastDataset;
import com.tortalin.st.api.weather.xml.TwelveHoursForecastDatasetHandler;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WeatherAPIManager extends Observable
{
    private static WeatherAPIManager singleton = null;
    /**
     * Holds the application context taken in the constructor, which lives as long as the process
     * rather than one screen.
     */
    private Context mContext = null;
    private TwelveHoursForecastDataset mTwelveHoursForecastDataSet = null;
    private NextFewDaysForecastDataset mNextFewDaysForecastDataSet = null;
    /**
     * Set after each successful parse of either feed, so it records when the latest feed arrived,
     * not when both were loaded.
     */
    private Date mLastUpdated = null;
    private APIManager mDefaultManager = null;
    
    private WeatherAPIManager(Context context)
    {
        mContext = context.getApplicationContext();
        mDefaultManager = new APIManager(mContext);
    }
    
    /**
     * Lazily created without synchronization. The application context of the first call is kept,
     * and context arguments on later calls are ignored.
     */
    public static WeatherAPIManager getInstance(Context context)
    {
        if(singleton == null)
        {
            singleton = new WeatherAPIManager(context);
        }
        
        return singleton;
    }
    
    /**
     * True only after both feeds have parsed at least once. A failed parse leaves its dataset at
     * its earlier value, which is null on the first load.
     */
    public boolean isDataReady()
    {
        return  mTwelveHoursForecastDataSet != null &&
                mNextFewDaysForecastDataSet != null &&
                mLastUpdated != null;
    }
    
    /**
     * Each call adds the observer again (Observable ignores one that is already registered) and
     * starts two fresh requests, which replace both datasets when they succeed.
     */
    public void loadWeather(Observer o)
    {
        // register weather update observer
        addObserver(o);
        
        // Fetch 12 Hours Forecast Data
        mDefaultManager.get("http://media.newsfeed.example/feeds/furtherotlk.xml",
            new XMLRequestHandler()
            {
                @Override
                public void onException(Exception e)
                {
                    // Request failures are only logged; no observer is told that loading failed.
                    e.printStackTrace();
                }
                
                @Override
                public void after()
                {
                    super.after();
                    
                    // Get the response
                    String xmlString = getResponse();

                    // Any failure, including a null response or a parser error, ends in the catch,
                    // which only prints the trace and leaves the dataset, timestamp and observers
                    // untouched. On success, observers are notified here whether or not the
                    // few-days dataset has arrived, and before the timestamp is refreshed, so they
                    // should check isDataReady.
                    try
                    {
                        // parse XML data, without resolving external entities
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        spf.setNamespaceAware(true);
                        // Turning off external general and parameter entities stops the parser
                        // from reading anything a DTD points to. If the platform parser does not
                        // recognise these features, setFeature throws, and the catch below leaves
                        // the dataset unset.
                        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        SAXParser sp = spf.newSAXParser();
                        XMLReader xr = sp.getXMLReader();
                        TwelveHoursForecastDatasetHandler twelveHoursForecastDataSetHandler = new TwelveHoursForecastDatasetHandler();
                        xr.setContentHandler(twelveHoursForecastDataSetHandler);
                        xr.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes())));
                        
                        // store parsed data
                        mTwelveHoursForecastDataSet = twelveHoursForecastDataSetHandler.getParsedData();
                        
                        // notify weather update
                        onWeatherUpdated();
                        
                        // update last updated timestamp
                        setLastUpdated(new Date());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        );
        
        // Fetch Next Few Days Forecast Data
        mDefaultManager.get("http://media.newsfeed.example/feeds/3day_outlook.xml",
            new XMLRequestHandler()
            {
                @Override
                public void onException(Exception e)
                {
                    e.printStackTrace();
                }
                
                @Override
                public void after()
                {
                    super.after();
                    
                    // Get the response
                    String xmlString = getResponse();

                    // Once the twelve-hour feed is also in, this handler notifies observers after
                    // the timestamp is set, so isDataReady reflects this feed during notification.
                    try
                    {
                        // parse XML data, without resolving external entities
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        spf.setNamespaceAware(true);
                        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        SAXParser sp = spf.newSAXParser();
                        XMLReader xr = sp.getXMLReader();
                        // A new handler is created for each response, so parse state from one load
                        // never carries into the next.
                        NextFewDaysForecastDatasetHandler mNextFewDaysForecastDataSetHandler = new NextFewDaysForecastDatasetHandler();
                        xr.setContentHandler(mNextFewDaysForecastDataSetHandler);
                        xr.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes())));
                        
                        // store parsed data
                        mNextFewDaysForecastDataSet = mNextFewDaysForecastDataSetHandler.getParsedData();
                        
                        // update last updated timestamp
                        setLastUpdated(new Date());
                        
                        // notify weather update; observers read the twelve-hour dataset
                        if (isDataReady()) onWeatherUpdated();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        );
    }
    
    public TwelveHoursForecastDataset getTwelveHoursForecastDataSet()
    {
        return mTwelveHoursForecastDataSet;
    }
    
    public NextFewDaysForecastDataset getNextFewDaysForecastDataSet()
    {
        return mNextFewDaysForecastDataSet;
    }
    
    public void setLastUpdated(Date date)
    {
        mLastUpdated = date;
    }
    
    public Date getLastUpdated()
    {
        return mLastUpdated;
    }
    
    /**
     * Notify the update to all WEATHER observers
     */
    public void onWeatherUpdated()
    {
        // Observable.notifyObservers does nothing unless setChanged was called, and it clears the
        // flag itself before calling observers. Observers run synchronously on whichever thread
        // invoked after().
        setChanged();
        notifyObservers(new Event("loadWeather"));
        clearChanged();
    }
}
