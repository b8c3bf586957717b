package de.evnorel.carbon.geometry.speedup.containment;

import com.infomatiq.jsi.Rectangle;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.TopologyException;
import com.vividsolutions.jts.index.strtree.STRtree;

import de.evnorel.carbon.geometry.misc.GeometryHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Splits the bounding box of the geometry into cells. Fully covered cells are kept as plain boxes,
 * and boundary cells are kept as the geometry clipped to them. All of them go into an STR tree, so
 * a query tests only small nearby pieces.
 */
public class DiscretizingContainmentTester implements ContainmentTester {

	final static Logger logger = LoggerFactory.getLogger(DiscretizingContainmentTester.class);

	private STRtree si = new STRtree();

	Set<Rect> discrete;
	Set<Rect> nondiscrete;
	
	Set<Geometry> interior;
	Set<Geometry> border;

	public DiscretizingContainmentTester(Geometry geom) {
		// With threshold 1000, no boundary cell is larger than one thousandth of the bounding box
		// area.
		this(geom, 1000);
	}

	public DiscretizingContainmentTester(Geometry geom, int threshold) {
		Rectangle rect = GeometryHelper.toRectangle(geom);

		// split the polygon, calculate interior blocks
		logger.debug("discretizing geometry");
		Rect main = new Rect(rect.minX, rect.minY, rect.maxX - rect.minX, rect.maxY - rect.minY);
		double ms = main.getSize();
		logger.debug(String.format("bounding box area: %f", ms));

		discrete = new HashSet<Rect>();
		nondiscrete = new HashSet<Rect>();
		// Example: a 10x5 box has area 50, and with threshold 1000 cells are split until their
		// area is at most 0.05.
		discretise(geom, main, ms / threshold);
		
		interior = new HashSet<Geometry>();
		border = new HashSet<Geometry>();
		
		// calculate the border
		logger.debug("calculating border");
		for (Rect r : discrete) {
			interior.add(r.getBounds());
		}
		for (Rect r : nondiscrete) {
			Geometry piece;
			try {
				piece = geom.intersection(r.getBounds());
				piece = GeometryHelper.normalize(piece);
			} catch (TopologyException e) {
				logger.warn("intersection for boundary piece threw an exception");
				// If the clip fails, the whole geometry is indexed in place of that piece.
				piece = geom;
			}
			border.add(piece);
		}

		// fill rtree
		logger.debug("filling rtree");
		for (Rect r : discrete) {
			Geometry bounds = r.getBounds();
			GeomAndRect gar = new GeomAndRect(bounds, bounds);
			si.insert(r.getEnvelope(), gar);
		}
		for (Geometry g : border) {
			Geometry envelope = g.getEnvelope();
			GeomAndRect gar = new GeomAndRect(g, envelope);
			si.insert(g.getEnvelopeInternal(), gar);
		}
		// The tree is built after all inserts, because STRtree takes no inserts once it is built.
		si.build();
	}

	/** decides if a rectangle is interior, exterior or border via discretisation
	 * and adds the rectangle to the corresponding set if necessary. Rectangles
	 * larger than the threshold that are neither interior nor exterior are
	 * split and processed recursively. */
	private void discretise(Geometry geom, Rect dr, double threshold) {
		Geometry box = dr.getBounds();
		// exterior
		if (geom.disjoint(box)) { return; }
		// interior
		if (geom.covers(box)) {
			discrete.add(dr);
			return;
		}
		// check threshold
		if (dr.getSize() > threshold) {
			List<Rect> split = dr.split();
			for (Rect drs : split) {
				discretise(geom, drs, threshold);
			}
			return;
		}
		// smallest there is, test with intersect then
		nondiscrete.add(dr);
	}

	@Override
	public boolean covers(Point p) {
		List<?> query = si.query(p.getEnvelopeInternal());
		for (Object o : query) {
			GeomAndRect gar = (GeomAndRect) o;
			// A point on a shared cell edge may match several entries; one covering entry is
			// enough.
			if (gar.geom.covers(p)) { return true; }
		}
		return false;
	}

	@Override
	public boolean intersects(Geometry g) {
		List<?> query = si.query(g.getEnvelopeInternal());
		if (g instanceof Point) { return covers((Point) g); }
		for (Object o : query) {
			GeomAndRect gar = (GeomAndRect) o;
			if (gar.geom.intersects(g)) { return true; }
		}
		return false;
	}

	@Override
	public boolean disjoint(Geometry g) {
		List<?> query = si.query(g.getEnvelopeInternal());
		for (Object o : query) {
			GeomAndRect gar = (GeomAndRect) o;
			// Only cells touching the geometry are indexed, so touching no candidate means
			// disjoint.
			if (!gar.geom.disjoint(g)) { return false; }
		}
		return true;
	}

	@Override
	public boolean covers(Geometry g) {
		List<?> query = si.query(g.getEnvelopeInternal());
		if (g instanceof Point) { return covers((Point) g); }
		
		// build one huge chunk of all geoms
		Geometry cbox = null;
		for (Object o : query) {
			GeomAndRect gar = (GeomAndRect) o;
			if (cbox == null) {
				cbox = gar.geom;
			} else {
				cbox = cbox.union(gar.geom);
			}
		}
		// No candidates means g lies in no cell, so it cannot be covered.
		if (cbox == null) { return false; }
		// fast exit
		if (!cbox.covers(g)) { return false; }
		
		// compare with all queried geoms
		for (Object o : query) {
			GeomAndRect gar = (GeomAndRect) o;
			// Each piece must cover the part of g inside the area it is responsible for; a cell
			// that g does not touch leaves nothing to cover.
			Geometry test = g.intersection(gar.rect);
			if (!test.isEmpty() && !gar.geom.covers(test)) { return false; }
		}
		return true;
	}

}
