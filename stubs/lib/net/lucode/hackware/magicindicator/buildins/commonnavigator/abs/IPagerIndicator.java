/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): marks a
 * view a CommonNavigatorAdapter may return to be drawn over the titles (null for none).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
