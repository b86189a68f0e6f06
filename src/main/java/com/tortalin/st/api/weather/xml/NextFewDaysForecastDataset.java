/*
 * Collects day forecasts in the order they are added; the list is created on the first add, so
 * getDatasets returns null until then.
 */
package com.tortalin.st.api.weather.xml;

import java.util.ArrayList;

public class NextFewDaysForecastDataset {

	private ArrayList<DayForecastDataset> datasets = null;

	public void addDatasets(DayForecastDataset DayForecastDataSet) {
		if (datasets == null) {
			datasets = new ArrayList<DayForecastDataset>(3);
		}
		datasets.add(DayForecastDataSet);
	}

	public ArrayList<DayForecastDataset> getDatasets() {
		return datasets;
	}
}
