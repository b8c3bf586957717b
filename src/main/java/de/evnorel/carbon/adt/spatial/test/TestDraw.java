/*
 * Command-line demo that fills a GenericRTree with equal squares at seeded random positions and
 * renders the tree to an image with PolygonDrawerAwt. Options set the output path and the square
 * count, image size, square size and seed; a number that fails to parse is logged and its default
 * kept. Two TreeTraverser passes draw the same tree: first every element square, then, after the
 * fill colour changes, every node's bounding box. The drawer is closed last.
 */
package de.evnorel.carbon.adt.spatial.test;

import com.infomatiq.jsi.Rectangle;
import com.vividsolutions.jts.geom.Geometry;

import de.evnorel.carbon.adt.spatial.GenericRTree;
import de.evnorel.carbon.geo.draw.CoordinateTransformer;
import de.evnorel.carbon.geo.draw.IdentityCoordinateTransformer;
import de.evnorel.carbon.geometry.drawing.PolygonDrawerAwt;
import de.evnorel.carbon.geometry.misc.GeometryHelper;
import de.evnorel.utilities.apache.commons.cli.OptionHelper;

import java.awt.Color;
import java.util.Random;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestDraw
{

	final static Logger logger = LoggerFactory.getLogger(TestDraw.class);

	private static final String OPTION_OUTPUT = "output";
	private static final String OPTION_NELEMENTS = "nelements";
	private static final String OPTION_WIDTH = "width";
	private static final String OPTION_HEIGHT = "height";
	private static final String OPTION_SIZE = "size";
	private static final String OPTION_SEED = "seed";

	public static void main(String[] args) throws Exception
	{
		Options options = new Options();

		OptionHelper.add(options, OPTION_OUTPUT, true, true, "file",
				"image output");
		OptionHelper.add(options, OPTION_NELEMENTS, true, false, "integer",
				"number of points to insert");
		OptionHelper.add(options, OPTION_WIDTH, true, false, "integer",
				"width of the image");
		OptionHelper.add(options, OPTION_HEIGHT, true, false, "integer",
				"height of the image");
		OptionHelper.add(options, OPTION_SIZE, true, false, "integer",
				"size of the elements");
		OptionHelper.add(options, OPTION_SEED, true, false, "integer",
				"a seed value for the random number generator");

		CommandLine line = null;

		// Parsing command line
		try {
			CommandLineParser parser = new GnuParser();
			line = parser.parse(options, args);
		} catch (ParseException e) {
			System.out.println("unable to parse command line: "
					+ e.getMessage());
			System.exit(1);
		}

		// System.exit does not return, but the compiler cannot know that, so this check keeps line
		// usable below.
		if (line == null) {
			return;
		}

		String pathOutput = line.getOptionValue(OPTION_OUTPUT);

		// These defaults apply when an option is absent or fails to parse: 100 squares of side 20
		// in a 600 by 600 image, with seed 10.
		int nElements = 100;
		int width = 600;
		int height = 600;
		int size = 20;
		int seed = 10;

		if (line.hasOption(OPTION_NELEMENTS)) {
			try {
				nElements = Integer.parseInt(line
						.getOptionValue(OPTION_NELEMENTS));
			} catch (NumberFormatException e) {
				logger.error("unable to parse nelements value: "
						+ e.getMessage());
			}
		}
		if (line.hasOption(OPTION_WIDTH)) {
			try {
				width = Integer.parseInt(line.getOptionValue(OPTION_WIDTH));
			} catch (NumberFormatException e) {
				logger.error("unable to parse width value: " + e.getMessage());
			}
		}
		if (line.hasOption(OPTION_HEIGHT)) {
			try {
				height = Integer.parseInt(line.getOptionValue(OPTION_HEIGHT));
			} catch (NumberFormatException e) {
				logger.error("unable to parse height value: " + e.getMessage());
			}
		}
		if (line.hasOption(OPTION_SIZE)) {
			try {
				size = Integer.parseInt(line.getOptionValue(OPTION_SIZE));
			} catch (NumberFormatException e) {
				logger.error("unable to parse size value: " + e.getMessage());
			}
		}
		if (line.hasOption(OPTION_SEED)) {
			try {
				seed = Integer.parseInt(line.getOptionValue(OPTION_SEED));
			} catch (NumberFormatException e) {
				logger.error("unable to parse seed value: " + e.getMessage());
			}
		}

		GenericRTree<Integer> tree = new GenericRTree<>();

		Random random = new Random();
		// A fixed seed makes every run with the same options produce the same squares and so the
		// same tree.
		random.setSeed(seed);

		// Element values start at 1000 and rise by one; the drawing passes do not use them.
		int k = 1000;
		for (int i = 0; i < nElements; i++) {
			// Bounding by width - size keeps each square inside the image: with 600 and 20, x lies
			// in 0..579 and the square ends at most at 599. The bound must stay positive, so size
			// must be smaller than width and height or nextInt throws.
			int x = random.nextInt(width - size);
			int y = random.nextInt(height - size);
			tree.add(new Rectangle(x, y, x + size, y + size), k++);
		}

		Color black = new Color((int) (0xdd000000L), true);
		Color grey = new Color((int) (0xdd333333L), true);
		Color red = new Color((int) (0x66ff0000L), true);

		CoordinateTransformer ct = new IdentityCoordinateTransformer();

		PolygonDrawerAwt drawer = new PolygonDrawerAwt(ct, pathOutput, width,
				height);

		drawer.setColorForeground(black);
		drawer.setColorBackground(grey);

		// The anonymous classes capture drawer, so it must stay effectively final.
		Traversal<Integer> drawerElements = new DefaultTraversal<Integer>() {
			@Override
			public void element(Rectangle rectangle, Integer element)
			{
				Geometry geom = GeometryHelper.toGeometry(rectangle);
				drawer.drawGeometry(geom, true);
			}
		};
		TreeTraverser<Integer> traverser = new TreeTraverser<>(tree,
				drawerElements);
		traverser.traverse();

		// The colour change between passes is what tells node boxes apart from element squares,
		// and the boxes, drawn second, lie over the squares.
		drawer.setColorBackground(red);

		Traversal<Integer> drawerBoxes = new DefaultTraversal<Integer>() {
			@Override
			public void node(Rectangle rectangle)
			{
				Geometry geom = GeometryHelper.toGeometry(rectangle);
				drawer.drawGeometry(geom, true);
			}
		};
		// A new traverser is needed because a TreeTraverser keeps the Traversal it was built with.
		traverser = new TreeTraverser<>(tree, drawerBoxes);
		traverser.traverse();

		drawer.close();
	}

}
