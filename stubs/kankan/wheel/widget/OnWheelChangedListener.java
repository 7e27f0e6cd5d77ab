// Stand-in for android-wheel (kankan.wheel): told when the current item of a WheelView changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
