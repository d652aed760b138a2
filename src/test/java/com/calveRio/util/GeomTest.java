/*
 * Checks GeomUtil and ToolMath against hand-worked cases: random ranges, screen angles measured
 * clockwise from straight up with y growing downward, point, circle and rect tests, segment
 * crossings and a pixel line walk. Most cases pin a boundary rule, such as whether a touching edge
 * or endpoint counts as a hit.
 */
package com.calveRio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.calveRio.controller.JPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeomTest {
	private final GeomUtil geom = GeomUtil.instance;
	private final ToolMath math = new ToolMath();

	@Test
	public void randomsStayInTheirRangesAndSpreadOverThem() {
		float top = 0, top2 = 0;
		for (int i = 0; i < 2000; i++) {
			float f = GeomUtil.getRandom(100f), g = GeomUtil.getRandom(10f, 20f);
			int n = GeomUtil.getRandom(10), m = GeomUtil.getRandom(5, 8);
			assertTrue(f >= 0 && f < 100 && g >= 10 && g < 20);
			assertTrue(n >= 0 && n < 10 && m >= 5 && m < 8);
			top = Math.max(top, f);
			top2 = Math.max(top2, g);
		}
		// Over 2000 draws the largest value must pass the middle of each range, so a generator
		// stuck near its lower bound fails.
		assertTrue(top > 50 && top2 > 15);
		// Equal bounds give 0, not the bound itself.
		assertEquals(0, GeomUtil.getRandom(3f, 3f), 0);
		assertEquals(0, GeomUtil.getRandom(3, 3));
	}

	@Test
	public void anglesGoClockwiseFromUp() {
		// from (50, 50) to the point at each angle
		int[][] to = {{50, 40}, {60, 40}, {60, 50}, {60, 60}, {50, 60}, {40, 60}, {40, 50}, {40, 40}};
		for (int i = 0; i < to.length; i++) {
			assertEquals(45 * i, geom.getAngleByTowPoint(new JPoint(50, 50), new JPoint(to[i][0], to[i][1])), 0.01);
		}
		assertEquals(0, geom.getAngleByTowPoint(5, 5, 5, 5), 0);
		// From (-10, 0) to (10, 20) is 20 right and 20 down, which is 135 degrees.
		assertEquals(135, geom.getAngleByTowPoint(-10, 0, 10, 20), 0.01);

		// Offsets come back whole: 100 times sin 45 is about 70.7 and is expected as exactly 70.
		float[][] xy = {{0, -100}, {70, -70}, {100, 0}, {70, 70}, {0, 100}, {-70, 70}, {-100, 0}, {-70, -70}};
		for (int i = 0; i < xy.length; i++) {
			JPoint p = geom.getMxyORangle(45 * i, 100);
			assertEquals(xy[i][0], p.x, 0);
			assertEquals(xy[i][1], p.y, 0);
		}

		int[][] points = {{0, 0, -1}, {0, -4, 0}, {3, -4, 37}, {4, 0, 90}, {3, 4, 143}, {0, 4, 180},
				{-3, 4, 217}, {-4, 0, 270}, {-3, -4, 323}};
		for (int[] p : points) {
			// getAngle gives whole degrees from the origin and -1 for the origin itself. (3, -4)
			// is atan(3/4), about 36.87, so 37.
			assertEquals(p[2], math.getAngle(new Point(p[0], p[1])));
		}
	}

	@Test
	public void pointsCirclesAndRects() {
		// Point first, then the rect's x, y, width and height. A point on the left edge (x 10) or
		// on the bottom edge (y 30) is outside.
		assertTrue(geom.isInRect(15, 15, 10, 10, 20, 20));
		assertFalse(geom.isInRect(10, 15, 10, 10, 20, 20));
		assertFalse(geom.isInRect(15, 30, 10, 10, 20, 20));
		// Centres 5 apart with radii 3 and 2 just touch, and touching counts. (4, 4) is about 5.66
		// away.
		assertTrue(geom.touches(0, 0, 3, 5, 0, 2));
		assertFalse(geom.touches(0, 0, 3, 4, 4, 2));
		assertTrue(geom.touchePoint(0, 0, 5, 3, 4));
		assertFalse(geom.touchePoint(0, 0, 5, 4, 4));
		// In these cases the point is pulled into the rect: (5, 40) becomes x 10 and y 30.
		assertEquals(new Point(15, 15), geom.getPointByLineAndRec(15, 15, 10, 10, 20, 20));
		assertEquals(new Point(10, 30), geom.getPointByLineAndRec(5, 40, 10, 10, 20, 20));
		assertEquals(new Point(30, 10), geom.getPointByLineAndRec(40, 5, 10, 10, 20, 20));

		// Rects meeting only along x 10 intersect, but a one-pixel gap does not. An inner rect may
		// end on the outer edge (2 + 8 = 10) but not go past it (11).
		assertTrue(math.intersectRectWithRect(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(math.intersectRectWithRect(0, 0, 10, 10, 11, 0, 10, 10));
		assertTrue(math.inclusionRectWithRect(0, 0, 10, 10, 2, 2, 8, 8));
		assertFalse(math.inclusionRectWithRect(0, 0, 10, 10, 2, 2, 9, 8));
	}

	@Test
	public void linesCrossTouchOrStayApart() {
		assertTrue(ToolMath.intersectLineWithLine(0, 0, 10, 10, 0, 10, 10, 0));
		// Segments meeting only at an endpoint count as crossing.
		assertTrue(ToolMath.intersectLineWithLine(0, 0, 10, 0, 10, 0, 10, 10));
		assertFalse(ToolMath.intersectLineWithLine(0, 0, 10, 0, 0, 5, 10, 5));
		assertFalse(ToolMath.intersectLineWithLine(0, 0, 5, 0, 6, 0, 10, 0));
		assertTrue(math.intersectLineWithRect(0, 0, 20, 20, 5, 5, 20, 5));
		assertFalse(math.intersectLineWithRect(0, 0, 20, 0, 5, 5, 20, 5));
		// y = x against rects at (10, 8) and (20, 0), 5 wide and high
		assertTrue(geom.isLineInRect(-1, 0, 10, 8, 5, 5));
		assertFalse(geom.isLineInRect(-1, 0, 20, 0, 5, 5));
	}

	@Test
	public void getLineStepsOnePixelFromStartToEnd() {
		int[][] lines = {{0, 0, 10, 3}, {10, 3, 0, 0}, {0, 0, 3, 10}, {3, 10, 0, 0}, {0, 0, 7, -2}};
		for (int[] l : lines) {
			int[][] p = math.getLine(l[0], l[1], l[2], l[3]);
			// The walk has max(|dx|, |dy|) + 1 points, so (0, 0) to (10, 3) gives 11. Each step
			// moves to one of the eight neighbours and never stands still.
			assertEquals(Math.max(Math.abs(l[2] - l[0]), Math.abs(l[3] - l[1])) + 1, p.length);
			assertArrayEquals(new int[]{l[0], l[1]}, p[0]);
			assertArrayEquals(new int[]{l[2], l[3]}, p[p.length - 1]);
			for (int i = 1; i < p.length; i++) {
				int dx = Math.abs(p[i][0] - p[i - 1][0]), dy = Math.abs(p[i][1] - p[i - 1][1]);
				assertTrue(dx <= 1 && dy <= 1 && dx + dy > 0);
			}
		}
	}
}
