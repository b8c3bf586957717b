/*
 * An axis-aligned box given by its lower-left corner and its size. The discretizing tester uses it
 * as a grid cell, halves it recursively and turns it into a JTS polygon or envelope.
 */
package de.evnorel.carbon.geometry.speedup.containment;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LinearRing;

import de.evnorel.carbon.geometry.misc.GeometryHelper;

import java.util.ArrayList;
import java.util.List;

class Rect {

	double x;
	double y;
	double width;
	double height;

	Rect(double x, double y, double width, double height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Halves the longer side, and a square splits by height: 4 by 2 gives two 2 by 2 boxes, and 2
	 * by 2 gives two 2 by 1 boxes.
	 */
	List<Rect> split() {
		List<Rect> splitted = new ArrayList<Rect>();
		if (width > height) {
			splitted.add(new Rect(x, y, width / 2, height));
			splitted.add(new Rect(x + width / 2, y, width / 2, height));
		} else {
			splitted.add(new Rect(x, y, width, height / 2));
			splitted.add(new Rect(x, y + height / 2, width, height / 2));
		}
		return splitted;
	}

	double getSize() {
		return width * height;
	}

	/**
	 * Lists the corners counter-clockwise from (x, y) and builds a polygon with no holes from
	 * them.
	 */
	Geometry getBounds() {
		List<Double> xs = new ArrayList<Double>(4);
		List<Double> ys = new ArrayList<Double>(4);
		xs.add(x);
		xs.add(x + width);
		xs.add(x + width);
		xs.add(x);
		ys.add(y);
		ys.add(y);
		ys.add(y + height);
		ys.add(y + height);
		LinearRing ring = GeometryHelper.fromCoordinateLists(xs, ys, false);
		return ring.getFactory().createPolygon(ring, null);
	}

	/**
	 * Envelope takes minX, maxX, minY and maxY in that order.
	 */
	Envelope getEnvelope() {
		return new Envelope(x, x + width, y, y + height);
	}

}
