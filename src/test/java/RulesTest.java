/*
 * Checks Group2D's static lattice setters and walks, and the RcSet and MlSet fixed-point sets, by
 * calling them directly with no window open. Group2D's state is static and shared, so each test
 * first sets the group it needs.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on: lattice constraints, choice indices, cells and fixed-point sets. */
class RulesTest {

	@Test
	void latticeTypesFixAnglesAndSidesWithinTheChoicesRanges() {
		Group2D.setGroup(1);
		Group2D.setA(1000);
		Group2D.setB(10);
		Group2D.setG(200);
		// For group 1, out-of-range values are pulled in: 1000 becomes 360, 10 becomes 150 and 200
		// becomes 120.
		assertEquals(List.of(360, 150, 120), List.of(Group2D.getA(), Group2D.getB(), Group2D.getG()));
		Group2D.setGroup(3);
		Group2D.setA(300);
		Group2D.setG(75);
		// Group 3 forces a right angle, so the 75 asked for becomes 90.
		assertEquals(List.of(300, 210, 90), List.of(Group2D.getA(), Group2D.getB(), Group2D.getG()));
		Group2D.setGroup(5);
		Group2D.setG(75);
		assertEquals(90, Group2D.getG());
		Group2D.setGroup(10);
		Group2D.setB(270);
		Group2D.setG(120);
		// On group 10's lattice A follows B, and the angle stays 90.
		assertEquals(List.of(270, 270, 90), List.of(Group2D.getA(), Group2D.getB(), Group2D.getG()));
		Group2D.setGroup(13);
		Group2D.setA(150);
		Group2D.setG(90);
		// Group 13 keeps A equal to B and fixes the angle at 120.
		assertEquals(List.of(150, 150, 120), List.of(Group2D.getA(), Group2D.getB(), Group2D.getG()));
	}

	@Test
	void indexOfRoundsDownAndRejectsValuesOutOfRange() {
		// A runs from 150 to 360 in steps of 30, so 220 rounds down to 210, which is index 2.
		assertEquals(List.of(0, 2, 2, 7, -1, -1), List.of(State.indexOfA(150), State.indexOfA(210),
		    State.indexOfA(220), State.indexOfA(360), State.indexOfA(149), State.indexOfA(361)));
		assertEquals(List.of(1, -1), List.of(State.indexOfB(180), State.indexOfB(390)));
		assertEquals(List.of(6, 12, -1), List.of(State.indexOfG(90), State.indexOfG(120), State.indexOfG(55)));
	}

	@Test
	void dirichletVoronoiCellOfALatticeHoldsItsInscribedCircle() {
		Group2D.setGroup(1);
		Group2D.setG(90);
		Group2D.initDVCell(400, 380);
		Group2D.nextCell();
		assertEquals(4, Group2D.nvr);
		assertEquals(210, span(Group2D.xvr), 1);
		assertEquals(210, span(Group2D.yvr), 1);
		// A square lattice of 210 gives a four-cornered cell 210 wide and high. At 120 degrees the
		// cell has six corners.
		assertEquals(210, Group2D.dcr);
		Group2D.setG(120);
		Group2D.initDVCell(400, 380);
		Group2D.nextCell();
		assertEquals(6, Group2D.nvr);
		assertEquals(210, Group2D.dcr);
	}

	@Test
	void walksGiveEveryElementTheColourOfItsOwnTransform() {
		Group2D.setGroup(16);
		Group2D.initOrbit(400, 380);
		assertEqualRunsOfSixColours(Group2D::nextPoint);
		Group2D.initThickLine(400, 380, 440, 390);
		assertEqualRunsOfSixColours(Group2D::nextThickLine);
		Group2D.initDVCell(400, 380);
		assertEqualRunsOfSixColours(Group2D::nextCell);
	}

	/** p6 has six transforms in six colours, and each transform gives as many elements. */
	static void assertEqualRunsOfSixColours(Runnable next) {
		List<Integer> runs = new ArrayList<>();
		Color colour = null;
		do {
			next.run();
			// Colours are compared by reference. A new run starts each time the colour changes.
			if (Group2D.col != colour) runs.add(0);
			runs.add(runs.remove(runs.size() - 1) + 1);
			colour = Group2D.col;
		} while (!Group2D.last);
		assertEquals(6, runs.size());
		// The walk must give six runs of one colour each, all the same length.
		assertEquals(1, new HashSet<>(runs).size(), runs.toString());
	}

	@Test
	void fixedPointSetsKeepOneOfPointsOrLinesThatNearlyCoincide() {
		RcSet.delete();
		for (int[] xy : new int[][] {{100, 100}, {101, 101}, {103, 100}}) {
			Point2D p = new Point2D();
			p.let(xy[0], xy[1]);
			RcSet.add(p);
		}
		List<String> points = new ArrayList<>();
		do points.add(RcSet.getX() + "," + RcSet.getY()); while (!RcSet.last());
		// (101, 101) lies close to (100, 100) and is dropped, while (103, 100) is kept.
		assertEquals(List.of("100,100", "103,100"), points);

		MlSet.delete();
		Line2D l = new Line2D();
		l.a = 0;
		l.b = 1;
		for (int y : new int[] {100, 101, 103, -50}) {
			l.c = y;
			MlSet.add(l);
		}
		// 2x - y = 0 runs from the corner (0, 0) to the lower edge.
		l.a = 2;
		l.b = -1;
		l.c = 0;
		MlSet.add(l);
		List<String> lines = new ArrayList<>();
		do lines.add(MlSet.getX1() + "," + MlSet.getY1() + "-" + MlSet.getX2() + "," + MlSet.getY2());
		while (!MlSet.last());
		// y = 101 is dropped as near y = 100. y = -50 gives nothing, since it misses the 720-pixel
		// square. The other lines are clipped to the square's edges.
		assertEquals(List.of("720,100-0,100", "720,103-0,103", "360,720-0,0"), lines);
	}

	static int span(int[] v) {
		int min = v[0], max = v[0];
		// Only the first nvr entries are vertices of the cell.
		for (int i = 1; i < Group2D.nvr; i++) {
			min = Math.min(min, v[i]);
			max = Math.max(max, v[i]);
		}
		return max - min;
	}
}
