/*
 * Runnable base holding up to three untyped values, set through the setters before the task runs,
 * for subclasses to read in run.
 */
package welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire;

abstract class STRunnable implements Runnable {
	Object mParam;
	Object mParam2;
	Object mParam3;

	public void setParam(Object param) {
		this.mParam = param;
	}
	public void setParam2(Object param) {
		this.mParam2 = param;
	}
	public void setParam3(Object param) {
		this.mParam3 = param;
	}
}
