/*
 * Checks that WeatherAPIManager parses two XML feeds served by a MockWebServer into its forecast
 * data sets. One feed gives today's twelve-hour forecast and the other gives a list of coming
 * days. loadWeather fetches both, and the test waits for isDataReady before it reads
 * twelveHoursForecastDataSet and nextFewDaysForecastDataSet. The assertions cover the numeric
 * ranges, the mapping from weather code to drawable, and how the unit attribute is read per day.
 */
package com.tortalin.st.api.weather

import androidx.test.core.app.ApplicationProvider
import com.tortalin.android.event.Event
import com.tortalin.st.R
import com.tortalin.st.TortalinTestSupport
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class WeatherAPIManagerTest {
    private val server = MockWebServer()

    /**
     * Served at the furtherotlk.xml path. High/low attributes become temperature and humidity
     * ranges, and wxmain TS becomes the main weather type.
     */
    private val twelveHours = """<?xml version="1.0"?><rss><channel><item><title>12 hour forecast</title>
        <wxmain>TS</wxmain><wxeast>FA</wxeast>
        <forecastIssue date="14-12-2026" time="05:30 AM"/>
        <temperature high="33" low="25" unit="Degrees Celsius"/>
        <relativeHumidity high="95" low="60" unit="Percentage"/>
        </item></channel></rss>"""
    /**
     * Served at the 3day_outlook.xml path. Each day is a run of sibling day, forecast, icon and
     * temperature elements inside one weatherForecast element, so the two days are told apart only
     * by order. The second day uses a Fahrenheit unit.
     */
    private val nextDays = """<?xml version="1.0"?><rss><channel><item><weatherForecast>
        <day>TUE</day><forecast>Thundery showers</forecast><icon>TS</icon><temperature high="32" low="24" unit="Degrees Celsius"/>
        <day>WED</day><forecast>Fair</forecast><icon>FA</icon><temperature high="91" low="77" unit="Degrees Fahrenheit"/>
        </weatherForecast></item></channel></rss>"""

    @Before fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Paths not listed here get 404, so a request to an unexpected feed shows up as a
            // failed load.
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
                "/feeds/furtherotlk.xml" -> MockResponse().setBody(twelveHours)
                "/feeds/3day_outlook.xml" -> MockResponse().setBody(nextDays)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun bothFeedsParseIntoRangesAndIcons() {
        val manager = WeatherAPIManager.getInstance(ApplicationProvider.getApplicationContext())
        val events = mutableListOf<String>()
        manager.loadWeather(Observer { _, data -> events.add((data as Event).name) })
        TortalinTestSupport.await { manager.isDataReady }

        assertEquals("loadWeather", events.last()) // the feed that completes the data notifies
        val today = manager.twelveHoursForecastDataSet
        // A delta of 0.0 means the parsed attribute must be exactly 33.
        assertEquals(33.0, today.temperatureRange.maxTemperature, 0.0)
        assertEquals(25.0, today.temperatureRange.minTemperature, 0.0)
        // Only the low humidity attribute, 60, is checked.
        assertEquals(60.0, today.humidityRange.minHumidity, 0.0)
        // The code TS from wxmain maps to the thunder-showers icon resource.
        assertEquals(R.drawable.icon_weather_showers_thunder, today.mainWeatherType.iconDrawableId)
        val days = manager.nextFewDaysForecastDataSet.datasets
        // The two day blocks in the feed give exactly two entries.
        assertEquals(2, days.size)
        assertEquals("TUE", days[0].day)
        // The icon element's text is kept as the weather type's code.
        assertEquals("TS", days[0].weatherType.code)
        // The unit string "Degrees Fahrenheit" on WED's temperature sets the fahrenheit type for
        // that day only.
        assertEquals(TemperatureRange.TemperatureType.fahrenheit, days[1].temperatureRange.temperatureType)
    }
}
