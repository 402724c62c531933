/*
 * Contract for anything that can be closed through one dismiss call.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

public abstract interface Dismissible {

    public abstract void dismiss();
}
