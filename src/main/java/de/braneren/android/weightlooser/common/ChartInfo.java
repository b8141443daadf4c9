package de.braneren.android.weightlooser.common;

import java.util.ArrayList;

/**
 * Data handed to LineChartView. Index i of the weight list belongs to index i of the date list.
 * The setters keep the given lists and do not copy them.
 */
public class ChartInfo {
	
	/** Weight list */
	private ArrayList<Float> mWeightData;
	
	/** Date list */
	private ArrayList<String> mDateData;
	
	/** Getter for weight list*/
	public ArrayList<Float> getMWeightData() {
		return mWeightData;
	}

	/** Setter for weight list*/
	public void setMWeightData(ArrayList<Float> data) {
		this.mWeightData = data;
	}

	/** Getter for date list*/
	public ArrayList<String> getMDateData() {
		return mDateData;
	}

	/** Setter for date list */
	public void setMDateData(ArrayList<String> date) {
		this.mDateData = date;
	}
	
	/** Target weight */
	private float mAimWeight;

	/** Getter for target weight*/
	public float getMAimWeight() {
		return mAimWeight;
	}

	/** Setter for target weight */
	public void setMAimWeight(float weight) {
		this.mAimWeight = weight;
	}
}
