/*
 * Tests the weight history screen under Robolectric, starting each test from an empty database
 * that holds one user. Tests store weekly weights through WeightInfoHandler or hand the chart a
 * ChartInfo, build ListViewActivity and check what it shows. In portrait that is the list rows; in
 * landscape it is the LineChartView's data and its drawing calls, recorded by a fake Canvas on a
 * fixed 400 x 300 layout.
 */
package de.braneren.android.weightlooser.activity;

import static de.braneren.android.weightlooser.activity.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import de.braneren.android.weightlooser.R;
import de.braneren.android.weightlooser.common.ChartInfo;
import de.braneren.android.weightlooser.common.WeightInfoHandler;
import de.braneren.android.weightlooser.view.LineChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The weight history: the list in portrait, the chart in landscape.
 */
@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {

	/**
	 * Id of the user every weight is stored for; setUp sets it anew for each test.
	 */
	private long mAnna;

	@Before
	public void setUp() throws Exception {
		// Clearing comes first, so that Anna is stored in an empty database and not in one left by
		// an earlier test.
		Screens.freshDatabase();
		mAnna = Screens.anna("en", "168", "62");
	}

	/** Stores the weights one a week, the last in this week; returns the days shown. */
	private List<String> weeks(float... weights) {
		WeightInfoHandler handler = new WeightInfoHandler(RuntimeEnvironment.getApplication());
		List<String> days = new ArrayList<String>();
		for (int i = 0; i < weights.length; i++) {
			Calendar day = Calendar.getInstance();
			// Dates count back from today, seven days apart: for three weights, i = 0, 1, 2 gives
			// offsets of -14, -7 and 0 days.
			day.add(Calendar.DATE, 7 * (i + 1 - weights.length));
			handler.addWeekWeight(weights[i], day.get(Calendar.YEAR), day.get(Calendar.MONTH),
					day.get(Calendar.DAY_OF_MONTH), mAnna);
			// Inserting at the front reverses the order, so the list of days is newest first, as
			// the list screen shows them.
			days.add(0, Screens.shown(day));
		}
		return days;
	}

	/** What the chart draws on a 400 x 300 canvas, one line a drawing call. */
	private static List<String> draw(View chart) {
		final List<String> drawn = new ArrayList<String>();
		Canvas canvas = new Canvas() {
			private void add(String what, Paint paint, float... at) {
				// The colour is written as eight hex digits and each coordinate is rounded to two
				// decimals, e.g. 81.7549 becomes 8175 / 100f = 81.75. Canvas calls not overridden
				// here are not recorded.
				StringBuilder line = new StringBuilder(what).append(String.format(" #%08X", paint.getColor()));
				for (float f : at) {
					line.append(' ').append(Math.round(f * 100) / 100f);
				}
				drawn.add(line.toString());
			}
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				add("line", paint, x0, y0, x1, y1);
			}
			public void drawLines(float[] pts, Paint paint) {
				add("lines", paint, pts);
			}
			public void drawPoint(float x, float y, Paint paint) {
				add("point", paint, x, y);
			}
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				add("rect", paint, left, top, right, bottom);
			}
			public void drawText(String text, float x, float y, Paint paint) {
				// Only the text and its colour are kept, so assertions can find a label with
				// contains() wherever it is placed.
				add("text " + text, paint);
			}
		};
		// Exact measure specs fix the size whatever the device; the layout must come before draw
		// so the view knows its bounds.
		chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 300);
		chart.draw(canvas);
		return drawn;
	}

	@Test
	public void listShowsEachWeekNewestFirstAndRefreshesOnReturn() {
		ActivityController<ListViewActivity> controller = Robolectric.buildActivity(ListViewActivity.class).setup();
		assertEquals(new ArrayList<String>(), rows(controller.get()));

		// The weights come from the weekly entry screen, opened on top of the list.
		controller.pause();
		List<String> days = weeks(82, 80.5f, 79);
		// Resuming after the weights are stored checks that the list re-reads the database instead
		// of keeping its first, empty result.
		controller.resume();
		assertEquals(Arrays.asList(days.get(0) + " 79", days.get(1) + " 80.5", days.get(2) + " 82"),
				rows(controller.get()));
	}

	@Test
	@Config(qualifiers = "land")
	public void chartDrawsTheWeightsOldestFirstWithTheTargetLine() {
		weeks(82, 80.5f, 79);
		ListViewActivity history = Robolectric.buildActivity(ListViewActivity.class).setup().get();
		LineChartView chart = (LineChartView) history.findViewById(R.id.viewChart);
		assertEquals(Arrays.asList(82f, 80.5f, 79f), chart.getChartInfo().getMWeightData());
		assertEquals(62f, chart.getChartInfo().getMAimWeight(), 0);

		List<String> drawn = draw(chart);
		// Background, border, X axis and its 3 marks, then the Y axis: from 50 to 90 in ten steps of 4 kg, 26 px each, from y 280 up to y 20.
		String yAxis = drawn.get(7);
		assertTrue(yAxis, yAxis.matches("line #FF000000 (\\S+) 280.0 \\1 20.0"));
		// The axis x position is read from the drawing, not fixed, and the later positions are
		// derived from it.
		float x = Float.parseFloat(yAxis.split(" ")[2]);
		// The width from the axis to 20 px short of the right edge is split into four steps; the
		// weights sit at steps 1 to 3, and the target line runs from the axis to step 4.
		float step = (400 - 20 - x) / 4;
		assertTrue(drawn.contains("text 50 #FF333333"));
		assertTrue(drawn.contains("text 90 #FF333333"));
		// 62 kg is (62 - 50) / 4 = 3 steps of 26 px, so it is drawn at 280 - 78 = 202.
		assertEquals(String.format("line #FF388E3C %s 202.0 %s 202.0", x, x + 4 * step), drawn.get(drawn.size() - 2));
		// One drawLines call draws every segment, and each segment repeats the previous end point:
		// 82 → 280 - 8 × 26 = 72, 80.5 → 280 - 7.625 × 26 = 81.75, 79 → 280 - 7.25 × 26 = 91.5.
		assertEquals(String.format("lines #FF1E88E5 %s 72.0 %s 81.75 %s 81.75 %s 91.5", x + step, x + 2 * step,
				x + 2 * step, x + 3 * step), drawn.get(drawn.size() - 1));
	}

	@Test
	@Config(qualifiers = "land")
	public void chartOfOneWeightDrawsAPointAndOfNoneOnlyItsBackground() {
		ListViewActivity history = Robolectric.buildActivity(ListViewActivity.class).setup().get();
		LineChartView chart = (LineChartView) history.findViewById(R.id.viewChart);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) chart.getBackground()).getColor());
		assertEquals(new ArrayList<String>(), draw(chart));

		ChartInfo one = new ChartInfo();
		// A mutable copy is passed rather than the fixed-size list from Arrays.asList.
		one.setMWeightData(new ArrayList<Float>(Arrays.asList(95.5f)));
		one.setMAimWeight(62);
		chart.setChartInfo(one);
		List<String> drawn = draw(chart);
		// From 50 to 100 in steps of 5 kg: 95.5 is 9.1 steps of 26 px above y 280.
		assertTrue(drawn.contains("text 100 #FF333333"));
		// A single weight is drawn as one point; only its y is checked.
		assertTrue(drawn.get(drawn.size() - 1), drawn.get(drawn.size() - 1).matches("point #FF1E88E5 \\S+ 43.4"));
	}

	@Test
	public void menuOpensTheScreensItNames() {
		// Menu titles and the screens they start, in menu order.
		assertEquals("Home:.activity.HomeActivity Add:.activity.AddWeeklyEntryActivity "
				+ "Settings:.activity.ConfigActivity Help:.activity.HelpActivity",
				Screens.menu(Robolectric.buildActivity(ListViewActivity.class).setup().get()));
	}
}
