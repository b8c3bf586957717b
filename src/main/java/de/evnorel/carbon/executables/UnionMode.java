/*
 * Three named union modes; the enum holds no data or behavior.
 */
package de.evnorel.carbon.executables;

enum UnionMode
{

	UNION_NORMAL,
	UNION_NETWORK,
	UNION_UNARY

}
