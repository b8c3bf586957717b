package de.evnorel.carbon.geometry.misc;

import com.infomatiq.jsi.Rectangle;

// A line segment between two points
class Line
{
	// end points of the segment
	Point p, q;

	// create new line from two points
	Line(Point p, Point q)
	{
		this.p = p;
		this.q = q;
	}

	// shortcut to create a new line
	Line(double x1, double y1, double x2, double y2)
	{
		this(new Point(x1, y1), new Point(x2, y2));
	}

	// does this line intersect with that line?
	boolean intersects(Line line)
	{
		// compute on which side the points of "line" are of this line
		boolean cross1 = side(line.p) != side(line.q);

		// compute on which side the points of this line are of "line"
		boolean cross2 = line.side(p) != line.side(q);

		// both lines must cross each other
		if (cross1 && cross2) {
			return true;
		}

		return false;
	}

	// do the two lines share an end point?
	boolean connected(Line line)
	{
		if (line.p.equals(p) || line.p.equals(q) || line.q.equals(p)
				|| line.q.equals(q)) {
			return true;
		}

		return false;
	}

	// on which side of the line is the point?
	Side side(Point r)
	{
		// Twice the signed area of triangle p,q,r. E.g. p=(0,0), q=(1,0), r=(0,1) gives 1, so
		// left. Compared exactly with 0, without tolerance.
		double pdet = p.x * q.y + q.x * r.y + r.x * p.y - r.x * q.y - q.x * p.y
				- p.x * r.y;

		if (pdet == 0) {
			return Side.on;
		} else if (pdet > 0) {
			return Side.left;
		} else {
			return Side.right;
		}
	}

	// get the bounding box of the line
	Rectangle bbox()
	{
		double minX = p.x < q.x ? p.x : q.x;
		double maxX = p.x > q.x ? p.x : q.x;
		double minY = p.y < q.y ? p.y : q.y;
		double maxY = p.y > q.y ? p.y : q.y;

		// Coordinates are narrowed to float for the jsi Rectangle.
		return new Rectangle((float) minX, (float) minY, (float) maxX,
				(float) maxY);
	}

	// are the end points identical?
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof Line) {
			Line b = (Line) o;
			// Direction matters: (p,q) is not equal to (q,p).
			if (p.equals(b.p) && q.equals(b.q)) {
				return true;
			}
			return false;
		}
		return false;
	}

	// given two intersecting lines, compute the intersection point
	public Point intersection(Line b)
	{
		// Slope-intercept form. E.g. (0,0)-(2,2) and (0,2)-(2,0): slopes 1 and -1, intercepts 0
		// and 2, so xI=1 and yI=1.
		double slopeA = slope();
		double y0A = p.y - slopeA * p.x;
		double slopeB = b.slope();
		double y0B = b.p.y - slopeB * b.p.x;
		// A vertical segment has an infinite slope, so the crossing lies at its x.
		double xI = Double.isInfinite(slopeA) ? p.x : Double.isInfinite(slopeB) ? b.p.x
				: (y0B - y0A) / (slopeA - slopeB);
		double yI = Double.isInfinite(slopeA) ? slopeB * xI + y0B : slopeA * xI + y0A;
		return new Point(xI, yI);
	}

	// compute the slope of the line
	double slope()
	{
		// Swapping p and q gives the same slope.
		return (p.y - q.y) / (p.x - q.x);
	}

	@Override
	public String toString()
	{
		return String.format("%f %f - %f %f", p.x, p.y, q.x, q.y);
	}

	@Override
	public int hashCode()
	{
		return p.hashCode() * 31 + q.hashCode();
	}
}
