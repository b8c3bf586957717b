/*
 * Renders geometries into an image file for inspection. The first overload derives the bounding
 * box as the union of all envelopes, then delegates to the second. The second maps that box onto
 * the image through a MapImage and draws with PolygonDrawerAwt.
 */
package de.evnorel.carbon.geometry.drawing;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.geo.BBox;
import de.evnorel.carbon.geo.draw.MapImage;

import java.awt.Color;
import java.io.IOException;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeometryDebugDrawer
{

	final static Logger logger = LoggerFactory.getLogger(GeometryDebugDrawer.class);

	public static void drawToImage(String filename, int width, int height, double lineWidth, String filetype,
			boolean twopass, Collection<Geometry> geometries) throws IOException
	{
		// A new Envelope starts empty, so the first expandToInclude takes the first geometry's
		// bounds as they are.
		Envelope bboxEnvelope = new Envelope();
		for (Geometry geom : geometries) {
			Envelope envelope = geom.getEnvelopeInternal();
			bboxEnvelope.expandToInclude(envelope);
		}

		BBox bbox = new BBox(bboxEnvelope);

		logger.debug("calculated bounding box is: " + bbox);
		drawToImage(filename, width, height, lineWidth, filetype, twopass, geometries, bbox);
	}

	/**
	 * Fills use translucent red and outlines translucent black. The twopass flag sets the drawing
	 * order.
	 */
	public static void drawToImage(String filename, int width, int height, double lineWidth, String filetype,
			boolean twopass, Collection<Geometry> geometries, BBox bbox) throws IOException
	{
		MapImage mapImage = new MapImage(bbox, width, height);

		PolygonDrawer pd = new PolygonDrawerAwt(mapImage, filename, width, height);

		pd.setLineWidth(lineWidth);

		Color background = new Color(0x66FF0000, true);
		Color foreground = new Color(0x99000000, true);

		Color none = new Color(0x00000000, true);

		// In one pass each geometry is filled and outlined in turn, so a later fill can cover an
		// earlier geometry's outline.
		if (!twopass) {
			pd.setColorBackground(background);
			pd.setColorForeground(foreground);

			for (Geometry geom : geometries) {
				pd.drawGeometry(geom, true);
			}
		} else {
			pd.setColorBackground(background);
			pd.setColorForeground(none);

			for (Geometry geom : geometries) {
				pd.drawGeometry(geom, true);
			}

			pd.setColorForeground(foreground);

			for (Geometry geom : geometries) {
				pd.drawGeometry(geom, false);
			}
		}

		pd.close();
	}

}
