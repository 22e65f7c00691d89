// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator library, not served here): the
// view that a MagicIndicator shows for its pages.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
}
