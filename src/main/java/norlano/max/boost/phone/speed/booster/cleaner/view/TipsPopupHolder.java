/*
 * Mutable slot for one TipsPopup that several pieces of code can share.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

public final class TipsPopupHolder {
    public TipsPopup tipsPopup;
}
