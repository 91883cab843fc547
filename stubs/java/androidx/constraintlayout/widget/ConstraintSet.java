/* Stand-in for androidx.constraintlayout.widget.ConstraintSet (AndroidX): the ConstraintLayout
 * stand-in has no constraints to change, so a set only lays the layout out again when applied. */
package androidx.constraintlayout.widget;

public class ConstraintSet {
    public static final int PARENT_ID = 0;
    public static final int START = 6;
    public static final int END = 7;

    public void clone(ConstraintLayout layout) {
    }

    public void connect(int startID, int startSide, int endID, int endSide) {
    }

    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
    }

    public void applyTo(ConstraintLayout layout) {
        layout.requestLayout();
    }
}
