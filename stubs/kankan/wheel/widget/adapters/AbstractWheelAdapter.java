// Stand-in for android-wheel (kankan.wheel): keeps the data set observers of a wheel adapter.
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> mDatasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (mDatasetObservers == null) {
            mDatasetObservers = new ArrayList<>();
        }
        mDatasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (mDatasetObservers != null) {
            mDatasetObservers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (mDatasetObservers != null) {
            for (DataSetObserver observer : new ArrayList<>(mDatasetObservers)) {
                observer.onChanged();
            }
        }
    }
}
