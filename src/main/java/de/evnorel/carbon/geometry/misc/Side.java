/*
 * Package-private enum with three constants, left, right and on, visible only inside its package.
 */
package de.evnorel.carbon.geometry.misc;

enum Side {
	left, right, on
}
