package de.evnorel.carbon.geo.draw;

/**
 * 
 * An interface that a canvas that draws the map has to implement.
 *
 */
public interface MapDrawable extends CoordinateTransformer
{

}
