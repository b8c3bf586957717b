/*
 * Checks that PolygonDrawerSimplifyContainer forwards calls to the drawer it wraps and simplifies
 * geometries on the way. A dynamic proxy stands in for the wrapped drawer and records each method
 * name followed by its first argument.
 */
package de.evnorel.carbon.geometry.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PolygonDrawerSimplifyContainerTest
{

	@Test
	public void handsOnASimplifiedGeometry() throws Exception
	{
		List<Object> calls = new ArrayList<Object>();
		PolygonDrawer recorder = (PolygonDrawer) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PolygonDrawer.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					calls.add(args[0]);
					return null;
				});
		PolygonDrawer pd = new PolygonDrawerSimplifyContainer(recorder, 0.5);
		WKTReader reader = new WKTReader();
		pd.setLineWidth(2);
		// The vertex (5 0.1) lies 0.1 from the line from (0 0) to (10 0), within the tolerance
		// 0.5, so simplification removes it.
		pd.drawGeometry(reader.read("POLYGON ((0 0, 5 0.1, 10 0, 10 10, 0 10, 0 0))"), true);

		assertEquals("setLineWidth", calls.get(0));
		// The int 2 arrives boxed as the double 2.0, so the forwarded setLineWidth takes a double.
		assertEquals(2.0, calls.get(1));
		assertEquals("drawGeometry", calls.get(2));
		assertTrue(((Geometry) calls.get(3)).equalsExact(reader.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))")));
	}

}
