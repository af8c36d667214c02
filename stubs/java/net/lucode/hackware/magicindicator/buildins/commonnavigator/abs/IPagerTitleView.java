/* Stand-in for MagicIndicator's IPagerTitleView (not served here): a title told whether it is selected. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
