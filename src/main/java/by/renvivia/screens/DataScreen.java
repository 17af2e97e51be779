/*
 * Stores a data value given at construction; the final getView() hands that stored value to the
 * subclass's getView(Data) to build the view.
 */
package by.renvivia.screens;

import android.view.View;

public abstract class DataScreen<Data> extends Screen {
    private Data data;

    public DataScreen(Data data) {
        this.data = data;
    }

    @Override
    public final View getView() {
        return getView(data);
    }

    public Data getData() {
        return data;
    }

    public abstract View getView(Data data);
}
