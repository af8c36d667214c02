/* Stand-in for MagicIndicator's IPagerIndicator (not served here): marks a CommonNavigator's indicator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
