/*
 * Checks that MapImage maps a longitude/latitude box onto pixels the same way for four ways of
 * giving the box: both corner orders, a parsed bbox string and an envelope.
 */
package de.evnorel.carbon.geo.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Envelope;

import de.evnorel.carbon.geo.BBox;
import de.evnorel.carbon.geo.BBoxString;

import org.junit.Test;

public class MapImageTest
{

	@Test
	public void mapsCornersInEitherOrderOntoTheImageNorthUp()
	{
		MapImage[] images = { new MapImage(10, 40, 20, 50, 200, 100), new MapImage(20, 50, 10, 40, 200, 100),
				new MapImage(BBoxString.parse("20,40,10,50").toBbox(), 200, 100),
				new MapImage(new BBox(new Envelope(10, 20, 40, 50)), 200, 100) };
		for (MapImage image : images) {
			assertEquals(0, image.getX(10), 1e-9);
			assertEquals(200, image.getX(20), 1e-9);
			// Longitude maps linearly: 15, halfway between 10 and 20, lands at pixel 100 of 200.
			assertEquals(100, image.getX(15), 1e-9);
			// North up: the northern edge at latitude 50 is row 0 and the southern edge at 40 is
			// row 100.
			assertEquals(0, image.getY(50), 1e-9);
			assertEquals(100, image.getY(40), 1e-9);
			// mercator stretches the north, so the middle latitude lies below the middle row
			assertTrue(image.getY(45) > 51);
		}
	}

}
